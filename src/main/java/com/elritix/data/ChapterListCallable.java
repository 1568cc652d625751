/*
 * Builds, when called, one of two Singles chosen by kind. Kind 0 loads a book's chapter catalog
 * for a BookDataRepository owner, and any other value loads a book's detail for a
 * BookshelfRepository owner. Each branch first checks local data (the cached catalog or the stored
 * BookEntity) and answers from it when allowed. Otherwise it requests the API and resumes on
 * failure through a function built with that local data. Owner is cast to the type the branch
 * expects, so kind and owner must match at construction.
 */
package com.elritix.data;

import app.framework.common.ui.reader.ChapterMapper;
import com.elritix.common.transform.ExceptionTransform;
import com.elritix.data.network.model.SimpleChapterModel;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.BookEntity;
import app.network.ApiService;
import io.reactivex.Single;
import app.support.NullChecks;

import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ChapterListCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final int bookId;
    /**
     * When true, both branches skip the local copy and go to the API.
     */
    public final boolean forceRefresh;

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                BookDataRepository this$0 = (BookDataRepository) this.owner;
                int id = this.bookId;
                boolean refresh = this.forceRefresh;
                NullChecks.checkNotNullParam(this$0, "this$0");
                List listLoadCatalog = this$0.session.cacheStore.loadCatalog(id);
                if (listLoadCatalog == null) {
                    // A null cache counts as empty. That forces the API path and hands the
                    // fallback an empty list rather than null.
                    listLoadCatalog = EmptyList.INSTANCE;
                }
                Single single;
                // The cached catalog is served unless a refresh is forced or nothing is cached
                if (!refresh && !listLoadCatalog.isEmpty()) {
                    // Each cached SimpleChapterModel is converted with the book id, keeping the
                    // cached order.
                    ArrayList chapters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listLoadCatalog, 10));
                    Iterator iterator = listLoadCatalog.iterator();
                    while (iterator.hasNext()) {
                        chapters.add(com.google.android.play.core.assetpacks.DomainModelMapper.E((SimpleChapterModel) iterator.next(), id));
                    }
                    single = Single.just(chapters);
                } else {
                    Single catalogRequest = ((ApiService) this$0.session.apiService.service).getSimpleChapterCatalog(id, 0, null);
                    ExceptionTransform exceptionTransform = ExceptionTransform.INSTANCE;
                    Single singleObserveOn = catalogRequest.compose(androidx.activity.i_2.a);
                    // CatalogConsumer sees the successful response before CatalogToListMapper
                    // converts it with the book id.
                    CatalogConsumer consumer = new CatalogConsumer(this$0, id);
                    Single singleMapped = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(singleObserveOn, consumer).map(new CatalogToListMapper(id));
                    ChapterMapper mapper = new ChapterMapper(listLoadCatalog, id, 1);
                    // If the request, the consumer or the mapping fails, ChapterMapper, holding
                    // the cached catalog (possibly empty), supplies the replacement Single.
                    single = new SingleResumeNext<>(singleMapped, mapper);
                }
                return single;
            }
            default: {
                BookshelfRepository this$0 = (BookshelfRepository) this.owner;
                int id = this.bookId;
                boolean refresh = this.forceRefresh;
                NullChecks.checkNotNullParam(this$0, "this$0");
                BookEntity bookEntity = ((AppDatabaseHolder) this$0.session.remoteStore.first).database.bookDao().getBook(id);
                Single single;
                // bookUpdateTime is in seconds, hence the multiplication by 1000. Example: with
                // cacheDurationMs at 3600000, a book updated 1800 s ago is served from the
                // database, while one updated 7200 s ago, or flagged by bookUpdateState, is
                // fetched.
                if (bookEntity != null && System.currentTimeMillis() - bookEntity.bookUpdateTime * 1000L <= this$0.cacheDurationMs && !refresh && !bookEntity.bookUpdateState) {
                    single = Single.just(bookEntity).map(androidx.room.f_2.P);
                } else {
                    Single bookDetailRequest = ((ApiService) this$0.session.apiService.service).getBookDetail(id);
                    ExceptionTransform exceptionTransform = ExceptionTransform.INSTANCE;
                    Single singleMapped = bookDetailRequest.compose(androidx.activity.i_2.a).map(new BookshelfMapper(this$0, 1));
                    // Gets the stored BookEntity, which may be null, and replaces any failure of
                    // the request or of BookshelfMapper. Its result then takes the same final map
                    // as the stored path.
                    ErrorFallbackFunction errorFallbackFunction = new ErrorFallbackFunction(bookEntity, 1);
                    single = new SingleResumeNext<>(singleMapped, errorFallbackFunction)
                            .map(androidx.room.f_2.P);
                }
                return single;
            }
        }
    }

    public ChapterListCallable(Object owner, int bookId, boolean forceRefresh, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.bookId = bookId;
        this.forceRefresh = forceRefresh;
    }
}
