/*
 * Streams the user's rows of extend_book_shelf; getShelfItems keeps only a positive bookId and
 * sorts by orderFile, while getAllShelfItems sorts by order.
 */
package app.dao;

import app.book.entity.ExtendBookShelfEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that ExtendBookShelfDaoImpl implements.
 */
public interface ExtendBookShelfDao {
    Flowable<List<ExtendBookShelfEntity>> getAllShelfItems(int userId);
    Flowable<List<ExtendBookShelfEntity>> getShelfItem(int userId, int bookId);
    Flowable<List<ExtendBookShelfEntity>> getShelfItems(int userId);
}
