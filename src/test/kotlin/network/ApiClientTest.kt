package network

import app.comment.CommentApi
import com.elritix.common.network.ApiClient
import com.elritix.data.comment.network.model.CommentPostModel
import config.AppConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiClientTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("api.base_url")
        server.shutdown()
    }

    @Test
    fun postGoesToTheConfiguredServerWithTheAppHeadersAndTheReplyIsParsed() {
        server.enqueue(MockResponse().setBody("""{"code":0,"desc":"ok","data":{"comment_id":"c9"}}"""))
        server.start()
        System.setProperty("api.base_url", server.url("/").toString())
        AppConfig.UA = "StoryTeller/Android Pixel+7"
        AppConfig.VERSION_NAME = "1.0"
        AppConfig.CHANNEL = "7"
        AppConfig.DEVICE_ID = "dev-1"
        AppConfig.LANG = "en"
        val client = ApiClient()
        client.getHeaderInterceptor().authToken = "tok"

        val result = client.create(CommentApi::class.java)
            .postComment(CommentPostModel(12, "Nice", chapterId = 3))
            .blockingGet()

        assertEquals("c9", result.data?.commentId)
        assertEquals("ok", result.desc)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/v1/comment.post?lang=en", request.path)
        assertEquals("StoryTeller/Android Pixel+7", request.getHeader("User-Agent"))
        assertEquals("1.0", request.getHeader("X-App-Version"))
        assertEquals("7", request.getHeader("X-App-Fc"))
        assertEquals("dev-1", request.getHeader("Device-Uuid"))
        assertEquals("en", request.getHeader("Accept-Language"))
        assertEquals("tok", request.getHeader("Authorization"))
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"))
        assertEquals(
            """{"comment_target":12,"comment_content":"Nice","chapter_id":3}""",
            request.body.readUtf8()
        )
    }
}
