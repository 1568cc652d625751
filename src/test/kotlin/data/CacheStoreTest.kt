/*
 * Checks two cache helpers on the Robolectric application context. CacheStore keeps a list of
 * shielded chapter numbers for each book. KeyedCache reruns a keyed producer when its key is
 * emitted and passes on only results that are not null.
 */
package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheStore
import com.elritix.common.transform.KeyedCache
import com.elritix.data.cache.CacheClient
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppClassesRunner::class)
class CacheStoreTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun shieldedChaptersAreKeptPerBook() {
        val store = CacheStore(CacheClient(ctx))
        store.saveShieldedChapters(42, listOf(3, 5))
        assertEquals(listOf(3, 5), store.getShieldedChapters(42))
        // nothing stored for another book reads as an empty list
        assertEquals(emptyList<Int>(), store.getShieldedChapters(7))
    }

    @Test
    fun keyedCacheSkipsNullResultsAndRerunsOnItsKey() {
        val runs = AtomicInteger()
        // the first run has nothing (null), later runs give the run number
        val values = KeyedCache.observeKey("test_key") { runs.incrementAndGet().takeIf { it > 1 } }.test()
        KeyedCache.emitKey("other_key")
        // runs ends at 2, so the other_key emission above did not rerun the producer.
        KeyedCache.emitKey("test_key")
        // Polls every 10 ms for up to 5000 ms. A timeout is caught by assertValues below.
        values.awaitCount(1, { Thread.sleep(10) }, 5000)
        values.assertValues(2)
        assertEquals(2, runs.get())
        values.dispose()
    }
}
