/*
 * Keeps the reader's bookmarks by chapter, book and user. observeBookmarks is the only call that
 * emits again when the rows change.
 */
package app.dao;

import app.book.entity.BookmarkEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that BookmarkDaoImpl implements.
 */
public interface BookmarkDao {
    void deleteById(int id);
    /**
     * A bookmark is found by its position within a chapter.
     */
    void deleteByPosition(int position, int chapterId, int bookId, int userId);
    List<BookmarkEntity> getBookmarks(int chapterId, int bookId, int userId);
    void insertBookmark(BookmarkEntity bookmark);
    Flowable<List<BookmarkEntity>> observeBookmarks(int bookId, int userId);
    void updateUserId(int userId);
}
