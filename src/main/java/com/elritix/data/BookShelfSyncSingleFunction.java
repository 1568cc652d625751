/*
 * Turns a pair whose second element is a list of shelf items into a JSON sync request and sends it
 * with syncBookshelf. It returns a Completable that finishes when the call's Single succeeds and
 * drops its value. Apart from the 1 in the request model and the endpoint, it matches the kind 0
 * path of BookShelfSyncFunction, and any failure of the request reaches the Completable as an
 * error.
 */
package com.elritix.data;

import app.network.ApiService;

import com.squareup.moshi.Moshi;
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter;
import com.elritix.data.network.request.BookShelfSyncListModel;
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import remote.ApiProvider;
import bookshelf.BookShelfSyncItem;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class BookShelfSyncSingleFunction implements Function {
    public final boolean flag;
    public final BookshelfRepository repository;

    @Override
    public final Object apply(Object t) {
        BookshelfRepository bookshelfRepository = this.repository;
        boolean z = this.flag;
        Pair pair = (Pair) t;
        ApiProvider apiProvider = bookshelfRepository.session.apiService;
        List list = (List) pair.getSecond();
        // Throws NullPointerException when the session holds no ApiProvider, before any JSON is
        // built.
        Objects.requireNonNull(apiProvider);
        String json = new BookShelfSyncListModelJsonAdapter(new Moshi.Builder().add(BookShelfSyncItem.class, new RequestBookShelfListModelJsonAdapter(new Moshi.Builder().build())).build()).toJson(new BookShelfSyncListModel(z, 1, 2, list));
        RequestBody body = RequestBody.Companion.create(json, MediaType.Companion.get("application/json; charset=utf-8"));
        Single single = ((ApiService) apiProvider.service).syncBookshelf(body);
        Objects.requireNonNull(single);
        // The Single's value is discarded, so subscribers see only success or error.
        return new io.reactivex.internal.operators.completable.CompletableFromSingle(single);
    }

    public BookShelfSyncSingleFunction(BookshelfRepository bookshelfRepository, boolean flag) {
        this.repository = bookshelfRepository;
        this.flag = flag;
    }
}
