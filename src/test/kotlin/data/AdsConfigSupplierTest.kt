package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elritix.common.network.ApiClient
import com.elritix.data.AdsConfigSupplier
import com.elritix.data.CoreStore
import com.elritix.data.UserPreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The ads config through UserPreferenceStore on a CoreStore against the backend stand-in.
 */
@RunWith(AppClassesRunner::class)
class AdsConfigSupplierTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @get:Rule
    val backend = BackendRule()

    @Test
    fun emptyCacheAnswersTheDefaultAndTheFetchedConfigComesOnTheNextCall() {
        val store = CoreStore(ctx, ApiClient())
        val supplier = AdsConfigSupplier(UserPreferenceStore(store), "ads_config")

        // nothing cached: the default model (update time 0) comes back at once, the fetch runs
        val first = supplier.invoke()
        assertEquals(0L, first.updateTime)

        val cache = store.cacheStore
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && cache.getLong("config.ads:time") == 0L) {
            Thread.sleep(20)
        }
        // the server's config was saved, and the next call answers it from the cache
        val second = supplier.invoke()
        assertTrue(second.updateTime > 0L)
        assertEquals(emptyList<Any>(), second.ads)
        store.disposables.dispose()
    }
}
