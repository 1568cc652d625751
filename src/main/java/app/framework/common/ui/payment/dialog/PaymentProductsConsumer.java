/*
 * Runs one of two callbacks, chosen by mode. Mode 0 hands a loaded list to ChannelsLoadedAction
 * for a PaymentDialogFragment. Any other mode takes a PaymentChannelsPayList for
 * PaymentDialogViewModel, picks the products to show, publishes the channel list, and then uses
 * the first channel to decide how products reach productsSubject. That happens through the
 * channel's payment client for "googleplay" and "huawei", as plain SkuWrappers for other codes,
 * through fetchProducts when a preset sku matched nothing, or as a failed state.
 */
package app.framework.common.ui.payment.dialog;

import static app.support.NullChecks.areEqual;
import static app.support.NullChecks.requireNotNullParam;

import app.framework.common.ui.bookdetail.BookDetailOperators;
import app.framework.common.ui.bookdetail.CommentActionConsumer;
import app.framework.common.ui.bookdetail.ResultMapper;
import app.framework.common.ui.payment.SkuWrapper;

import com.elritix.domain.model.PurchaseProduct;

import io.reactivex.functions.Consumer;

import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;

import java.util.ArrayList;
import java.util.List;

import app.book.model.PaymentChannel;
import app.book.model.PaymentChannelsPayList;

import resource.Resource;
import resource.ResourceState;

import io.reactivex.Observable;

public final class PaymentProductsConsumer implements Consumer {
    public final Object owner;
    public final int mode;

    @Override
    public final void accept(Object it) {
        switch (mode) {
            case 0:
                app.framework.common.ui.payment.ChannelsLoadedAction.onItemsLoaded((PaymentDialogFragment) this.owner, (List) it);
                return;
            default:
                PaymentDialogViewModel this$0 = (PaymentDialogViewModel) this.owner;
                PaymentChannelsPayList channelsPayList = (PaymentChannelsPayList) it;
                requireNotNullParam(this$0, "this$0");
                List<PaymentChannel> channels = channelsPayList.channels;
                List products;
                // Quantity 4 skips the server products and builds a single FUELBAG product from
                // the view model's skuId, price and currency code.
                if (this$0.quantity == 4) {
                    // The price is parsed as a float, scaled by 100 and truncated, so "2.5" gives
                    // 250; a null price throws NullPointerException and non-numeric text throws
                    // NumberFormatException.
                    products = kotlin.collections.ArraysKt.asList(new PurchaseProduct[]{new PurchaseProduct(this$0.skuId, (int)(Float.parseFloat(this$0.price) * 100), this$0.currencyCode, PurchaseProduct.ProductType.FUELBAG)});
                } else {
                    products = new ArrayList<>();
                    // Without a preset SKU every product is kept, otherwise only the matching one.
                    for (Object element : channelsPayList.products) {
                        PurchaseProduct product = (PurchaseProduct) element;
                        // A whitespace-only skuId counts as blank, so every product is kept. With
                        // skuId "p1", only products whose productId equals "p1" are kept.
                        if (kotlin.text.StringsKt.isBlank(this$0.skuId) || areEqual(product.productId, this$0.skuId)) {
                            products.add(element);
                        }
                    }
                }
                // An empty channel list fails the products stream without publishing any channels.
                if (!channels.isEmpty()) {
                    this$0.channelSubject.onNext(channels);
                    // This branch is entered when no sku is preset or when the preset sku matched
                    // something; a preset sku with no match falls through to fetchProducts below.
                    if (kotlin.text.StringsKt.isBlank(this$0.skuId) || !products.isEmpty()) {
                        // Only the first channel is used to load products; the whole list has
                        // already been published above.
                        final String channelCode = channels.get(0).channelCode;
                        final String channelName = channels.get(0).channelName;
                        if (!products.isEmpty()) {
                            // Store channels need their own client to resolve the products.
                            if (areEqual(channelCode, "googleplay") || areEqual(channelCode, "huawei")) {
                                IPaymentClient client = this$0.paymentClients.get(channelCode);
                                // When no client is registered for the code, nothing is published
                                // to productsSubject or messageSubject.
                                if (client != null) {
                                    // Products are requested only after isAvailable emits, and the
                                    // inner streams have no concurrency limit.
                                    Observable flatMapped = client.isAvailable().flatMap(new PaymentDialogFunction(client, products, 0), Integer.MAX_VALUE);
                                    ObservableMap mapped = new ObservableMap<>(flatMapped, app.framework.common.ui.bookdetail.RxMappers.VALUE_TO_RESULT);
                                    // Errors become values instead of terminating the stream, so
                                    // the CommentActionConsumer below also receives failures.
                                    ObservableOnErrorReturn source = new ObservableOnErrorReturn<>(mapped, BookDetailOperators.ERROR_TO_RESOURCE_2);
                                    io.reactivex.functions.Consumer<Throwable> emptyHandler = Functions.emptyConsumer();
                                    io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
                                    io.reactivex.internal.operators.observable.ObservableDoOnEach aSyncEmptyActionObserver = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(
                                        source,
                                        new CommentActionConsumer(this$0, channelCode, channelName, 2),
                                        emptyHandler,
                                        emptyAction, emptyAction
                                    );
                                    // This subscription is kept only in disposables; no separate
                                    // reference is stored for this load.
                                    Disposable call = aSyncEmptyActionObserver.subscribe();
                                    this$0.disposables.add(call);
                                }
                            } else {
                                // The initial capacity is the list's size, or 10 when
                                // collectionSizeOrDefault cannot determine a size.
                                ArrayList<SkuWrapper> wrappers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(products, 10));
                                for (PurchaseProduct product : (List<PurchaseProduct>) products) {
                                    wrappers.add(new SkuWrapper(product, null));
                                }
                                // Products are published before the channel pair on
                                // messageSubject.
                                this$0.productsSubject.onNext(new Resource<>(wrappers));
                                this$0.messageSubject.onNext(new Resource<>(new kotlin.Pair<>(channelCode, channelName)));
                            }
                        } else {
                            // This is reached when no sku is preset and the payload listed no
                            // products.
                            this$0.productsSubject.onNext(new Resource<>(ResourceState.FailedState.instance));
                        }
                    } else {
                        final String channelCode = channels.get(0).channelCode;
                        final String channelName = channels.get(0).channelName;
                        // The first channel's code and name are passed to fetchProducts, and
                        // nothing is published here.
                        this$0.fetchProducts(channelCode, channelName);
                    }

                } else {
                    this$0.productsSubject.onNext(new Resource<>(ResourceState.FailedState.instance));
                }
        }

    }

    public PaymentProductsConsumer(Object payload, int mode) {
        this.mode = mode;
        this.owner = payload;
    }
}
