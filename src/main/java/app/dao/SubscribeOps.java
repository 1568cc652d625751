/*
 * Declares subscription storage with one-shot and Flowable reads of the same user-and-book state.
 */
package app.dao;

import app.book.entity.SubscribeIdsEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that SubscribeDao implements.
 */
public interface SubscribeOps {
    void insertSubscribes(List<SubscribeIdsEntity> subscribes);
    /**
     * Takes book id before user id, the reverse of the reads below.
     */
    void deleteSubscribe(int bookId, int userId);
    void insertSubscribe(SubscribeIdsEntity subscribe);
    Flowable<Boolean> observeIsSubscribed(int userId, int bookId);
    boolean isSubscribed(int userId, int bookId);
    Flowable<int[]> observeChapterIds(int userId, int bookId);
}
