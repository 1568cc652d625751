/*
 * Declares library-entry operations, most keyed by user id and book id.
 */
package app.dao;

import app.book.entity.BookLibraryEntity;

/**
 * Room DAO for the queries that LibraryDao implements.
 */
public interface LibraryDaoApi {
    void updateUid(int uid);
    void deleteInvalid();
    void setAutoSubscribe(int uid, int bookId, boolean autoSubscribe);
    void setFavorite(int uid, int bookId, long favTime);
    BookLibraryEntity findItem(int uid, int bookId);
    void resetChapter(int uid, int bookId);
    void insert(BookLibraryEntity item);
    /**
     * Takes the chapter id first and no user id, unlike the keyed setters above.
     */
    void updateFirstChapter(int firstChapterId, int bookId);
}
