package config

/**
 * The payment platforms this build offers, by the names PlatformHub.createPayments knows. This is
 * the Google flavour (PlatformHub's analytics flavour is "google"), so Google Play is its one
 * platform; the Huawei names belong to the Huawei build.
 */
object PaymentConfig {
    @JvmField
    val PLATFORMS: List<String> = listOf("googleplay")
}
