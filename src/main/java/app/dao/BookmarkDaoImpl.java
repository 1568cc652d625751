package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.c0_2;
import androidx.room.h0_2;
import app.book.entity.BookmarkEntity;
import t0.b_2;
import t0.c_2;
import u0.f_2;
import xb.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room access to the `bookmark` table. Bookmarks are scoped by userId, and userId <= 0 marks those
 * not yet tied to a user.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
	private final DeleteBookmarkByIdQuery deleteByIdQuery;

	private final DeleteBookmarkByPositionQuery deleteByPositionQuery;

	private final RoomDatabase database;

	private final BookmarkInsertAdapter insertAdapter;

	private final UpdateBookmarkUserIdQuery updateUserIdQuery;

	public BookmarkDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new BookmarkInsertAdapter(database);
		this.deleteByIdQuery = new DeleteBookmarkByIdQuery(database);
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		this.deleteByPositionQuery = new DeleteBookmarkByPositionQuery(database);
		new AtomicBoolean(false);
		this.updateUserIdQuery = new UpdateBookmarkUserIdQuery(database);
	}

	@Override
	public void deleteById(int id) {
		this.database.b();
		final f_2 statement = this.deleteByIdQuery.a();
		statement.n(1, id);
		this.database.c();
		try {
			statement.U();
			this.database.p();
		} finally {
			this.database.k();
			this.deleteByIdQuery.d(statement);
		}
	}

	@Override
	public void deleteByPosition(int position, int chapterId, int bookId, int userId) {
		this.database.b();
		final f_2 statement = this.deleteByPositionQuery.a();
		statement.n(1, bookId);
		statement.n(2, userId);
		statement.n(3, position);
		statement.n(4, chapterId);
		this.database.c();
		try {
			statement.U();
			this.database.p();
		} finally {
			this.database.k();
			this.deleteByPositionQuery.d(statement);
		}
	}

	@Override
	public List<BookmarkEntity> getBookmarks(int chapterId, int bookId, int userId) {
		// No ORDER BY is given, so the row order is whatever SQLite returns. Callers needing an
		// order should sort.
		final c0_2 statement = c0_2.a("select * from bookmark where chapterId=? and bookId=? and userId=?", 3);
		statement.n(1, chapterId);
		statement.n(2, bookId);
		statement.n(3, userId);
		this.database.b();
		final Cursor cursor = c_2.b(this.database, statement, false);
		List<BookmarkEntity> list;
		try {
			final int columnIndexOrThrow = b_2.b(cursor, "bookId");
			final int columnIndexOrThrow2 = b_2.b(cursor, "chapterId");
			final int columnIndexOrThrow3 = b_2.b(cursor, "chapterPosition");
			final int columnIndexOrThrow4 = b_2.b(cursor, "indexPosition");
			final int columnIndexOrThrow5 = b_2.b(cursor, "chapterTitle");
			final int columnIndexOrThrow6 = b_2.b(cursor, "markDesc");
			final int columnIndexOrThrow7 = b_2.b(cursor, "createTime");
			final int columnIndexOrThrow8 = b_2.b(cursor, "userId");
			final int columnIndexOrThrow9 = b_2.b(cursor, "id");
			// No match gives an empty list, not null.
			list = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				final int i = cursor.getInt(columnIndexOrThrow);
				final int i2 = cursor.getInt(columnIndexOrThrow2);
				final int i3 = cursor.getInt(columnIndexOrThrow3);
				final int i4 = cursor.getInt(columnIndexOrThrow4);
				String string;
				if (cursor.isNull(columnIndexOrThrow5)) {
					string = null;
				}
				else {
					string = cursor.getString(columnIndexOrThrow5);
				}
				String string2;
				if (cursor.isNull(columnIndexOrThrow6)) {
					string2 = null;
				}
				else {
					string2 = cursor.getString(columnIndexOrThrow6);
				}
				final long long1 = cursor.getLong(columnIndexOrThrow7);
				final BookmarkEntity element = new BookmarkEntity(i, i2, i3, i4, string, string2, long1, cursor.getInt(columnIndexOrThrow8));
				// The row's id is not a constructor argument. It is written into the entity's
				// reserved field, which BookmarkInsertAdapter binds back to id.
				element.reserved = cursor.getInt(columnIndexOrThrow9);
				list.add(element);
			}
		}
		finally {
			cursor.close();
			statement.t();
		}
		return list;
	}

	@Override
	public void insertBookmark(BookmarkEntity bookmark) {
		this.database.b();
		this.database.c();
		try {
			this.insertAdapter.g(bookmark);
			this.database.p();
		} finally {
			this.database.k();
		}
	}

	@Override
	public e_2<List<BookmarkEntity>> observeBookmarks(int bookId, int userId) {
		// Bookmarks come newest first by createTime. Unlike getBookmarks, this covers all chapters
		// of the book.
		final c0_2 statement = c0_2.a("select * from bookmark where bookId=? and userId=? order by createTime desc", 2);
		statement.n(1, bookId);
		statement.n(2, userId);
		return h0_2.a(this.database, new String[] { "bookmark" }, new Callable<List<BookmarkEntity>>() {
			@Override
			@SuppressWarnings("unchecked")
			public List<BookmarkEntity> call() throws Exception {
				final Cursor cursor = c_2.b(database, statement, false);
				final List list;
				try {
					final int columnIndexOrThrow = b_2.b(cursor, "bookId");
					final int columnIndexOrThrow2 = b_2.b(cursor, "chapterId");
					final int columnIndexOrThrow3 = b_2.b(cursor, "chapterPosition");
					final int columnIndexOrThrow4 = b_2.b(cursor, "indexPosition");
					final int columnIndexOrThrow5 = b_2.b(cursor, "chapterTitle");
					final int columnIndexOrThrow6 = b_2.b(cursor, "markDesc");
					final int columnIndexOrThrow7 = b_2.b(cursor, "createTime");
					final int columnIndexOrThrow8 = b_2.b(cursor, "userId");
					final int columnIndexOrThrow9 = b_2.b(cursor, "id");
					// No match gives an empty list, not null.
					list = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						final int i = cursor.getInt(columnIndexOrThrow);
						final int i2 = cursor.getInt(columnIndexOrThrow2);
						final int i3 = cursor.getInt(columnIndexOrThrow3);
						final int i4 = cursor.getInt(columnIndexOrThrow4);
						String string;
						if (cursor.isNull(columnIndexOrThrow5)) {
							string = null;
						}
						else {
							string = cursor.getString(columnIndexOrThrow5);
						}
						String string2;
						if (cursor.isNull(columnIndexOrThrow6)) {
							string2 = null;
						}
						else {
							string2 = cursor.getString(columnIndexOrThrow6);
						}
						final long long1 = cursor.getLong(columnIndexOrThrow7);
						final BookmarkEntity element = new BookmarkEntity(i, i2, i3, i4, string, string2, long1, cursor.getInt(columnIndexOrThrow8));
						element.reserved = cursor.getInt(columnIndexOrThrow9);
						list.add(element);
					}
				}
				finally {
					cursor.close();
				}
				return list;
			}

			@Override
			public final void finalize() {
				// The statement and its two bound ids are shared by every run of call(), so it is
				// finished only here.
				statement.t();
			}
		});
	}

	@Override
	public void updateUserId(int userId) {
		// All bookmarks with userId <= 0 move to userId in one statement. Bookmarks already owned
		// by a positive id are left alone.
		this.database.b();
		final f_2 statement = this.updateUserIdQuery.a();
		statement.n(1, userId);
		this.database.c();
		try {
			statement.U();
			this.database.p();
		} finally {
			this.database.k();
			this.updateUserIdQuery.d(statement);
		}
	}
}
