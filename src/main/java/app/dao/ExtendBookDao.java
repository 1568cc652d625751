package app.dao;

import app.book.entity.ExtendBookEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that ExtendBookDaoImpl implements.
 */
public interface ExtendBookDao {
    Flowable<List<ExtendBookEntity>> getRecentReadBooks(int userId);
    List<ExtendBookEntity> getFavoriteBooks(int userId);
}
