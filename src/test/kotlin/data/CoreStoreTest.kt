package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.ApiService
import backend.Backend
import com.elritix.common.network.ApiClient
import com.elritix.data.CoreStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * CoreStore as MatrixApplication builds it (context and ApiClient) against the backend stand-in.
 */
@RunWith(AppClassesRunner::class)
class CoreStoreTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        System.setProperty("api.base_url", Backend.start(0))
    }

    @After
    fun tearDown() {
        Backend.stop()
        System.clearProperty("api.base_url")
    }

    @Test
    fun startingStoreKeepsTheServersPurseAndSignDate() {
        val client = ApiClient()
        val api = client.create(ApiService::class.java)
        api.sendEmail("purse@example.com", "login").blockingGet()
        val auth = api.loginWithEmailCode("purse@example.com", Backend.emailCode("purse@example.com")).blockingGet()
        client.getHeaderInterceptor().authToken = auth.token
        val balance = api.getUserBalance().blockingGet()
        val today = api.getWelfareSignList().blockingGet().todayDate

        val store = CoreStore(ctx, client)
        val cache = store.cacheStore
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            (cache.getString("attendance_date", "") != today || cache.getInt("purse:premium", -1) == -1)
        ) {
            Thread.sleep(20)
        }
        // the balance and the sign list are fetched as the store starts, and land in the cache
        assertEquals(today, cache.getString("attendance_date", ""))
        assertEquals(balance.coin, cache.getInt("purse:coin", -1))
        assertEquals(balance.premium, cache.getInt("purse:premium", -1))
        assertEquals(balance.dedicatedPremium, cache.getInt("purse:dedicated_premium", -1))
        store.disposables.dispose()
    }
}
