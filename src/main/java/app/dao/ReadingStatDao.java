package app.dao;

import app.book.entity.ReadingStatisticEntity;

/**
 * Room DAO for the queries that ReadingStatDaoImpl implements.
 */
public interface ReadingStatDao {
    void insert(ReadingStatisticEntity stat);
    void update(ReadingStatisticEntity stat);
    void resetPending(int userId, int date);
    ReadingStatisticEntity findByDateAndUser(int userId, int date);
}
