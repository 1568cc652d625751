package data

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.elritix.common.transform.ExceptionTransform
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response

/** The server's session messages reach WorkManagerHolder.handleMessage, which MatrixApplication subscribes. */
@RunWith(RobolectricTestRunner::class)
class SessionMessageTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AppConfig.context = app
        // the alert's screen comes in with the account part; only the request to start it is checked
        shadowOf(app).checkActivities(false)
    }

    private fun serverError(code: Int) = HttpException(
        Response.error<Any>(401, """{"code":$code,"desc":"session"}""".toResponseBody("application/json".toMediaType()))
    )

    @Test
    fun expiredSessionErrorOpensTheSignInExpiredAlertOnce() {
        // the app's start subscribed WorkManagerHolder.handleMessage to the session messages
        ExceptionTransform.resolveError(serverError(5004))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("app.framework.common.ui.login.LoginExpiredAlertActivity", started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // the earlier tests' starts in this JVM subscribed too
        while (shadowOf(app).nextStartedActivity != null) Unit
        // the second error falls in the same five seconds
        ExceptionTransform.resolveError(serverError(5004))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun loginRequiredErrorOpensNoAlert() {
        assertEquals(5002, ExceptionTransform.resolveError(serverError(5002)).code)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
