package data.history;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.c0_2;
import androidx.room.h0_2;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.SearchHistory;

import xb.e_2;

public final class SearchHistoryDao2 implements SearchHistoryDao {
	public final RoomDatabase database;
	public final InsertAdapter insertionAdapter;
	public final DeleteByKeywordAdapter deleteAdapter;
	public final DeleteAllAdapter deleteAllAdapter;
	
	public SearchHistoryDao2(final RoomDatabase db) {
		database = db;
		insertionAdapter = new InsertAdapter(db);
		deleteAdapter = new DeleteByKeywordAdapter(db);
		deleteAllAdapter = new DeleteAllAdapter(db);
	}
	
	@Override
	public final void insert(final SearchHistory item) {
		database.b();
		database.c();
		try {
			// p() is reached only if g(item) returns normally; k() runs either way.
			insertionAdapter.g(item);
			database.p();
		} finally {
			database.k();
		}
	}
	
	@Override
	public final void deleteKeyword(final String keyword) {
		database.b();
		// The statement is bound before the try; whatever U() or p() throws, k() and d(stmt) still
		// run in the finally block.
		final SupportSQLiteStatement stmt = deleteAdapter.a();
		// Binds the keyword to the only placeholder, keyword=?.
		stmt.bindString(1, keyword);
		database.c();
		try {
			stmt.U();
			database.p();
		} finally {
			database.k();
			deleteAdapter.d(stmt);
		}
	}
	
	@Override
	public final void deleteAll() {
		database.b();
		final SupportSQLiteStatement stmt = deleteAllAdapter.a();
		database.c();
		try {
			stmt.U();
			database.p();
		} finally {
			database.k();
			deleteAllAdapter.d(stmt);
		}
	}
	
	@Override
	public final e_2<List<String>> getKeywords(final int count) {
		// The only placeholder is the LIMIT, bound to count. Rows come newest id first, and in
		// SQLite a negative limit means no limit.
		final c0_2 statement = c0_2.a(
						"select keyword from `search_history` order by id desc limit ?", 1);
		statement.n(1, count);
		// The callable is passed with the table name search_history, and each call runs the query
		// afresh.
		return h0_2.a(database, new String[]{ "search_history" },
									 new Callable<List<String>>() {
										 @Override
										 public final List<String> call() throws Exception {
											 final ArrayList<String> _result;
											 final Cursor _cursor = DBUtil.query(database, statement, false);
											 try {
												 _result = new ArrayList<>(_cursor.getCount());
												 while (_cursor.moveToNext()) {
													 final String _item;
													 // A NULL keyword becomes a null list element rather
													 // than being skipped.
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
											 statement.t();
										 }
									 });
	}
}
