package app.dao;

import app.book.entity.ProgressEntity;

/**
 * Room DAO for the queries that ShelfOpDaoImpl implements.
 */
public interface ShelfOpDao {
    void resetUid(int uid);
    void insertOp(ProgressEntity progressEntity);
}
