package group.deny.platform_api.payment

/**
 * The listener a Huawei payment client reports to. A screen that offers Huawei payment implements
 * it beside billing.PaymentCallback; the Huawei client of these builds (a stand-in) reports
 * nothing, so nothing is called on it.
 */
interface PaymentListener
