package app.book.model

/**
 * One row from [PaymentChannelsPayList.channels].
 */
data class PaymentChannel(
    val badgeColor: String,   // 角标背景色
    val badgeText: String,   // 角标文字
    @JvmField
    val channelCode: String,   // 支付渠道编码
    val channelId: Int,   // 支付渠道ID
    @JvmField
    val channelName: String,   // 支付渠道名称
    val channelScale: Int,
    val currencyCode: String,   // 币种编码
    val paymentType: String,   // 支付类型
    val paymentLogo: String, // 支付logo
    val countryCode: String,   // 支持的国家编码
    val opcId: Int
)
