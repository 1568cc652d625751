/*
 * Builds, when called, a Flowable that watches a book's subscription data in the subscribe DAO,
 * keyed by the session's getBalance() value and the book id. A one-time isSubscribed check chooses
 * the stream. If it is true, the stream is observeIsSubscribed mapped by ModelMapper.INSTANCE6;
 * otherwise it is observeChapterIds mapped to an int array.
 */
package com.elritix.data;

import app.db.migration.AppDatabaseHolder;
import io.reactivex.Flowable;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.concurrent.Callable;

public final class ChapterSubscribeStatusCallable implements Callable {
    public final BookDataRepository repository;
    public final int bookId;

    @Override
    public final Object call() {
        BookDataRepository this$0 = this.repository;
        int id = this.bookId;
        NullChecks.checkNotNullParam(this$0, "this$0");
        CoreStore coreStore = this$0.session;
        SessionRepository sessionRepository = coreStore.remoteStore;
        int balance = coreStore.getBalance();
        Flowable flowable;
        // The choice is fixed when call runs. If the subscription changes later, the returned
        // stream keeps following the query chosen here. Each branch reads getBalance() again for
        // its own query.
        if (((AppDatabaseHolder) sessionRepository.first).database.subscribeDao().isSubscribed(balance, id)) {
            CoreStore coreStore2 = this$0.session;
            SessionRepository sessionRepository2 = coreStore2.remoteStore;
            int balance2 = coreStore2.getBalance();
            flowable = ((AppDatabaseHolder) sessionRepository2.first).database.subscribeDao().observeIsSubscribed(balance2, id).map(ModelMapper.INSTANCE6);
        } else {
            CoreStore coreStore3 = this$0.session;
            SessionRepository sessionRepository3 = coreStore3.remoteStore;
            int balance3 = coreStore3.getBalance();
            flowable = ((AppDatabaseHolder) sessionRepository3.first).database.subscribeDao().observeChapterIds(balance3, id).map(mapper.ModelMapper.INT_ARRAY);
        }
        return flowable;
    }

    public ChapterSubscribeStatusCallable(BookDataRepository bookDataRepository, int id) {
        super();
        this.repository = bookDataRepository;
        this.bookId = id;
    }
}
