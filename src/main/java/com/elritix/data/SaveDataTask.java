/*
 * Stores a map captured at construction as chapter comments for the given book and chapter, with
 * the current time in milliseconds and the getBalance() value as owner. Unlike a consumer it takes
 * no input, so the data is fixed when the task is built.
 */
package com.elritix.data;

import io.reactivex.functions.Action;
import app.support.NullChecks;

import java.util.Map;

public final class SaveDataTask implements Action {
    public final BookDataRepository repository;
    public final int bookId;
    public final int chapterId;
    public final Map data;

    @Override
    public final void run() {
        BookDataRepository repository = this.repository;
        int bookId = this.bookId;
        int chapterId = this.chapterId;
        Map data = this.data;
        NullChecks.requireNotNullParam(repository, "this$0");
        NullChecks.requireNotNullParam(data, "$data");
        repository.session.cacheStore.saveChapterComments(bookId, chapterId, data, System.currentTimeMillis(), repository.session.getBalance());
    }

    public SaveDataTask(BookDataRepository repository, int bookId, int chapterId, Map data) {
        this.repository = repository;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.data = data;
    }
}
