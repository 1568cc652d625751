package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.storyteller.app.R
import java.util.EnumMap

/**
 * Shows one load state at a time: the content (the children declared in the layout), loading,
 * empty, empty with recommendations, or error. A state's view is inflated the first time it is
 * shown or looked up, and kept, so texts and listeners set on it survive later switches.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State {
        CONTENT,
        LOADING,
        EMPTY,
        EMPTY_RECOMMEND,
        ERROR
    }

    private val stateViews = EnumMap<State, View>(State::class.java)

    /** A new layout starts out loading, like a screen that has just asked for its data. */
    var state: State = State.LOADING
        private set

    /** The empty-with-recommendations view, or null while that state has not been used. */
    val emptyRecommendView: View?
        get() = stateViews[State.EMPTY_RECOMMEND]

    override fun onFinishInflate() {
        super.onFinishInflate()
        showState(state, false)
    }

    /**
     * Shows [state] and hides everything else. CONTENT shows the layout's own children. With
     * [animate] the shown view fades in.
     */
    @JvmOverloads
    fun showState(state: State, animate: Boolean = false) {
        this.state = state
        val shown = if (state == State.CONTENT) null else stateView(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val visible = if (shown == null) !stateViews.containsValue(child) else child === shown
            child.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible && animate) {
                child.alpha = 0f
                child.animate().alpha(1f).start()
            }
        }
    }

    /** Showing its content with no content of its own (an overlay), it lets touches through to the views below. */
    override fun onTouchEvent(event: android.view.MotionEvent): Boolean =
        if (state == State.CONTENT && childCount == stateViews.size) false else super.onTouchEvent(event)

    fun showLoading() {
        showState(State.LOADING, false)
    }

    fun showContent() {
        showState(State.CONTENT, false)
    }

    /** Loading has finished: the content is shown. */
    fun complete() {
        showState(State.CONTENT, false)
    }

    /** Back to the start, loading, before the data is asked for again. */
    fun reset() {
        showState(State.LOADING, false)
    }

    /** A view inside the view of [state], inflating that view (hidden) if it is not there yet. */
    fun getView(state: State, id: Int): View = findStateView(state, id)

    fun <T : View> findStateView(state: State, id: Int): T = stateView(state).findViewById(id)

    private fun stateView(state: State): View {
        stateViews[state]?.let { return it }
        val layout = when (state) {
            State.LOADING -> R.layout.status_layout_loading
            State.EMPTY -> R.layout.status_layout_empty
            State.EMPTY_RECOMMEND -> R.layout.status_layout_empty_recommend
            State.ERROR -> R.layout.status_layout_error
            State.CONTENT -> throw IllegalArgumentException("CONTENT has no state view")
        }
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        view.visibility = if (this.state == state) View.VISIBLE else View.GONE
        stateViews[state] = view
        addView(view)
        return view
    }
}
