/*
 * Applies a book subscription result to local storage. A whole-book subscription resets the stored
 * subscription for the current user and book; otherwise each listed chapter id is inserted as a
 * subscribe entry.
 */
package com.elritix.data;

import com.elritix.data.network.model.BookSubscriptionModel;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.SubscribeIdsEntity;
import io.reactivex.functions.Consumer;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.ArrayList;
import java.util.Objects;

public final class SubscriptionConsumer implements Consumer {
    public final BookDataRepository repository;
    public final int bookId;

    @Override
    public final void accept(Object o) {
        BookDataRepository repository = this.repository;
        int bookId = this.bookId;
        BookSubscriptionModel model = (BookSubscriptionModel) o;
        NullChecks.requireNotNullParam(repository, "this$0");
        if (model.getWholeSubscrpition()) {
            CoreStore store = repository.session;
            // No per-chapter rows are written on this path.
            store.remoteStore.resetSubscription(store.getBalance(), bookId);
        } else {
            CoreStore store = repository.session;
            SessionRepository sessionRepository = store.remoteStore;
            int userId = store.getBalance();
            // A null id array fails the named check below before any insert.
            int[] chapterIds = model.chapterIds;
            Objects.requireNonNull(sessionRepository);
            NullChecks.requireNotNullParam(chapterIds, "ids");
            // Chapter ids 5 and 9 give two entities, (book, 5, false, user) and (book, 9, false,
            // user); an empty array inserts an empty list.
            ArrayList<SubscribeIdsEntity> list = new ArrayList<>(chapterIds.length);
            for (int id : chapterIds) {
                list.add(new SubscribeIdsEntity(bookId, id, false, userId));
            }
            ((AppDatabaseHolder) sessionRepository.first).database.subscribeDao().insertSubscribes(list);
        }
    }

    public SubscriptionConsumer(BookDataRepository repository, int bookId) {
        this.repository = repository;
        this.bookId = bookId;
    }
}
