/*
 * Drives CommentDataRepository against the Backend that BackendRule starts. One test signs in by
 * email code, posts a comment and reads it back through getNewComments. The other test posts
 * without a token and checks the resolved error. The sign-in steps depend on order: sendEmail must
 * come before loginWithEmailCode, and the token must sit on the client before the post.
 */
package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.ApiService
import backend.Backend
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.ApiClient
import com.elritix.data.comment.CommentComponent
import com.elritix.data.comment.CommentDataRepository
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The comment repository as the app builds it (CommentComponent from the context and an
 * ApiClient) against the backend stand-in.
 */
@RunWith(AppClassesRunner::class)
class CommentRepositoryTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @get:Rule
    val backend = BackendRule()

    @Test
    fun postedCommentComesBackMappedInTheUsersPage() {
        val client = ApiClient()
        val api = client.create(ApiService::class.java)
        api.sendEmail("reader@example.com", "login").blockingGet()
        val auth = api.loginWithEmailCode("reader@example.com", Backend.emailCode("reader@example.com")).blockingGet()
        // The token is set on the same ApiClient that CommentComponent is built on, so the
        // repository's later requests carry it.
        client.getHeaderInterceptor().authToken = auth.token
        val repository = CommentDataRepository(CommentComponent(ctx, client))

        // The content has leading and trailing spaces; the assertion below expects it back
        // trimmed.
        val posted = repository.postComment(101, 0, 1, "  The lantern chapter was great ", 0).blockingGet()
        assertEquals(200, posted.code)

        // book 101, comment type 1, offset 0, any chapter and paragraph, newest first
        val page = repository.getNewComments(101, 1, 0, null, null, 0).blockingGet()
        assertEquals(1, page.total)
        val comment = page.data.single()
        assertEquals("The lantern chapter was great", comment.commentContent)
        assertEquals(101, comment.target)
        // The post reply's commentId has another numeric type than the listed comment's, hence the
        // toInt before comparing.
        assertEquals(posted.data!!.commentId.toInt(), comment.commentId)
    }

    @Test
    fun postingWithoutLoginFailsWithTheServersCode() {
        val repository = CommentDataRepository(CommentComponent(ctx, ApiClient()))
        // The client has no token. The error is collected within 10 seconds, and single() requires
        // exactly one.
        val error = repository.postComment(101, 0, 1, "hello", 0).test()
            .awaitDone(10, TimeUnit.SECONDS).errors().single()
        // the server's refusal reaches the caller resolved, with the server's own code
        assertEquals(5002, (error as ResolvedErrorException).code)
    }
}
