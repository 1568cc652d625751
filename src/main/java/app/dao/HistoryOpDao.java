package app.dao;

import app.book.entity.HistoryOp;
import java.util.List;

/**
 * Room DAO for the queries that HistoryOpDaoImpl implements.
 */
public interface HistoryOpDao {
    void insert(HistoryOp history);
    void reassignUid(int uid);
    void deleteByUid(int uid);
    List<HistoryOp> getByUid(int uid);
}
