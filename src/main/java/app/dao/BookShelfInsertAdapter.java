/*
 * Binds a BookShelfEntity into the 21 placeholders of an INSERT OR REPLACE on book_shelf. Room's
 * EntityInsertionAdapter calls createQuery to compile the statement and calls bind for each entity
 * it inserts. With OR REPLACE, a stored row that collides on a unique or primary key is deleted
 * and replaced by the new one.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.book.entity.BookShelfEntity;
import app.book.entity.ImageEntity;

public final class BookShelfInsertAdapter extends EntityInsertionAdapter<BookShelfEntity> {
    public BookShelfInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * The column list order is the slot order that bind uses, so adding or moving a column means
     * changing both together.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `book_shelf` (`userId`,`sectionId`,`bookStatus`,`bookUpdate`,`bookChapters`,`lastChapterId`,`lastChapterTitle`,`isGive`,`bookId`,`bookName`,`subClassName`,`badgeText`,`badgeColor`,`tId`,`folderName`,`orderFile`,`order`,`top`,`createTime`,`bookUpdateState`,`vert`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Slots are 1-based. A nullable string goes through bindNull when it is null, and
     * bookUpdateState is stored as 1 for true and 0 for false.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement stmt, BookShelfEntity bookShelfEntity) {
        stmt.bindLong(1, bookShelfEntity.userId);
        stmt.bindLong(2, bookShelfEntity.sectionId);
        stmt.bindLong(3, bookShelfEntity.bookStatus);
        stmt.bindLong(4, bookShelfEntity.bookUpdate);
        stmt.bindLong(5, bookShelfEntity.bookChapters);
        stmt.bindLong(6, bookShelfEntity.lastChapterId);
        if (bookShelfEntity.lastChapterTitle == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, bookShelfEntity.lastChapterTitle);
        }
        stmt.bindLong(8, bookShelfEntity.isGive);
        stmt.bindLong(9, bookShelfEntity.bookId);
        if (bookShelfEntity.bookName == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, bookShelfEntity.bookName);
        }
        if (bookShelfEntity.subClassName == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, bookShelfEntity.subClassName);
        }
        if (bookShelfEntity.badgeText == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, bookShelfEntity.badgeText);
        }
        if (bookShelfEntity.badgeColor == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, bookShelfEntity.badgeColor);
        }
        if (bookShelfEntity.tId == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, bookShelfEntity.tId);
        }
        if (bookShelfEntity.folderName == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, bookShelfEntity.folderName);
        }
        stmt.bindDouble(16, bookShelfEntity.orderFile);
        stmt.bindDouble(17, bookShelfEntity.order);
        stmt.bindLong(18, bookShelfEntity.top);
        stmt.bindLong(19, bookShelfEntity.createTime);
        stmt.bindLong(20, bookShelfEntity.bookUpdateState ? 1L : 0L);
        // The cover is stored only as its vert string in column 21. A null cover and a cover whose
        // vert is null both store NULL, and either one reads back as a null cover.
        ImageEntity imageEntity = bookShelfEntity.cover;
        if (imageEntity == null) {
            stmt.bindNull(21);
            // The early return is safe because slot 21 is the last slot and is already bound.
            return;
        }
        String str = imageEntity.vert;
        if (str == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, str);
        }
    }
}
