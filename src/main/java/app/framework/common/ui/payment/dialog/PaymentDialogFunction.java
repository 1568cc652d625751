/*
 * Maps values in RxJava chains for the payment dialog, with one class covering several mappings
 * picked by the mode fixed at construction. Mode 0 turns a product list into a product-detail
 * query. Mode 1 queries the view model's single SKU and chains a mode-2 instance onto that result.
 * Mode 2 joins the product to its label. Every other mode turns a recharge response into a
 * PaymentResultModel. What first, second and the input must be depends on mode, so a mismatched
 * pairing throws ClassCastException inside apply.
 */
package app.framework.common.ui.payment.dialog;

import app.framework.common.CallbackDispatcher;
import app.framework.common.ui.payment.SkuWrapper;

import billing.ProductLabel;

import com.elritix.data.network.model.PaymentResultModel;
import com.elritix.data.network.model.RechargeSuccessModel;
import com.elritix.domain.model.PurchaseProduct;

import io.reactivex.functions.Function;

import group.deny.platform_api.payment.IPaymentClient;

import io.reactivex.internal.operators.observable.ObservableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import resource.Resource;

public final class PaymentDialogFunction implements Function {

    /**
     * Selects the branch in apply: 0, 1 and 2 have their own cases, and any other value takes the
     * recharge-result path after the switch.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    @Override
    public final Object apply(Object input) {
        // mode selects which of the mappings this instance performs
        switch (mode) {
            case 0: {
                IPaymentClient paymentClient = (IPaymentClient) first;
                List products = (List) second;
                Boolean it = (Boolean) input;
                // Capacity comes from the list size, or 10 when the argument is not a collection,
                // and ids keep the list order.
                ArrayList<String> productIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
                for (PurchaseProduct product : (Iterable<PurchaseProduct>) products) {
                    productIds.add(product.productId);
                }
                return new ObservableMap<>(paymentClient.queryProductDetails(productIds, 0), new CallbackDispatcher(products, 7));
            }
            case 1: {
                IPaymentClient paymentClient = (IPaymentClient) first;
                PaymentDialogViewModel viewModel = (PaymentDialogViewModel) second;
                PurchaseProduct it = (PurchaseProduct) input;
                // The mode-2 function captures the incoming product so that the detail list it
                // later receives is joined back to this product.
                return new ObservableMap<>(paymentClient.queryProductDetails(kotlin.collections.ArraysKt.asList(new String[]{viewModel.skuId}), 0),
                        new PaymentDialogFunction(it, viewModel, 2));
            }
            case 2: {
                PurchaseProduct product = (PurchaseProduct) first;
                PaymentDialogViewModel viewModel = (PaymentDialogViewModel) second;
                List skuItems = (List) input;
                ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(skuItems, 10));
                for (ProductLabel label : (Iterable<ProductLabel>) skuItems) {
                    String sku = label.getProductId();
                    pairs.add(new Pair(sku, label));
                }
                // Kotlin's toMap keeps the last pair for a repeated id, so labels for ids a, b, a
                // give a two-entry map.
                Map labelsBySku = MapsKt.toMap(pairs);
                List arrayList = new ArrayList();
                PurchaseProduct copyWithType = PurchaseProduct.copyWithType(product, PurchaseProduct.ProductType.FUELBAG);
                // If no label carries the view model's skuId, get returns null and the wrapper
                // holds a null label.
                arrayList.add(new SkuWrapper(copyWithType, (ProductLabel) labelsBySku.get(viewModel.skuId)));
                return new Resource<>(arrayList);
            }
        }
        // Reached only when mode matched no case, since each case returns.
        String purchaseToken = (String) first;
        String sku = (String) second;
        RechargeSuccessModel model = (RechargeSuccessModel) input;
        return new PaymentResultModel(model.code, model.desc, model.data, purchaseToken, sku);
    }

    /**
     * The argument order is first, second, then mode, which differs from the field order.
     */
    public PaymentDialogFunction(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
}
