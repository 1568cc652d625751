package billing

import com.android.billingclient.api.SkuDetails

/**
 * The parameters of one purchase flow that the payment client fills field by field: the products,
 * the account and profile ids passed with the purchase, the subscription being replaced, and
 * whether the products carry a package name or the flow is a VR one.
 */
class BillingFlowParams {
    var hasSkuPackage = false
    var accountId: String? = null
    var profileId: String? = null
    var updateParams = SubscriptionUpdateParams()
    var skuDetailsList = ArrayList<SkuDetails>()
    var vrPurchaseFlow = false
    var productDetailsParamsList: List<ProductDetailsParams> = emptyList()

    /** The subscription a purchase replaces: its token and how the change is prorated (0: none). */
    class SubscriptionUpdateParams {
        var oldToken: String? = null
        var prorationMode = 0
    }

    /** A product given by its product details (the client here sends SKU details only). */
    class ProductDetailsParams
}
