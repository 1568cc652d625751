/*
 * Receives a map emitted by a stream and stores it through the cache store's saveChapterComments
 * for the captured book and chapter, stamped with the current time in milliseconds and the
 * session's getBalance() value as the owner.
 */
package com.elritix.data;

import io.reactivex.functions.Consumer;
import app.cache.CacheStore;
import app.support.NullChecks;

import java.util.Map;

public final class CacheMapConsumer implements Consumer {
    public final BookDataRepository repository;
    public final int bookId;
    public final int chapterId;

    @Override
    public final void accept(Object o) {
        BookDataRepository repository = this.repository;
        int bookId = this.bookId;
        int chapterId = this.chapterId;
        // The cast throws ClassCastException if the emitted item is not a Map; a null map fails
        // the named null check below before anything is saved.
        Map map = (Map) o;
        NullChecks.requireNotNullParam(repository, "this$0");
        CacheStore cacheStore = repository.session.cacheStore;
        NullChecks.requireNotNullNamed(map, "it");
        cacheStore.saveChapterComments(bookId, chapterId, map, System.currentTimeMillis(), repository.session.getBalance());
    }

    public CacheMapConsumer(BookDataRepository repository, int bookId, int chapterId) {
        this.repository = repository;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }
}
