/*
 * Handles payment channel data for PaymentViewModel. Kind 0 receives the channels-and-products
 * list, publishes the channels and selects the first one. It then builds SkuWrappers either
 * directly, for channels other than googleplay and huawei, or by asking that platform's payment
 * client for product details and turning the result into a Resource. An empty channel list
 * publishes FailedState instead. Any other kind publishes the repository's payment orders on
 * channelListSubject.
 */
package app.framework.common.ui.payment;

import app.framework.common.ui.bookdetail.BookDetailOperators;

import com.elritix.domain.model.PurchaseProduct;

import app.book.model.PaymentChannel;
import app.book.model.PaymentChannelsPayList;
import app.book.model.PaymentOrder;

import app.support.NullChecks;

import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import app.framework.common.ui.mine.MineCallback;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import resource.Resource;
import resource.ResourceState;

public final class PaymentSkuConsumer implements Consumer {
    public final int kind;
    public final PaymentViewModel presenter;

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
            {
                PaymentViewModel viewModel = this.presenter;
                PaymentChannelsPayList channelsPayList = (PaymentChannelsPayList) o;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                List<PaymentChannel> channels = channelsPayList.channels;
                // With no channels nothing is selected, and the SKU stream receives FailedState.
                if (!channels.isEmpty()) {
                    viewModel.productListSubject.onNext(channels);
                    List<PurchaseProduct> products = channelsPayList.products;
                    // The first channel becomes the default selection; for example, channels
                    // [googleplay, paypal] select googleplay.
                    String channelCode = ((PaymentChannel) channels.get(0)).channelCode;
                    String channelName = ((PaymentChannel) channels.get(0)).channelName;
                    viewModel.selectedChannel = new Pair(channelCode, channelName);
                    // With no products, neither wrappers nor a channel event are published, even
                    // though the channels and the selection were already set above.
                    if (!products.isEmpty()) {
                        // Channels other than the two store platforms need no store prices. Each
                        // product is wrapped with a null label, and the channel is announced at
                        // once.
                        if (!NullChecks.equalsNullSafe(channelCode, "googleplay") && !NullChecks.equalsNullSafe(channelCode, "huawei")) {
                            io.reactivex.subjects.BehaviorSubject<Resource<List<SkuWrapper>>> skuWrappersSubject = viewModel.skuWrappersSubject;
                            ArrayList wrappers = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
                            Iterator it = products.iterator();
                            while (it.hasNext()) {
                                PurchaseProduct product = (PurchaseProduct) it.next();
                                wrappers.add(new SkuWrapper(product, null));
                            }
                            skuWrappersSubject.onNext(new Resource(wrappers));
                            PublishSubject<Resource<Pair<String, String>>> selectedChannelSubject = viewModel.channelSubject;
                            Pair pair = new Pair(channelCode, channelName);
                            selectedChannelSubject.onNext(new Resource(pair));
                        } else {
                            // Store platforms chain several steps: isAvailable is flatMapped into
                            // MineCallback kind 1 to query details by product id, and the result
                            // is mapped by ResourceMapper. Errors are turned into a value by
                            // ERROR_TO_RESOURCE_2, and each emission goes to
                            // PaymentChannelConsumer with the channel code and name. A platform
                            // with no registered client publishes nothing.
                            IPaymentClient client = (IPaymentClient) viewModel.paymentClients.get(channelCode);
                            if (client != null) {
                                // Integer.MAX_VALUE lets flatMap run any number of inner detail
                                // queries at the same time.
                                Observable observable = client.isAvailable().flatMap(new MineCallback(client, products, 1), Integer.MAX_VALUE);
                                androidx.room.ResourceMapper adsMapper = androidx.room.ResourceMapper.m;
                                ObservableMap mapped = new ObservableMap(observable, adsMapper);
                                BookDetailOperators wrapper = BookDetailOperators.ERROR_TO_RESOURCE_2;
                                ObservableOnErrorReturn stage = new ObservableOnErrorReturn(mapped, wrapper);
                                PaymentChannelConsumer observer = new PaymentChannelConsumer(viewModel, channelCode, channelName, 0);
                                io.reactivex.functions.Consumer<Throwable> onError = Functions.emptyConsumer();
                                io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
                                io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach(stage, observer, onError, onComplete, onComplete).subscribe();
                                // The subscription is kept in the view model's disposables so it
                                // can be disposed together with the view model's other work.
                                viewModel.disposables.add(disposable);
                            }
                        }
                    }
                } else {
                    viewModel.skuWrappersSubject.onNext(new Resource(ResourceState.FailedState.INSTANCE));
                }
                return;
            }
            default:
            {
                // The incoming list is not read; the orders come from the purchase repository at
                // the time of the call.
                PaymentViewModel viewModel = this.presenter;
                List items = (List) o;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                List<PaymentOrder> orders = viewModel.purchaseRepository.getPaymentOrders();
                viewModel.channelListSubject.onNext(orders);
                return;
            }
        }
    }

    public PaymentSkuConsumer(PaymentViewModel presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
