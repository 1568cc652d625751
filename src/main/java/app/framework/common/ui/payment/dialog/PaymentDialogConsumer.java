/*
 * Runs one of two unrelated callbacks, chosen by mode. Mode 0 reacts to a Boolean from a payment
 * client by requesting product details for the view model's single skuId, whatever the Boolean's
 * value. Any other mode reacts to a Pagination for a SearchResultViewModel: it always refreshes
 * suggestions for the captured keyword, starts a new search only when the keyword has changed, and
 * stores the keyword last.
 */
package app.framework.common.ui.payment.dialog;

import static app.support.NullChecks.areEqual;
import static app.support.NullChecks.requireNotNullParam;

import app.framework.common.CallbackDispatcher;
import app.framework.common.ui.search.result.SearchResultViewModel;

import io.reactivex.functions.Consumer;

import group.deny.app.util.LocaleUtils;
import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

import app.book.model.Pagination;

import io.reactivex.Single;

import app.support.NullChecks;

public final class PaymentDialogConsumer implements Consumer {
    public final Object target;
    public final Object context;
    public final int mode;

    @Override
    public final void accept(Object p0) {
        switch (mode) {
            case 0: {
                IPaymentClient client = (IPaymentClient) this.target;
                PaymentDialogViewModel this$0 = (PaymentDialogViewModel) this.context;
                Boolean it = (Boolean) p0;

                NullChecks.requireNotNullParam(client, "$this_run");
                NullChecks.requireNotNullParam(this$0, "this$0");
                // The list holds exactly one sku, and the second argument 0 is passed as given.
                client.queryProductDetails(kotlin.collections.ArraysKt.asList(new String[]{this$0.skuId}), 0);
                return;
            }

            default: {
                SearchResultViewModel this$0 = (SearchResultViewModel)this.target;
                String keyword = (String)this.context;
                Pagination pagination = (Pagination)p0;

                requireNotNullParam(this$0, "this$0");
                requireNotNullParam(keyword, "$keyword");
                // This runs on every call, even when the keyword is unchanged and no search
                // follows, and the Pagination value is never read.
                this$0.fetchSuggestions(keyword);
                // Only a new keyword triggers a fresh search.
                if (!areEqual(this$0.keyword, keyword)) {
                    Single search = this$0.repository.searchBooks(keyword, this$0.page, null, LocaleUtils.INSTANCE.getLocaleIdList(), true, null, null, null).map(androidx.room.ResourceMapper.F);
                    io.reactivex.internal.operators.single.SingleOnErrorReturn fallback = new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(search, androidx.room.f_2.E, null);
                    // SingleOnErrorReturn replaces errors with a value before observeOn, so both
                    // results and fallbacks reach CallbackDispatcher on the Android main thread.
                    Disposable disposable = new SingleDoOnSuccess<>(fallback.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), new CallbackDispatcher(this$0, 3)).subscribe();
                    // The search is held only in disposables, with no separate handle, so an older
                    // search is not cancelled when a newer keyword starts another.
                    this$0.disposables.add(disposable);
                }

                // The keyword is stored after the comparison, so the next call compares against
                // it; storing it first would make every check see equal keywords and skip the
                // search.
                this$0.keyword = keyword;
                return;
            }
        }
    }

    public PaymentDialogConsumer(Object target, Object p1, int mode) {
        this.mode = mode;
        this.target = target;
        this.context = p1;
    }
}
