/*
 * Implements the search-history DAO on a Room database. The three write methods use statement
 * helpers built once in the constructor, and each runs its write in its own transaction. Reads
 * come back as an RxJava Flowable. insert, deleteKeyword and deleteAll call assertNotMainThread,
 * so they must run off the main thread. getKeywords only builds the Flowable, and Room reruns its
 * query whenever the search_history table is invalidated.
 */
package data.history;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.SearchHistory;

import io.reactivex.Flowable;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
	public final RoomDatabase database;
	public final InsertAdapter insertionAdapter;
	public final DeleteByKeywordAdapter deleteAdapter;
	public final DeleteAllAdapter deleteAllAdapter;
	
	public SearchHistoryDaoImpl(final RoomDatabase db) {
		database = db;
		insertionAdapter = new InsertAdapter(db);
		deleteAdapter = new DeleteByKeywordAdapter(db);
		deleteAllAdapter = new DeleteAllAdapter(db);
	}
	
	@Override
	public final void insert(final SearchHistory item) {
		// This check comes before beginTransaction, so a call on the main thread fails before any
		// transaction is opened.
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// setTransactionSuccessful() is reached only if insert() returns normally; endTransaction() runs either way.
			insertionAdapter.insert(item);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
	
	@Override
	public final void deleteKeyword(final String keyword) {
		database.assertNotMainThread();
		// The statement is bound before the try; whatever executeUpdateDelete() or setTransactionSuccessful() throws, endTransaction() and release() still
		// run in the finally block.
		final SupportSQLiteStatement stmt = deleteAdapter.acquire();
		stmt.bindString(1, keyword);
		database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteAdapter.release(stmt);
		}
	}
	
	@Override
	public final void deleteAll() {
		database.assertNotMainThread();
		// There is no parameter to bind here. The acquired statement is shared, so release in
		// finally must hand it back for reuse even when the delete throws.
		final SupportSQLiteStatement stmt = deleteAllAdapter.acquire();
		database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteAllAdapter.release(stmt);
		}
	}
	
	@Override
	public final Flowable<List<String>> getKeywords(final int count) {
		// The query is acquired and bound once per getKeywords call, and every rerun of the
		// Callable reuses it with the same limit. For example, count 5 yields the keywords of the
		// five rows with the highest id, highest id first.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
						"select keyword from `search_history` order by id desc limit ?", 1);
		statement.bindLong(1, count);
		// The table-name array tells Room which table invalidations rerun the Callable and emit a
		// new list.
		return RxRoom.createFlowable(database, new String[]{ "search_history" },
									 new Callable<List<String>>() {
										 @Override
										 public final List<String> call() throws Exception {
											 final ArrayList<String> _result;
											 final Cursor _cursor = DBUtil.query(database, statement, false, null);
											 try {
												 // The list is presized to the row count. A NULL
												 // keyword column becomes a null entry rather than
												 // being skipped.
												 _result = new ArrayList<>(_cursor.getCount());
												 while (_cursor.moveToNext()) {
													 final String _item;
													 if (_cursor.isNull(0)) {
														 _item = null;
													 } else {
														 _item = _cursor.getString(0);
													 }
													 _result.add(_item);
												 }
											 } finally {
												 _cursor.close();
											 }
											 return _result;
										 }
										 
										 @Override
										 public final void finalize() {
											 statement.release();
										 }
									 });
	}
}
