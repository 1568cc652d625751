package billing

/** The purchase that a consume is for, by its token. */
class PurchaseTokenHolder {
    var purchaseToken: String = ""
}
