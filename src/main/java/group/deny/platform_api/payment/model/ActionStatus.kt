package group.deny.platform_api.payment.model

/** How a payment client's purchase ended, as the payment screens branch on it. */
enum class ActionStatus {
    SUCCESS,
    USER_CANCEL,
    PRODUCT_OWNED,
    NOT_LOGIN,
    UNKNOWN_ERROR
}
