package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.session.SessionRepository
import com.elritix.common.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import useraction.UserActionStoreImpl

/**
 * The user-action store as AppState builds it (on MatrixApplication's SessionRepository(context,
 * client)), its show times in the user-action Room database.
 */
@RunWith(AppClassesRunner::class)
class UserActionStoreTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @get:Rule
    val backend = BackendRule()

    @Test
    fun shownPopupKeepsItsShowTimeUntilEverythingIsCleared() {
        val store = UserActionStoreImpl(SessionRepository(ctx, ApiClient()))
        val before = System.currentTimeMillis() / 1000L

        store.recordPopupShowTime(7)

        // seconds, as ActionDialogDelegateFragment multiplies by 1000; another action stays unshown
        val shown = store.getPopTime(7).blockingGet()
        assertEquals(7, shown.id)
        assertTrue(shown.showTime >= before && shown.showTime <= System.currentTimeMillis() / 1000L)
        assertEquals(0, store.getPopTime(8).blockingGet().showTime)
        // the start-up clean (clear_all false) keeps it, clear_all drops it
        store.clear(false)
        assertEquals(shown.showTime, store.getPopTime(7).blockingGet().showTime)
        store.clear(true)
        assertEquals(0, store.getPopTime(7).blockingGet().showTime)
        store.local.database.close()
    }
}
