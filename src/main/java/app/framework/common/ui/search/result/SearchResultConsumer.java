/*
 * Consumes values emitted to a SearchResultViewModel in one of two roles picked by kind. Kind 0
 * receives a keyword and starts a new search. It drops the previous load observer from
 * disposables, builds the repository query with an error fallback and a success handler,
 * subscribes, and stores the new observer so the next keyword can drop it. Any other kind receives
 * a load-more Resource, forwards it to loadMoreSubject and sets page from its pagination.
 */
package app.framework.common.ui.search.result;

import androidx.room.f_2;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import app.book.model.Pagination;

import resource.Resource;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultConsumer implements Consumer {
    public final int kind;
    public final SearchResultViewModel viewModel;

    public SearchResultConsumer(SearchResultViewModel searchResultViewModel, int kind) {
        this.kind = kind;
        this.viewModel = searchResultViewModel;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                SearchResultViewModel searchResultViewModel = this.viewModel;
                String keyword = (String) value;
                Intrinsics.checkNotNullParameter(searchResultViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(keyword, "it");
                ConsumerSingleObserver loadObserver = searchResultViewModel.loadObserver;
                if (loadObserver != null) {
                    // The old observer is removed before the new query is built, so only the
                    // latest search's observer stays tracked.
                    searchResultViewModel.disposables.remove(loadObserver);
                }
                Single single = searchResultViewModel.repository.searchBookByName(keyword).map(androidx.room.c_2.N);
                f_2 fallback = f_2.D;
                io.reactivex.internal.operators.single.SingleOnErrorReturn fallbackSingle =
                        new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(single, fallback, null);
                androidx.room.h_2 resultHandler = new androidx.room.h_2(keyword, searchResultViewModel, 1);
                // A subscribe with no arguments yields a ConsumerSingleObserver, which the cast on
                // the next line relies on.
                Disposable disposable = new SingleDoOnSuccess<>(fallbackSingle, resultHandler).subscribe();
                searchResultViewModel.loadObserver = (ConsumerSingleObserver) disposable;
                searchResultViewModel.disposables.add(disposable);
                break;
            default:
                SearchResultViewModel searchResultViewModel2 = this.viewModel;
                Resource resource = (Resource) value;
                Intrinsics.checkNotNullParameter(searchResultViewModel2, "this$0");
                // Subscribers get the resource before page is advanced.
                searchResultViewModel2.loadMoreSubject.onNext(resource);
                Pagination pagination = (Pagination) resource.data;
                Integer num = pagination != null ? pagination.getNext() : null;
                // page becomes the next page number, or 0 when there is no data or no next page.
                // For example, a next of 3 sets page to 3.
                searchResultViewModel2.page = num != null ? num.intValue() : 0;
                break;
        }
    }
}
