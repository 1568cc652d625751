package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.ApiService
import backend.Backend
import com.elritix.common.network.ApiClient
import com.elritix.data.CoreStore
import com.elritix.data.FeedbackRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * CoreStore as MatrixApplication builds it (context and ApiClient) against the backend stand-in.
 */
@RunWith(AppClassesRunner::class)
class CoreStoreTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @get:Rule
    val backend = BackendRule()

    @Test
    fun startingStoreKeepsTheServersPurseAndSignDate() {
        val client = signedInClient("purse@example.com")
        val api = client.create(ApiService::class.java)
        val balance = api.getUserBalance().blockingGet()
        val today = api.getWelfareSignList().blockingGet().todayDate

        val store = CoreStore(ctx, client)
        // the signed-in account is stored, as a sign-in does: the user feeds start when it becomes the session
        Thread { (store.remoteStore.first as app.db.migration.AppDatabaseHolder).database.userDao().insertUser(
            app.book.entity.UserEntity(uid = 1, token = client.getHeaderInterceptor().authToken, lastLoginTime = System.currentTimeMillis())) }.apply { start(); join() }
        val cache = store.cacheStore
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline &&
            (cache.getString("attendance_date", "") != today || cache.getInt("purse:dedicated_premium", -1) == -1)
        ) {
            Thread.sleep(20)
        }
        // the balance and the sign list are fetched for the stored account, and land in the cache
        assertEquals(today, cache.getString("attendance_date", ""))
        assertEquals(balance.coin, cache.getInt("purse:coin", -1))
        assertEquals(balance.premium, cache.getInt("purse:premium", -1))
        assertEquals(balance.dedicatedPremium, cache.getInt("purse:dedicated_premium", -1))
        store.disposables.dispose()
    }

    @Test
    fun chapterErrorFeedbackWithoutErrorTextReachesTheServerWithoutIt() {
        val client = signedInClient("feedback@example.com")
        val store = CoreStore(ctx, client)

        // book 101, its first chapter (10101), feedback type 4, no error text: the null field is
        // left out of the body, not sent as "null"
        val reply = FeedbackRepository(store).saveReadRecord(101, 10101, 4, "The last page repeats", null)
            .blockingGet()
        assertEquals("thanks, the chapter will be checked", reply.desc)

        val feed = client.create(ApiService::class.java).getMyFeedbacks(0, 10).blockingGet().single()
        assertEquals(
            "Chapter error in The Lantern Keeper / The Drowned City\nfeed_type: 4\nfeed_content: The last page repeats",
            feed.feedContent
        )
        store.disposables.dispose()
    }

    @Test
    fun discoverChannelsFetchedInALanguageAreReadFromTheCache() {
        val store = CoreStore(ctx, ApiClient())
        store.cacheStore.putString("system:lang", "en")
        val channels = com.elritix.data.DiscoverChannelRepository(store)
        val fetched = channels.loadDiscoverChannels(true).blockingGet()
        // with the stand-in gone only the list cached by the fetch can answer (it was written without the language)
        Backend.stop()
        assertEquals(fetched, channels.loadDiscoverChannels(false).blockingGet())
        store.disposables.dispose()
    }

    private fun signedInClient(email: String): ApiClient {
        val client = ApiClient()
        val api = client.create(ApiService::class.java)
        api.sendEmail(email, "login").blockingGet()
        val auth = api.loginWithEmailCode(email, Backend.emailCode(email)).blockingGet()
        client.getHeaderInterceptor().authToken = auth.token
        return client
    }
}
