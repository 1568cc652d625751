package app.dao;

import app.book.entity.ExtendBookShelfEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that BookShelfDaoImpl2 implements.
 */
public interface BookShelfDao2 {
    Flowable<List<ExtendBookShelfEntity>> getAllShelfItems(int userId);
    Flowable<List<ExtendBookShelfEntity>> getShelfItem(int userId, int bookId);
    Flowable<List<ExtendBookShelfEntity>> getShelfItems(int userId);
}
