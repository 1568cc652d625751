/*
 * Builds, when called, a Single with one book's details. It comes from the stored BookEntity while
 * that is usable, or from the API otherwise. A fetched response is mapped through RoleCallback
 * with the repository, and any failure on that path is replaced by ErrorFallbackFunction built
 * with the stored entity, which may be null. Both paths end with the same final map.
 */
package com.elritix.data;

import com.elritix.common.transform.ExceptionTransform;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.BookEntity;
import app.network.ApiService;
import io.reactivex.Single;
import app.support.NullChecks;

import java.util.concurrent.Callable;

public final class ChapterLockStateCallable implements Callable {
    public final BookDataRepository repository;
    public final int bookId;
    public final boolean forceRefresh;

    @Override
    public final Object call() {
        BookDataRepository this$0 = repository;
        int id = this.bookId;
        boolean refresh = this.forceRefresh;
        NullChecks.checkNotNullParam(this$0, "this$0");
        BookEntity bookEntity = ((AppDatabaseHolder) this$0.session.remoteStore.first).database.bookDao().getBook(id);
        Single single;
        // The stored book is reused while it is fresh, not flagged as expired and no refresh is forced
        if (bookEntity != null && System.currentTimeMillis() - bookEntity.bookUpdateTime * 1000L <= this$0.cacheTimeout && !refresh && !bookEntity.bookUpdateState) {
            // Freshness compares bookUpdateTime, in seconds, with cacheTimeout in milliseconds.
            // Example: a timeout of 600000 keeps a book updated 300 s ago and refetches one
            // updated 900 s ago.
            single = Single.just(bookEntity).map(androidx.room.f_2.P);
        } else {
            Single bookDetailRequest = ((ApiService) this$0.session.apiService.service).getBookDetail(id);
            ExceptionTransform exceptionTransform = ExceptionTransform.INSTANCE;
            single = bookDetailRequest.compose(androidx.activity.i_2.a).map(new androidx.room.RoleCallback(this$0, 22)).onErrorResumeNext(new ErrorFallbackFunction(bookEntity, 0))
                    .map(androidx.room.f_2.P);
        }
        return single;
    }

    public ChapterLockStateCallable(BookDataRepository bookDataRepository, int bookId, boolean forceRefresh) {
        super();
        this.repository = bookDataRepository;
        this.bookId = bookId;
        this.forceRefresh = forceRefresh;
    }
}
