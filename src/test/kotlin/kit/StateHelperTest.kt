/*
 * Checks DefaultStateHelper driving a StatusLayout whose child is the content view. Showing a
 * state hides the content and shows that state's view, showContent brings the content back, and
 * reset returns to LOADING. Once attached to a lifecycle that reaches ON_DESTROY, the helper
 * ignores further calls. Owner is a LifecycleOwner whose registry the test moves by hand.
 */
package kit

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.widgets.StatusLayout
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateHelperTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private fun layout(): Pair<StatusLayout, View> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.setTheme(R.style.AppTheme)
        val layout = StatusLayout(context)
        val content = View(context)
        layout.addView(content)
        return layout to content
    }

    @Test
    fun statesSwapTheContentForTheStateView() {
        val (layout, content) = layout()
        val helper = DefaultStateHelper(layout)
        helper.showError()
        // The description is set after showError, on an error view already shown.
        helper.setErrorDesc("Server down")
        assertEquals(StatusLayout.State.ERROR, layout.state)
        assertEquals(View.GONE, content.visibility)
        assertEquals("Server down", layout.findStateView<TextView>(StatusLayout.State.ERROR, R.id.state_error_desc).text.toString())

        helper.showContent()
        assertEquals(StatusLayout.State.CONTENT, layout.state)
        assertEquals(View.VISIBLE, content.visibility)

        helper.reset()
        assertEquals(StatusLayout.State.LOADING, layout.state)
    }

    @Test
    fun afterTheScreenIsDestroyedCallsChangeNothing() {
        val (layout, content) = layout()
        val owner = Owner()
        // Moving to CREATED before attachTo gives the helper a live lifecycle to observe.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val helper = DefaultStateHelper(layout).attachTo(owner)
        helper.showContent()
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

        helper.showEmpty()
        helper.showError()
        // The layout stays on CONTENT, the last state set before ON_DESTROY.
        assertEquals(StatusLayout.State.CONTENT, layout.state)
        assertEquals(View.VISIBLE, content.visibility)
    }
}
