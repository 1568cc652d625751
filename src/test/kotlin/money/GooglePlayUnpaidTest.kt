/*
 * Builds the payment channels through PlatformHub under Robolectric, where Play services are
 * absent, and checks that the Google Play channel turns every step into an error and never
 * finishes a purchase. The callback collects dispatched results and reported notices into lists,
 * and its complete() throws, so any purchase that completes fails the test. The main looper is
 * idled after creation and again after the calls, so that answers posted to it arrive before the
 * assertions read the lists.
 */
package money

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.payment.platform.PlatformHub
import billing.PaymentCallback
import group.deny.platform_api.payment.model.ActionStatus
import model.ActionNotice
import model.ActionResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GooglePlayUnpaidTest {

    @Test
    fun withoutPlayServicesNothingIsSoldOrConsumed() {
        val results = mutableListOf<ActionResult>()
        val notices = mutableListOf<ActionNotice>()
        val callback = object : PaymentCallback {
            override fun dispatch(result: ActionResult) { results.add(result) }
            override fun report(notice: ActionNotice) { notices.add(notice) }
            override fun complete() { throw AssertionError("no purchase flow may complete") }
        }
        val payments = PlatformHub.createPayments(
            ApplicationProvider.getApplicationContext(), callback, listOf("googleplay", "unknown")
        )
        // createPayments keeps only the channels it knows: "unknown" is dropped and the map holds
        // the googleplay key alone.
        assertEquals(setOf("googleplay"), payments.keys)
        val play = payments.getValue("googleplay")
        // Reading this owner's lifecycle throws, so the test passes only if onCreate never reads
        // it.
        play.onCreate(object : LifecycleOwner {
            override val lifecycle get() = throw UnsupportedOperationException()
        })
        shadowOf(Looper.getMainLooper()).idle()

        // With no store connected, the product query emits an empty list instead of failing the
        // stream.
        val products = play.queryProductDetails(listOf("coins_100"), 0).blockingFirst()
        assertEquals(emptyList<Any>(), products)

        play.pay(Fragment(), "coins_100", "order-1")
        play.consumePurchase("token-1", "coins_100")
        play.release()
        shadowOf(Looper.getMainLooper()).idle()

        // The expected order is pay's gp_no_SKU for the product it could not find, then gp_-1 with
        // an empty product id; release adds no result.
        assertEquals(
            listOf(
                ActionResult(ActionStatus.UNKNOWN_ERROR, "coins_100", extInfo = "gp_no_SKU"),
                ActionResult(ActionStatus.UNKNOWN_ERROR, "", extInfo = "gp_-1")
            ),
            results
        )
        // Exactly one notice is expected, and it carries the product id.
        assertEquals(listOf(ActionNotice(ActionStatus.UNKNOWN_ERROR, "coins_100")), notices)
    }
}
