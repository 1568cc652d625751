package paymentapi;

import java.util.List;

import model.PurchaseDetails;

/**
 * Receives the purchases a query of the Play billing client found, by product type: "inapp"
 * purchases and "subs" purchases (the handler in MineCallback sends an empty list when the query
 * failed).
 */
public interface PurchaseListener {
    void onInAppPurchases(List<PurchaseDetails> purchases);

    void onSubscriptionPurchases(List<PurchaseDetails> purchases);
}
