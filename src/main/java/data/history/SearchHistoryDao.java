package data.history;

import io.reactivex.Flowable;
import java.util.List;

import model.SearchHistory;

/**
 * Room DAO over search_history, implemented by SearchHistoryDaoImpl.
 */
public interface SearchHistoryDao {
    void insert(SearchHistory item);
    void deleteKeyword(String keyword);
    void deleteAll();
    Flowable<List<String>> getKeywords(int count);
}
