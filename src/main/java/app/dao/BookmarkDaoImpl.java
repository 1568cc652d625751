/*
 * Reads and writes rows of the bookmark table on a Room database. The three write statements
 * (delete by id, delete by position, reassign userId) follow one pattern: take a precompiled
 * shared statement, bind the arguments, run it inside a transaction and hand the statement back,
 * while inserts go through BookmarkInsertAdapter. getBookmarks runs a one-off query and maps each
 * row to a BookmarkEntity. observeBookmarks wraps the same mapping in a Callable that RxRoom
 * reruns whenever the bookmark table changes. Each of the five synchronous methods checks that it
 * is not on the main thread before it touches the database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import app.book.entity.BookmarkEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BookmarkDaoImpl implements BookmarkDao {
	/**
	 * Each statement helper compiles its SQL once and is shared by every call, so each use must be
	 * bracketed by acquire() and release().
	 */
	private final DeleteBookmarkByIdQuery deleteByIdQuery;

	private final DeleteBookmarkByPositionQuery deleteByPositionQuery;

	/**
	 * All transactions and queries of this DAO run on this one database, which also backs every
	 * helper.
	 */
	private final RoomDatabase database;

	private final BookmarkInsertAdapter insertAdapter;

	private final UpdateBookmarkUserIdQuery updateUserIdQuery;

	/**
	 * Every helper is built on the database passed in here, so all statements compile against the
	 * same instance the transactions are opened on.
	 */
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
		// The check comes first, so a main-thread call fails before any statement is taken or any
		// transaction is opened.
		this.database.assertNotMainThread();
		final SupportSQLiteStatement statement = this.deleteByIdQuery.acquire();
		// The id fills the only placeholder of the delete. An id that matches no row deletes
		// nothing and raises no error.
		statement.bindLong(1, id);
		this.database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			// Success is marked only after executeUpdateDelete() returns. If it throws,
			// endTransaction() rolls the delete back.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			// release() runs after endTransaction() and on the failure path too, so the shared
			// statement is always free for the next caller.
			this.deleteByIdQuery.release(statement);
		}
	}

	@Override
	public void deleteByPosition(int position, int chapterId, int bookId, int userId) {
		this.database.assertNotMainThread();
		final SupportSQLiteStatement statement = this.deleteByPositionQuery.acquire();
		// Binding follows the SQL placeholder order (bookId, userId, chapterPosition, chapterId),
		// not the parameter order. For example, deleteByPosition(5, 12, 3, 9) deletes rows with
		// bookId 3, userId 9, chapterPosition 5 and chapterId 12.
		statement.bindLong(1, bookId);
		statement.bindLong(2, userId);
		statement.bindLong(3, position);
		statement.bindLong(4, chapterId);
		this.database.beginTransaction();
		try {
			// Every row matching all four columns is removed, so duplicate bookmarks at the same
			// position go together.
			statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteByPositionQuery.release(statement);
		}
	}

	@Override
	public List<BookmarkEntity> getBookmarks(int chapterId, int bookId, int userId) {
		// The 3 is the placeholder count. Room hands out a pooled query sized for it, and
		// release() in the finally block returns it.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from bookmark where chapterId=? and bookId=? and userId=?", 3);
		statement.bindLong(1, chapterId);
		statement.bindLong(2, bookId);
		statement.bindLong(3, userId);
		// Unlike the write methods, the thread check here comes after binding, but still before
		// any database access.
		this.database.assertNotMainThread();
		// false asks for no cursor copy, and null passes no cancellation signal.
		final Cursor cursor = DBUtil.query(this.database, statement, false, null);
		List<BookmarkEntity> list;
		try {
			// Indexes are looked up by name once per query, so the column order of select * does
			// not matter. A missing column throws before any row is read.
			final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
			final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
			final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "chapterPosition");
			final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "indexPosition");
			final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "chapterTitle");
			final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "markDesc");
			final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
			final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
			final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			// The list is presized to the row count, so no matching rows gives an empty list,
			// never null.
			list = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				final int i = cursor.getInt(columnIndexOrThrow);
				final int i2 = cursor.getInt(columnIndexOrThrow2);
				final int i3 = cursor.getInt(columnIndexOrThrow3);
				final int i4 = cursor.getInt(columnIndexOrThrow4);
				String string;
				// chapterTitle and markDesc may be NULL in the table. They are checked first and
				// stay null in the entity instead of going through getString.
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
				// The id column is not a constructor argument, so it is copied into reserved
				// afterwards. BookmarkInsertAdapter writes that field back to id.
				element.reserved = cursor.getInt(columnIndexOrThrow9);
				list.add(element);
			}
		}
		finally {
			// Closing the cursor and then releasing the query frees both, even when mapping a row
			// throws.
			cursor.close();
			statement.release();
		}
		return list;
	}

	@Override
	public void insertBookmark(BookmarkEntity bookmark) {
		this.database.assertNotMainThread();
		this.database.beginTransaction();
		try {
			// The adapter binds the entity and runs its INSERT OR REPLACE. The surrounding
			// transaction commits only if that returns.
			this.insertAdapter.insert(bookmark);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public Flowable<List<BookmarkEntity>> observeBookmarks(int bookId, int userId) {
		// The query is bound once here and reused by every rerun. There is no chapter filter, and
		// rows come newest first by createTime.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from bookmark where bookId=? and userId=? order by createTime desc", 2);
		statement.bindLong(1, bookId);
		statement.bindLong(2, userId);
		// RxRoom runs call() on subscription and again each time the table named in this array is
		// invalidated, emitting a fresh list each time.
		return RxRoom.createFlowable(this.database, new String[] { "bookmark" }, new Callable<List<BookmarkEntity>>() {
			@Override
			@SuppressWarnings("unchecked")
			public List<BookmarkEntity> call() throws Exception {
				// The query is not released after each run, because the same bound query serves
				// every later emission.
				final Cursor cursor = DBUtil.query(database, statement, false, null);
				final List list;
				try {
					final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
					final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
					final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "chapterPosition");
					final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "indexPosition");
					final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "chapterTitle");
					final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "markDesc");
					final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
					final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
					final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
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
				// The shared query returns to Room's pool only when the garbage collector
				// finalizes this Callable.
				statement.release();
			}
		});
	}

	@Override
	public void updateUserId(int userId) {
		this.database.assertNotMainThread();
		final SupportSQLiteStatement statement = this.updateUserIdQuery.acquire();
		// Every bookmark whose userId is zero or negative takes this value. For example, rows with
		// userId 0, -1 and 7 become 42, 42 and 7 after updateUserId(42).
		statement.bindLong(1, userId);
		this.database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateUserIdQuery.release(statement);
		}
	}
}
