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

/**
 * DAO over the PopupActEntity table. SQLite table names ignore case, so `PopupActEntity` and
 * popupactentity in the queries below name the same table.
 */
public final class PopupActDaoImpl implements PopupActDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PopupActEntity> __insertionAdapterOfPopupActEntity;
    public final EntityDeletionOrUpdateAdapter<PopupActEntity> __updateAdapterOfPopupActEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PopupActDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPopupActEntity = new EntityInsertionAdapter<PopupActEntity>(__db) {
            @Override
            public String c() {
                // With OR ABORT, an id that already exists makes the insert throw. In insertAll
                // the exception skips the call after the insert in the try block and goes straight
                // to finally.
                return "INSERT OR ABORT INTO `PopupActEntity` (`id`,`popPosition`,`title`,`desc`,`image`,`url`,`startTime`,`endTime`,`icon`,`cancelRectF`,`confirmRectF`,`displayTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(u0.f_2 statement, PopupActEntity value) {
                statement.n(1, value.id);
                statement.n(2, value.popPosition);
                if (value.title == null) {
                    statement.i(3);
                } else {
                    statement.d(3, value.title);
                }

                if (value.desc == null) {
                    statement.i(4);
                } else {
                    statement.d(4, value.desc);
                }

                if (value.image == null) {
                    statement.i(5);
                } else {
                    statement.d(5, value.image);
                }

                if (value.url == null) {
                    statement.i(6);
                } else {
                    statement.d(6, value.url);
                }

                statement.n(7, value.startTime);
                statement.n(8, value.endTime);
                if (value.icon == null) {
                    statement.i(9);
                } else {
                    statement.d(9, value.icon);
                }

                if (value.cancelRectF == null) {
                    statement.i(10);
                } else {
                    statement.d(10, value.cancelRectF);
                }

                if (value.confirmRectF == null) {
                    statement.i(11);
                } else {
                    statement.d(11, value.confirmRectF);
                }

                statement.n(12, value.displayTime);
            }
        };
        this.__updateAdapterOfPopupActEntity = new EntityDeletionOrUpdateAdapter<PopupActEntity>(__db) {
            @Override
            public String c() {
                // The WHERE id is bound to the same value as the SET id. The row is matched by its
                // current id, and the update cannot move a row to a new id. If no row has that id,
                // nothing changes.
                return "UPDATE OR ABORT `PopupActEntity` SET `id` = ?,`popPosition` = ?,`title` = ?,`desc` = ?,`image` = ?,`url` = ?,`startTime` = ?,`endTime` = ?,`icon` = ?,`cancelRectF` = ?,`confirmRectF` = ?,`displayTime` = ? WHERE `id` = ?";
            }

            public void bind(u0.f_2 statement, PopupActEntity value) {
                statement.n(1, value.id);
                statement.n(2, value.popPosition);
                if (value.title == null) {
                    statement.i(3);
                } else {
                    statement.d(3, value.title);
                }

                if (value.desc == null) {
                    statement.i(4);
                } else {
                    statement.d(4, value.desc);
                }

                if (value.image == null) {
                    statement.i(5);
                } else {
                    statement.d(5, value.image);
                }

                if (value.url == null) {
                    statement.i(6);
                } else {
                    statement.d(6, value.url);
                }

                statement.n(7, value.startTime);
                statement.n(8, value.endTime);
                if (value.icon == null) {
                    statement.i(9);
                } else {
                    statement.d(9, value.icon);
                }

                if (value.cancelRectF == null) {
                    statement.i(10);
                } else {
                    statement.d(10, value.cancelRectF);
                }

                if (value.confirmRectF == null) {
                    statement.i(11);
                } else {
                    statement.d(11, value.confirmRectF);
                }

                statement.n(12, value.displayTime);
                // Position 13 is the WHERE `id` placeholder, not a column value.
                statement.n(13, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                // Removes every popup row, whatever its popPosition.
                return "delete from popupactentity";
            }
        };
    }

    @Override
    public void insertAll(List<PopupActEntity> popupList) {
        this.__db.b();
        this.__db.c();

        try {
            this.__insertionAdapterOfPopupActEntity.f(popupList);
            this.__db.p();
        } finally {
            this.__db.k();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.b();
        u0.f_2 _stmt = this.__preparedStmtOfDeleteAll.a();
        this.__db.c();

        try {
            _stmt.U();
            this.__db.p();
        } finally {
            this.__db.k();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void update(PopupActEntity popupAct) {
        this.__db.b();
        this.__db.c();

        try {
            this.__updateAdapterOfPopupActEntity.handle(popupAct);
            this.__db.p();
        } finally {
            this.__db.k();
        }
    }

    @Override
    public xb.e_2<List<PopupActEntity>> observeByPosition(int popPosition) {
        String _sql = "select * from popupactentity where popPosition=?";
        // The query is acquired once, outside the callable, and every run of call() reuses it.
        // That is why call() only closes the cursor and the query is handed back in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.n(1, popPosition);
        // The callable reads from popupactentity; this table name is passed to RxRoom together
        // with it.
        return RxRoom.a(this.__db, new String[]{"popupactentity"}, new Callable<List<PopupActEntity>>() {
            public List<PopupActEntity> call() throws Exception {
                Cursor _cursor = t0.c_2.b(PopupActDaoImpl.this.__db, _statement, false);

                List<PopupActEntity> _output;
                try {
                    int _cursorIndexOfId = t0.b_2.b(_cursor, "id");
                    int _cursorIndexOfPopPosition = t0.b_2.b(_cursor, "popPosition");
                    int _cursorIndexOfTitle = t0.b_2.b(_cursor, "title");
                    int _cursorIndexOfDesc = t0.b_2.b(_cursor, "desc");
                    int _cursorIndexOfImage = t0.b_2.b(_cursor, "image");
                    int _cursorIndexOfUrl = t0.b_2.b(_cursor, "url");
                    int _cursorIndexOfStartTime = t0.b_2.b(_cursor, "startTime");
                    int _cursorIndexOfEndTime = t0.b_2.b(_cursor, "endTime");
                    int _cursorIndexOfIcon = t0.b_2.b(_cursor, "icon");
                    int _cursorIndexOfCancelRectF = t0.b_2.b(_cursor, "cancelRectF");
                    int _cursorIndexOfConfirmRectF = t0.b_2.b(_cursor, "confirmRectF");
                    int _cursorIndexOfDisplayTime = t0.b_2.b(_cursor, "displayTime");
                    List<PopupActEntity> _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        // Only the string columns get a NULL branch. id, popPosition, the times
                        // and displayTime are read directly in the constructor call.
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

                        // The argument order must match the PopupActEntity constructor: id,
                        // popPosition, title, desc, image, url, startTime, endTime, icon,
                        // cancelRectF, confirmRectF, displayTime.
                        PopupActEntity _item = new PopupActEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPopPosition), _tmpTitle, _tmpDesc, _tmpImage, _tmpUrl, _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfEndTime), _tmpIcon, _tmpCancelRectF, _tmpConfirmRectF, _cursor.getLong(_cursorIndexOfDisplayTime));
                        _result.add(_item);
                    }

                    _output = _result;
                } finally {
                    _cursor.close();
                }

                return _output;
            }

            // Runs only when this callable is garbage-collected, because each call() reuses the
            // same query.
            public void finalize() {
                _statement.t();
            }
        });
    }
}
