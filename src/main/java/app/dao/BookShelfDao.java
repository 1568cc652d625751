/*
 * Keeps each user's shelf rows, books and folders alike, with nearly every call scoped by user id.
 * A row is found by bookId, by tId or by folder name. The order and orderFile positions are
 * floats, so a value can fall between two others.
 */
package app.dao;

import app.book.entity.BookShelfEntity;
import java.util.List;

/**
 * Room DAO for the queries that BookShelfDaoImpl implements.
 */
public interface BookShelfDao {
    void insertBook(BookShelfEntity bookShelfEntity);
    void deleteBook(int userId, int bookId);
    void deleteFolder(int userId, String folderName);
    /**
     * The new name comes before the old one; swapping the two strings still compiles but renames
     * the other way.
     */
    void renameFolder(String newName, String oldName, int userId);
    BookShelfEntity getFolderByName(int userId, String name);
    BookShelfEntity getBookByTid(int userId, String tId);
    List<BookShelfEntity> getBooksByOrderFile(int userId);
    List<BookShelfEntity> getShelfSortedByOrder(int userId);
    List<BookShelfEntity> getShelfByOrder(int userId);
    /**
     * Both maxima are floats, matching the float positions the update methods write.
     */
    float getMaxOrderFile(int userId);
    float getMaxOrder(int userId);
    String getTopFolderName(int userId);
    Integer countBooks(int userId);
    List<BookShelfEntity> getLocalBooks();
    void resetBookUpdateState(int bookId, int userId);
    /**
     * Only claimLocalBooks takes a user id; getLocalBooks and clearLocalBooks take none.
     */
    void claimLocalBooks(int userId);
    void clearLocalBooks();
    void updateBookPosition(int userId, int bookId, float order, float orderFile);
    /**
     * Unlike updateBookPosition, these take the position first, then tId, then the user id.
     */
    void updateOrderFile(float orderFile, String tId, int userId);
    void updateBookOrderByTid(float order, String tId, int userId);
    void setFolderAndOrder(String folderName, String tId, int userId, float order);
    void updateFolderOrder(float order, String tId, String folderName, int userId);
}
