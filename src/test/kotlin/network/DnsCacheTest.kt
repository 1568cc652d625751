package network

import androidx.test.core.app.ApplicationProvider
import com.elritix.common.httpdns.DnsCache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DnsCacheTest {

    @Test
    fun resolvingAnotherHostLeavesAnExpiredHostExpired() {
        DnsCache.CACHE.init(ApplicationProvider.getApplicationContext())
        var address = "10.0.0.1"
        // The DNS-over-HTTPS answers come from here, each with a TTL of one second.
        val answers = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"Answer":[{"data":"$address","TTL":1}]}""".toResponseBody()).build()
        }.build()
        DnsCache::class.java.getDeclaredField("client").apply { isAccessible = true }.set(DnsCache.CACHE, answers)
        assertEquals("10.0.0.1", DnsCache.CACHE.getInetAddress("a.example").single().hostAddress)

        Thread.sleep(1100)
        DnsCache.CACHE.getInetAddress("b.example")
        address = "10.0.0.2"
        // a.example's TTL is over, so it is asked again rather than served from the cache.
        assertEquals("10.0.0.2", DnsCache.CACHE.getInetAddress("a.example").single().hostAddress)
    }
}
