package app.dao;

import app.book.entity.BookEntity;
import java.util.List;

/**
 * Room DAO for the queries that BookDao implements.
 */
public abstract class BookDaoBase {
    public abstract void insertBook(BookEntity book);
    /**
     * Saves a batch of books in one transaction (BookDao wraps it). With completeOverwrite every
     * row is replaced whole; without it a book already stored keeps its row and only takes the
     * new chapter fields and update time, and a new book is inserted.
     */
    public void insertBooks(List<BookEntity> books, boolean completeOverwrite) {
        for (BookEntity book : books) {
            if (completeOverwrite || getBook(book.bookId) == null) {
                insertBook(book);
            } else {
                updateChapterInfo(book.bookId, book.chapterCount, book.lastChapterId, book.lastChapterTitle, book.bookUpdateTime);
            }
        }
    }
    public abstract void updateChapterInfo(int bookId, int chapterCount, int lastChapterId, String lastChapterTitle, long bookUpdateTime);
    public abstract BookEntity getBook(int bookId);
    public abstract void setUpdateStateOn(int bookId);
    public abstract void setUpdateStateOff(int bookId);
}
