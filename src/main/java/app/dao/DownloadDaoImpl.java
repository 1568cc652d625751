/*
 * Reads and writes rows of the download table by book id and user id, mapping each selected row
 * into a DownloadEntity whose cover comes from the vert column. Each write runs in its own
 * transaction: insert goes through InsertAdapter, while delete and progress update go through the
 * shared statements of DeleteAdapter and UpdateAdapter, which are acquired, bound and released on
 * each call. The two plain reads bind a pooled query, map the cursor, then close and release both
 * in finally. The two observe methods hand RxRoom a callable that requeries whenever the download
 * table changes, and that callable keeps its query until finalize().
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.book.entity.DownloadEntity;
import app.book.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Flowable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDaoImpl implements DownloadDao {
  // Shared by every method and by the three statement holders, so all reads and writes go to one
  // database.
  public final RoomDatabase __db;

  // Created once per DAO, like the two holders below, so each one is reused across calls rather
  // than rebuilt.
  public final InsertAdapter __insertAdapter;

  public final DeleteAdapter __deleteAdapter;

  public final UpdateAdapter __updateAdapter;

  // Builds all three statement holders up front against the same database.
  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new InsertAdapter(__db, 1);
    this.__deleteAdapter = new DeleteAdapter(__db);
    this.__updateAdapter = new UpdateAdapter(__db);
  }

  @Override
  public void insert(final DownloadEntity download) {
    // Room's main-thread check runs before the transaction opens.
    __db.assertNotMainThread();
    // If the insert throws, setTransactionSuccessful() is skipped and endTransaction() rolls the
    // change back.
    __db.beginTransaction();
    try {
      __insertAdapter.insert(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownload(final int bookId, final int userId) {
    __db.assertNotMainThread();
    // acquire() hands out the shared compiled statement holding DeleteAdapter's SQL. Its
    // placeholders are bound by position to match the where clause: bookId at 1 and userId at 2.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    // Deleting no row, because none matches, is not an error; the count returned by
    // executeUpdateDelete() is ignored.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement from acquire() goes back through release() on every exit, after endTransaction(), even when the update
      // throws.
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public void updateProgress(final int bookId, final int userId, final int downloadState,
      final int downloadedChapterNum, final long updateTime, final int downloadingChapterNum) {
    __db.assertNotMainThread();
    // Binding follows the placeholder order of UpdateAdapter's SQL, not the parameter order. The
    // four new values take positions 1 to 4, and the keys bookId and userId take 5 and 6. For
    // example, updateProgress(7, 3, 2, 10, t, 1) binds 2, 10, t, 1, 7, 3.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __updateAdapter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadState);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadedChapterNum);
    _argIndex = 3;
    // updateTime is the only long argument; bindLong widens the int values to long.
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, downloadingChapterNum);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, userId);
    // A failed update skips setTransactionSuccessful(), so endTransaction() rolls it back. An
    // update that matches no row still commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateAdapter.release(_stmt);
    }
  }

  @Override
  public List<DownloadEntity> getDownloads(final int userId) {
    // Rows come out by downloadState ascending, unlike observeDownloads, which sorts descending
    // and then by updateTime. For states 2, 0, 1 this returns 0, 1, 2.
    final String _sql = "select * from download where userId=? order by downloadState";
    // The pooled query is bound with the single userId argument and is released in finally along
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result lacks that column, so select * must still return all ten
      // columns that the mapping reads.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfDownloadedChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedChapterNum");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadingChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingChapterNum");
      final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
      // Sized to the row count; no matching rows gives an empty list.
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadEntity _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpBookName;
        // Text columns map SQL NULL to Java null, while numeric columns are read without a null
        // check.
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final String _tmpSubClassName;
        if (_cursor.isNull(_cursorIndexOfSubClassName)) {
          _tmpSubClassName = null;
        } else {
          _tmpSubClassName = _cursor.getString(_cursorIndexOfSubClassName);
        }
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        final int _tmpDownloadedChapterNum;
        _tmpDownloadedChapterNum = _cursor.getInt(_cursorIndexOfDownloadedChapterNum);
        final int _tmpChapterId;
        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpDownloadingChapterNum;
        _tmpDownloadingChapterNum = _cursor.getInt(_cursorIndexOfDownloadingChapterNum);
        final ImageEntity _tmpCover;
        // A cover is created only when vert is non-null; otherwise the entity gets a null cover.
        if ( ! (_cursor.isNull(_cursorIndexOfVert)) ) {
          final String _tmpVert;
          if (_cursor.isNull(_cursorIndexOfVert)) {
            _tmpVert = null;
          } else {
            _tmpVert = _cursor.getString(_cursorIndexOfVert);
          }
          _tmpCover = new ImageEntity(_tmpVert);
        }  else  {
          _tmpCover = null;
        }
        // Argument order differs from column order: the cover goes fifth, after subClassName,
        // though vert is the last column read.
        _item = new DownloadEntity(_tmpUserId,_tmpBookId,_tmpBookName,_tmpSubClassName,_tmpCover,_tmpDownloadState,_tmpDownloadedChapterNum,_tmpChapterId,_tmpUpdateTime,_tmpDownloadingChapterNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally covers both the normal return and
      // any exception, so each pooled query serves one call here.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadEntity getDownload(final int bookId, final int userId) {
    // Same columns and mapping as getDownloads, but keyed by both bookId and userId.
    final String _sql = "select * from download where bookId=? and userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // Unlike the write methods, the main-thread check here runs after the query has been acquired
    // and bound.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfDownloadedChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedChapterNum");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfDownloadingChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingChapterNum");
      final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
      final DownloadEntity _result;
      // Only the first row is mapped. If several rows match, the rest are ignored; if none match,
      // the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final String _tmpSubClassName;
        if (_cursor.isNull(_cursorIndexOfSubClassName)) {
          _tmpSubClassName = null;
        } else {
          _tmpSubClassName = _cursor.getString(_cursorIndexOfSubClassName);
        }
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        final int _tmpDownloadedChapterNum;
        _tmpDownloadedChapterNum = _cursor.getInt(_cursorIndexOfDownloadedChapterNum);
        final int _tmpChapterId;
        _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpDownloadingChapterNum;
        _tmpDownloadingChapterNum = _cursor.getInt(_cursorIndexOfDownloadingChapterNum);
        final ImageEntity _tmpCover;
        if ( ! (_cursor.isNull(_cursorIndexOfVert)) ) {
          final String _tmpVert;
          if (_cursor.isNull(_cursorIndexOfVert)) {
            _tmpVert = null;
          } else {
            _tmpVert = _cursor.getString(_cursorIndexOfVert);
          }
          _tmpCover = new ImageEntity(_tmpVert);
        }  else  {
          _tmpCover = null;
        }
        _result = new DownloadEntity(_tmpUserId,_tmpBookId,_tmpBookName,_tmpSubClassName,_tmpCover,_tmpDownloadState,_tmpDownloadedChapterNum,_tmpChapterId,_tmpUpdateTime,_tmpDownloadingChapterNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Wraps the same single-row lookup as getDownload in a Flowable that RxRoom reruns whenever the
  // download table is reported changed.
  @Override
  public Flowable<DownloadEntity> observeDownload(final int bookId, final int userId) {
    final String _sql = "select * from download where bookId=? and userId=?";
    // The query is bound once here and reused by every rerun, which is why call() below closes
    // only its cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createFlowable(__db, new String[]{"download"}, new Callable<DownloadEntity>() {
      @Override
      public DownloadEntity call() throws Exception {
        // Runs on each change notification; no main-thread check is made here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
          final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfDownloadedChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedChapterNum");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfDownloadingChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingChapterNum");
          final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
          final DownloadEntity _result;
          // A missing row gives null, for example after deleteDownload has removed it.
          if(_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            final String _tmpBookName;
            if (_cursor.isNull(_cursorIndexOfBookName)) {
              _tmpBookName = null;
            } else {
              _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            }
            final String _tmpSubClassName;
            if (_cursor.isNull(_cursorIndexOfSubClassName)) {
              _tmpSubClassName = null;
            } else {
              _tmpSubClassName = _cursor.getString(_cursorIndexOfSubClassName);
            }
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final int _tmpDownloadedChapterNum;
            _tmpDownloadedChapterNum = _cursor.getInt(_cursorIndexOfDownloadedChapterNum);
            final int _tmpChapterId;
            _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpDownloadingChapterNum;
            _tmpDownloadingChapterNum = _cursor.getInt(_cursorIndexOfDownloadingChapterNum);
            final ImageEntity _tmpCover;
            if ( ! (_cursor.isNull(_cursorIndexOfVert)) ) {
              final String _tmpVert;
              if (_cursor.isNull(_cursorIndexOfVert)) {
                _tmpVert = null;
              } else {
                _tmpVert = _cursor.getString(_cursorIndexOfVert);
              }
              _tmpCover = new ImageEntity(_tmpVert);
            }  else  {
              _tmpCover = null;
            }
            _result = new DownloadEntity(_tmpUserId,_tmpBookId,_tmpBookName,_tmpSubClassName,_tmpCover,_tmpDownloadState,_tmpDownloadedChapterNum,_tmpChapterId,_tmpUpdateTime,_tmpDownloadingChapterNum);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        // The query returns to the pool only when this callable is collected, after which it must
        // not run again.
        _statement.release();
      }
    });
  }

  // Emits the full list for userId each time the download table changes, ordered by downloadState
  // descending and then by updateTime ascending. States 0 and 2 put the 2 first, and equal states
  // put the smaller updateTime first.
  @Override
  public Flowable<List<DownloadEntity>> observeDownloads(final int userId) {
    final String _sql = "select * from download where userId=? order by downloadState desc, updateTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The table names passed here decide which changes trigger a requery, so writes to other
    // tables do not rerun this query.
    return RxRoom.createFlowable(__db, new String[]{"download"}, new Callable<List<DownloadEntity>>() {
      @Override
      public List<DownloadEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
          final int _cursorIndexOfSubClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "subClassName");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfDownloadedChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedChapterNum");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfDownloadingChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingChapterNum");
          final int _cursorIndexOfVert = CursorUtil.getColumnIndexOrThrow(_cursor, "vert");
          // A user with no downloads yields an empty list on each emission rather than null.
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadEntity _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpBookId;
            _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            final String _tmpBookName;
            if (_cursor.isNull(_cursorIndexOfBookName)) {
              _tmpBookName = null;
            } else {
              _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
            }
            final String _tmpSubClassName;
            if (_cursor.isNull(_cursorIndexOfSubClassName)) {
              _tmpSubClassName = null;
            } else {
              _tmpSubClassName = _cursor.getString(_cursorIndexOfSubClassName);
            }
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            final int _tmpDownloadedChapterNum;
            _tmpDownloadedChapterNum = _cursor.getInt(_cursorIndexOfDownloadedChapterNum);
            final int _tmpChapterId;
            _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpDownloadingChapterNum;
            _tmpDownloadingChapterNum = _cursor.getInt(_cursorIndexOfDownloadingChapterNum);
            final ImageEntity _tmpCover;
            if ( ! (_cursor.isNull(_cursorIndexOfVert)) ) {
              final String _tmpVert;
              if (_cursor.isNull(_cursorIndexOfVert)) {
                _tmpVert = null;
              } else {
                _tmpVert = _cursor.getString(_cursorIndexOfVert);
              }
              _tmpCover = new ImageEntity(_tmpVert);
            }  else  {
              _tmpCover = null;
            }
            _item = new DownloadEntity(_tmpUserId,_tmpBookId,_tmpBookName,_tmpSubClassName,_tmpCover,_tmpDownloadState,_tmpDownloadedChapterNum,_tmpChapterId,_tmpUpdateTime,_tmpDownloadingChapterNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the bound query stays for the next rerun.
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        // Releases the pooled query once this callable is collected.
        _statement.release();
      }
    });
  }
}
