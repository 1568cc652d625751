/*
 * Checks ApiClient's request building end to end against a MockWebServer. One reply is queued, the
 * base URL is pointed at the server through a system property, and the header values are set on
 * AppConfig before the client is built. The single recorded request is then read back to verify
 * its method, path, headers and JSON body, and the parsed reply fields are checked as well.
 */
package network

import app.network.ApiService
import com.elritix.common.network.ApiClient
import com.elritix.data.network.request.BatchMessageModel
import config.AppConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiClientTest {
    private val server = MockWebServer()
    /**
     * This is the property's value before the test; tearDown restores it, or clears the property
     * when there was none, so that later tests see the same base URL.
     */
    private val previous: String? = System.getProperty("api.base_url")

    @After
    fun tearDown() {
        previous?.let { System.setProperty("api.base_url", it) } ?: System.clearProperty("api.base_url")
        server.shutdown()
    }

    @Test
    fun postGoesToTheConfiguredServerWithTheAppHeadersAndTheReplyIsParsed() {
        server.enqueue(MockResponse().setBody("""{"code":0,"desc":"ok","message":"2 messages deleted"}"""))
        server.start()
        // The property is set before the client is built, and the test expects the requests to
        // reach this server.
        System.setProperty("api.base_url", server.url("/").toString())
        AppConfig.UA = "StoryTeller/Android Pixel+7"
        AppConfig.VERSION_NAME = "1.0"
        AppConfig.CHANNEL = "7"
        AppConfig.DEVICE_ID = "dev-1"
        AppConfig.LANG = "en"
        val client = ApiClient()
        // The token is set on the header interceptor and arrives as the Authorization header
        // verbatim, with no scheme prefix.
        client.getHeaderInterceptor().authToken = "tok"

        val result = client.create(ApiService::class.java)
            .deleteMessages(BatchMessageModel(intArrayOf(4, 5)))
            .blockingGet()

        assertEquals("2 messages deleted", result.message)
        assertEquals("ok", result.desc)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        // The path carries lang=en as a query parameter, besides the Accept-Language header
        // checked below.
        assertEquals("/v1/messagecenter.batchDelete?lang=en", request.path)
        assertEquals("StoryTeller/Android Pixel+7", request.getHeader("User-Agent"))
        assertEquals("1.0", request.getHeader("X-App-Version"))
        assertEquals("7", request.getHeader("X-App-Fc"))
        assertEquals("dev-1", request.getHeader("Device-Uuid"))
        assertEquals("en", request.getHeader("Accept-Language"))
        assertEquals("tok", request.getHeader("Authorization"))
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"))
        // The int array is serialised as a JSON array under the message_ids key.
        assertEquals(
            """{"message_ids":[4,5]}""",
            request.body.readUtf8()
        )
    }
}
