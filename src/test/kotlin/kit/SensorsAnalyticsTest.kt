/*
 * Checks that trackStartPurchase keeps the purchase properties as a pending object and leaves out
 * null arguments. trackCompletePurchase adds the error code and restore flag to that same object
 * and then clears it, so a second completion changes nothing.
 */
package kit

import group.deny.app.analytics.SensorsAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class SensorsAnalyticsTest {

    @Test
    fun startedPurchaseIsCompletedOnce() {
        SensorsAnalytics.trackStartPurchase(100, 0.99f, null, "coins_100", "coins", null, "google", null, null, "42")
        val pending = SensorsAnalytics.pendingPurchaseProps!!
        assertEquals("coins_100", pending.getString("product_id"))
        // Null values are left out rather than sent as null.
        assertFalse(pending.has("source_page"))
        assertFalse(pending.has("vouchers_value"))

        SensorsAnalytics.trackCompletePurchase(false, "7")
        assertEquals("7", pending.getString("error_code"))
        assertEquals(false, pending.getBoolean("is_restore"))
        assertNull(SensorsAnalytics.pendingPurchaseProps)

        // A second completion has nothing left to send.
        SensorsAnalytics.trackCompletePurchase(true, null)
        assertNull(SensorsAnalytics.pendingPurchaseProps)
        // The kept object still holds the first completion's values; the second call, with true,
        // never reached it.
        assertFalse(pending.getBoolean("success"))
    }
}
