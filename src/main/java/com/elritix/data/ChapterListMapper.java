/*
 * Acts as an RxJava Function that converts an incoming List to an int array and wraps it, with
 * null as the second argument, in a BookBatchModel. That model is passed to batchGetBooks on the
 * repository store's API service, and apply returns that call's result.
 */
package com.elritix.data;

import io.reactivex.functions.Function;
import app.support.NullChecks;

import java.util.List;

/**
 * Turns a list of book ids into a batch book request.
 */
public final class ChapterListMapper implements Function {
    public final BookRepository repository;

    @Override
    public final Object apply(Object obj) {
        BookRepository this$0 = this.repository;
        List catalog = (List) obj;
        NullChecks.checkNotNullParam(this$0, "this$0");
        // An empty list is not rejected; it still produces a request carrying an empty array.
        NullChecks.checkNotNullParam(catalog, "it");
        return ((app.network.ApiService) this$0.store.apiService.service).batchGetBooks(new com.elritix.data.network.request.BookBatchModel(kotlin.collections.CollectionsKt.toIntArray(catalog), null));
    }

    public ChapterListMapper(BookRepository bookRepository) {
        super();
        this.repository = bookRepository;
    }
}
