/*
 * Writes characters from a DecodeBuffer as a block of scrambled codewords with a length header,
 * and builds payment clients and an analytics logger. encode reads characters until the check on
 * mode 5 fails, then resizes the symbol and fills the header. Each char is then written scrambled
 * by its output position. The codec and the factories share no state.
 */
package app.payment.platform

import android.content.Context
import app.notify.FirebaseAnalyticsLogger
import billing.PaymentCallback
import group.deny.platform_api.PlatformAnalytics
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_google.payment.GooglePlayPayment
import group.deny.platform_huawei.HwAnalytics
import group.deny.platform_huawei.payment.HuaweiPayment
import kotlin.jvm.internal.q_2

private const val GOOGLEPLAY_PAYMENT = "googleplay"
private const val HUAWEI_PAYMENT = "huawei"
private const val GOOGLE_HUAWEI_PAYMENT = "google_huawei"
private const val GOOGLE_ANALYTICS = "google"
private const val ANALYTICS_FLAVOR = "google"

class PlatformHub : BufferCodec {

    override fun encode(buffer: DecodeBuffer) {
        val sb = StringBuilder()
        // Placeholder for the length field, filled in once the data length is known
        sb.append('\u0000')
        while (buffer.hasMoreCharacters()) {
            sb.append(buffer.currentChar())
            buffer.pos++
            if (q_2.u(buffer.message, buffer.pos, 5) != 5) {
                // Any other result sets newEncoding to 0 and ends the loop, with the current
                // character already taken.
                buffer.newEncoding = 0
                break
            }
        }
        val dataCount = sb.length - 1
        val currentSize = buffer.codewordCount() + dataCount + 1
        buffer.updateSymbolInfo(currentSize)
        val mustPad = buffer.symbolInfo.dataCapacity - currentSize > 0
        // The header is filled only when input remains or the symbol has spare capacity; otherwise
        // the leading char stays zero.
        if (buffer.hasMoreCharacters() || mustPad) {
            if (dataCount <= 249) {
                sb.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                // Example: 300 data chars give 300/250+249 = 250, then 300%250 = 50 inserted after
                // it.
                sb.setCharAt(0, (dataCount / 250 + 249).toChar())
                sb.insert(1, (dataCount % 250).toChar())
            }
        }
        // Each codeword is scrambled by its position before it is written
        for (i in 0 until sb.length) {
            val c = sb[i]
            // Example: with no codewords written, (0+1)*149%255+1 = 150, so a char of 200 gives
            // 350, wrapped to 94.
            var value = (buffer.codewordCount() + 1) * 149 % 255 + 1 + c.code
            if (value > 255) {
                value -= 256
            }
            buffer.writeCodeword(value.toChar())
        }
    }

    companion object {

        @JvmStatic
        fun createPayments(
            context: Context,
            paymentListener: PaymentCallback,
            platforms: List<String>
        ): Map<String, IPaymentClient> {
            val payments = mutableMapOf<String, IPaymentClient>()
            // Unknown names are skipped, and a repeated name replaces the earlier client.
            for (platform in platforms) {
                when (platform) {
                    GOOGLEPLAY_PAYMENT -> {
                        payments[GOOGLEPLAY_PAYMENT] = GooglePlayPayment(context).apply {
                            listener = paymentListener
                        }
                    }
                    // Each of the two names gets its own HuaweiPayment under its own key; the cast
                    // throws ClassCastException if the callback is not a PaymentListener.
                    HUAWEI_PAYMENT, GOOGLE_HUAWEI_PAYMENT -> {
                        payments[platform] = HuaweiPayment(context).apply {
                            setPaymentListener(paymentListener as PaymentListener)
                        }
                    }
                }
            }

            return payments
        }

        @JvmStatic
        fun createAnalytics(context: Context): PlatformAnalytics {
            // With ANALYTICS_FLAVOR equal to GOOGLE_ANALYTICS, the Firebase logger is returned.
            return when (ANALYTICS_FLAVOR) {
                GOOGLE_ANALYTICS -> FirebaseAnalyticsLogger(context)
                else -> HwAnalytics(context)
            }
        }
    }
}
