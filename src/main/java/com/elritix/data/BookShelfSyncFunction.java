/*
 * Serves as an RxJava function whose behaviour is picked by kind. Kind 0 turns a pair whose second
 * element is a list of shelf items into a JSON sync request, and returns the server call mapped
 * through androidx.room.b_2. Any other kind receives an error and returns either that error again
 * or a Single of converted motion menus taken from payload. payload is therefore a
 * BookshelfRepository for kind 0 and a list of MotionMenuModel otherwise, while flag is written
 * into the request or, for menus, forces the error through.
 */
package com.elritix.data;

import app.network.ApiService;

import com.squareup.moshi.Moshi;
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter;
import com.elritix.data.network.model.MotionMenuModel;
import com.elritix.data.network.request.BookShelfSyncListModel;
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import remote.ApiProvider;
import bookshelf.BookShelfSyncItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class BookShelfSyncFunction implements Function {
    /**
     * Kind 0 selects uploadShelf, and every other value, negative ones included, selects
     * menusOrError.
     */
    public final int kind;
    public final Object payload;
    public final boolean flag;

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            case 0: return uploadShelf(t);
            default: return menusOrError(t);
        }
    }

    private Object menusOrError(Object t) {
        boolean z = this.flag;
        boolean z2 = true;
        Throwable th = (Throwable) t;
        List list = (List) this.payload;
        // The error is passed on unless the list has at least one entry and flag is false, so flag
        // true with three menus still yields Single.error.
        if (list != null && !list.isEmpty() && !z) {
            z2 = false;
        }
        if (z2) {
            return Single.error(th);
        }
        // Sized from the list; each MotionMenuModel is converted by DomainModelMapper.J in list
        // order.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(com.google.android.play.core.assetpacks.DomainModelMapper.J((MotionMenuModel) it.next()));
        }
        return Single.just(arrayList);
    }

    public BookShelfSyncFunction(Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    private Object uploadShelf(Object t) {
        boolean z = this.flag;
        Pair pair = (Pair) t;
        BookshelfRepository bookshelfRepository = (BookshelfRepository) payload;
        ApiProvider apiProvider = bookshelfRepository.session.apiService;
        List list = (List) pair.getSecond();
        Objects.requireNonNull(apiProvider);
        // A new Moshi with the BookShelfSyncItem adapter is built on every call. The model gets
        // flag, 0, 2 and the list, where BookShelfSyncSingleFunction passes 1 instead of 0.
        String json = new BookShelfSyncListModelJsonAdapter(new Moshi.Builder().add(BookShelfSyncItem.class, new RequestBookShelfListModelJsonAdapter(new Moshi.Builder().build())).build()).toJson(new BookShelfSyncListModel(z, 0, 2, list));
        RequestBody body = RequestBody.Companion.create(json, MediaType.Companion.get("application/json; charset=utf-8"));
        ApiService apiService = (ApiService) apiProvider.service;
        return apiService.syncBookshelfResult(body).map(new androidx.room.b_2(bookshelfRepository, 17));
    }
}
