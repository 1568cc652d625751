/*
 * Runs as an RxJava Action that, for one book id, calls setUpdateStateOff on the book DAO and
 * resetBookUpdateState on the bookshelf DAO of the same database. The second call is also keyed by
 * the session's getBalance() value.
 */
package com.elritix.data;

import app.db.migration.AppDatabaseHolder;
import io.reactivex.functions.Action;
import app.session.SessionRepository;
import app.support.NullChecks;

/**
 * Clears one book's update flag in both the book table and the bookshelf table, for the given book id.
 */
public final class BookCacheUpdateTask implements Action {
    public final BookDataRepository repository;
    public final int bookId;

    @Override
    public final void run() {
        BookDataRepository this$0 = this.repository;
        int id = this.bookId;
        NullChecks.checkNotNullParam(this$0, "this$0");
        CoreStore coreStore = this$0.session;
        SessionRepository sessionRepository = coreStore.remoteStore;
        // This is read before either DAO call, but only the bookshelf update uses it, next to the
        // book id.
        int balance = coreStore.getBalance();
        ((AppDatabaseHolder) sessionRepository.first).database.bookDao().setUpdateStateOff(id);
        ((AppDatabaseHolder) sessionRepository.first).database.bookShelfDao().resetBookUpdateState(id, balance);
    }

    public BookCacheUpdateTask(BookDataRepository bookDataRepository, int id) {
        super();
        this.repository = bookDataRepository;
        this.bookId = id;
    }
}
