package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.book.entity.SubscribeIdsEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SubscribeInsertAdapter extends EntityInsertionAdapter {
    public SubscribeInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        SubscribeIdsEntity subscribe = (SubscribeIdsEntity) o;
        // Bind order follows the column list in createQuery(). Because of OR IGNORE, re-inserting a
        // conflicting row never changes the existing row's entire flag.
        statement.bindLong(1, subscribe.bookId);
        statement.bindLong(2, subscribe.chapterId);
        statement.bindLong(3, subscribe.entire ? 1L : 0L);
        statement.bindLong(4, subscribe.userId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `subscribe` (`bookId`,`chapterId`,`entire`,`userId`) VALUES (?,?,?,?)";
    }
}
