package app.dao;

import androidx.room.RoomDatabase;

import app.book.entity.ProgressEntity;

public final class ShelfOpInsertAdapter extends androidx.room.n_2 {
    public ShelfOpInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * The bindings go to positions 1 to 4 of the column list in c(). A null updateTime binds the
     * first column through i().
     */
    @Override
    public void e(u0.f_2 statement, Object o) {
        ProgressEntity progressEntity = (ProgressEntity) o;
        if (progressEntity.updateTime == null) {
            statement.i(1);
        } else {
            statement.n(1, progressEntity.updateTime);
        }
        statement.n(2, progressEntity.bookId);
        statement.n(3, progressEntity.chapterId);
        statement.n(4, progressEntity.position);
    }

    @Override
    public String c() {
        // OR ABORT makes a key conflict fail this statement and leaves earlier statements in
        // place.
        return "INSERT OR ABORT INTO `shelf_op` (`id`,`bookId`,`uid`,`op`) VALUES (?,?,?,?)";
    }
}
