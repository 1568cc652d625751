package app.dao;

import androidx.room.RoomDatabase;

import app.book.entity.ProgressEntity;

public final class ShelfOpInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public ShelfOpInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * The bindings go to positions 1 to 4 of the column list in createQuery(). A null updateTime binds the
     * first column through bindNull().
     */
    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
        ProgressEntity progressEntity = (ProgressEntity) o;
        if (progressEntity.updateTime == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, progressEntity.updateTime);
        }
        statement.bindLong(2, progressEntity.bookId);
        statement.bindLong(3, progressEntity.chapterId);
        statement.bindLong(4, progressEntity.position);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a key conflict fail this statement and leaves earlier statements in
        // place.
        return "INSERT OR ABORT INTO `shelf_op` (`id`,`bookId`,`uid`,`op`) VALUES (?,?,?,?)";
    }
}
