/*
 * Implements Room data access for PopupActEntity rows: bulk insert, whole-table delete, update by
 * id, and a live query per popPosition. Each write runs in one transaction that is rolled back if
 * it throws. observeByPosition returns an RxJava Flowable that re-runs its query whenever the
 * table changes, so subscribers get a fresh list after insertAll, update or deleteAll. The
 * insertion and update adapters bind the same twelve columns in the same order; the update binds
 * the id once more for its WHERE clause.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import app.book.entity.PopupActEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PopupActDaoImpl implements PopupActDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PopupActEntity> __insertionAdapterOfPopupActEntity;
    public final EntityDeletionOrUpdateAdapter<PopupActEntity> __updateAdapterOfPopupActEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PopupActDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPopupActEntity = new EntityInsertionAdapter<PopupActEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a row that breaks a constraint throw. Because insertAll wraps the
                // whole list in one transaction, none of that list is then kept.
                return "INSERT OR ABORT INTO `PopupActEntity` (`id`,`popPosition`,`title`,`desc`,`image`,`url`,`startTime`,`endTime`,`icon`,`cancelRectF`,`confirmRectF`,`displayTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PopupActEntity value) {
                // id, popPosition, the two times and displayTime are bound as integers with no
                // null branch. Each String field binds NULL when it is null.
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.popPosition);
                if (value.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.title);
                }

                if (value.desc == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.desc);
                }

                if (value.image == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.image);
                }

                if (value.url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.url);
                }

                statement.bindLong(7, value.startTime);
                statement.bindLong(8, value.endTime);
                if (value.icon == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.icon);
                }

                if (value.cancelRectF == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.cancelRectF);
                }

                if (value.confirmRectF == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.confirmRectF);
                }

                statement.bindLong(12, value.displayTime);
            }
        };
        this.__updateAdapterOfPopupActEntity = new EntityDeletionOrUpdateAdapter<PopupActEntity>(__db) {
            @Override
            public String createQuery() {
                // SET rewrites every column, id included, on the row whose current id equals the
                // entity's id. When no such row exists, nothing changes and no error is raised.
                return "UPDATE OR ABORT `PopupActEntity` SET `id` = ?,`popPosition` = ?,`title` = ?,`desc` = ?,`image` = ?,`url` = ?,`startTime` = ?,`endTime` = ?,`icon` = ?,`cancelRectF` = ?,`confirmRectF` = ?,`displayTime` = ? WHERE `id` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PopupActEntity value) {
                statement.bindLong(1, value.id);
                statement.bindLong(2, value.popPosition);
                if (value.title == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.title);
                }

                if (value.desc == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.desc);
                }

                if (value.image == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.image);
                }

                if (value.url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.url);
                }

                statement.bindLong(7, value.startTime);
                statement.bindLong(8, value.endTime);
                if (value.icon == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.icon);
                }

                if (value.cancelRectF == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.cancelRectF);
                }

                if (value.confirmRectF == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.confirmRectF);
                }

                statement.bindLong(12, value.displayTime);
                // The thirteenth placeholder is the WHERE id, bound from the same field as the
                // first. The id written by SET is therefore always the id of the row matched.
                statement.bindLong(13, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row. SQLite matches this lower-case table name to PopupActEntity
                // without regard to case.
                return "delete from popupactentity";
            }
        };
    }

    @Override
    public void insertAll(List<PopupActEntity> popupList) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            // Each list element is inserted in turn inside this single transaction. An empty list
            // inserts nothing and still commits.
            this.__insertionAdapterOfPopupActEntity.insert(popupList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotMainThread();
        // The shared delete statement is taken before the transaction and returned in the finally
        // block even if the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void update(PopupActEntity popupAct) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            // handle binds the entity and runs the UPDATE once. An id with no row is not an error,
            // and no row is inserted for it.
            this.__updateAdapterOfPopupActEntity.handle(popupAct);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public io.reactivex.Flowable<List<PopupActEntity>> observeByPosition(int popPosition) {
        String _sql = "select * from popupactentity where popPosition=?";
        // Acquired and bound once here, then reused by every re-run of the callable below. For
        // that reason it is released only in finalize, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, popPosition);
        // Room invokes the callable when the Flowable is subscribed and again after each committed
        // change to the listed table, emitting the new list each time.
        return RxRoom.createFlowable(this.__db, new String[]{"popupactentity"}, new Callable<List<PopupActEntity>>() {
            public List<PopupActEntity> call() throws Exception {
                // There is no transaction or main-thread assertion on this path. The query runs
                // wherever RxRoom schedules the callable.
                Cursor _cursor = androidx.room.util.DBUtil.query(PopupActDaoImpl.this.__db, _statement, false, null);

                List<PopupActEntity> _output;
                try {
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfPopPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popPosition");
                    int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfCancelRectF = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cancelRectF");
                    int _cursorIndexOfConfirmRectF = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "confirmRectF");
                    int _cursorIndexOfDisplayTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayTime");
                    // Presized from the row count. A position with no rows emits an empty list.
                    List<PopupActEntity> _result = new ArrayList<>(_cursor.getCount());

                    // Each row becomes one entity. Nullable text columns are checked with isNull,
                    // while numeric columns are read directly.
                    while(_cursor.moveToNext()) {
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }

                        String _tmpDesc;
                        if (_cursor.isNull(_cursorIndexOfDesc)) {
                            _tmpDesc = null;
                        } else {
                            _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                        }

                        String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }

                        String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }

                        String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }

                        String _tmpCancelRectF;
                        if (_cursor.isNull(_cursorIndexOfCancelRectF)) {
                            _tmpCancelRectF = null;
                        } else {
                            _tmpCancelRectF = _cursor.getString(_cursorIndexOfCancelRectF);
                        }

                        String _tmpConfirmRectF;
                        if (_cursor.isNull(_cursorIndexOfConfirmRectF)) {
                            _tmpConfirmRectF = null;
                        } else {
                            _tmpConfirmRectF = _cursor.getString(_cursorIndexOfConfirmRectF);
                        }

                        // Argument order matches the insert statement's column order, from id
                        // first to displayTime last.
                        PopupActEntity _item = new PopupActEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPopPosition), _tmpTitle, _tmpDesc, _tmpImage, _tmpUrl, _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfEndTime), _tmpIcon, _tmpCancelRectF, _tmpConfirmRectF, _cursor.getLong(_cursorIndexOfDisplayTime));
                        _result.add(_item);
                    }

                    _output = _result;
                } finally {
                    // Only the cursor is closed per run; the bound statement must stay alive for
                    // the next run.
                    _cursor.close();
                }

                return _output;
            }

            // Runs when the garbage collector reclaims the callable and returns the pooled query
            // to Room. Releasing it earlier would hand back a statement that later runs still use.
            public void finalize() {
                _statement.release();
            }
        });
    }
}
