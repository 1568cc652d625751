/*
 * Switches a StatusLayout between its content, loading, empty, empty-with-recommendations and
 * error states for one screen. It also fills in the texts, images, retry action and recommendation
 * list those states show. Most setters return the helper so calls can be chained after
 * construction. attachTo ties the helper to a lifecycle; on destroy it unregisters and drops the
 * layout, after which every call does nothing because each one goes through statusLayout?.
 * bindResource maps a Resource's state onto the same show calls.
 */
package app.framework.common.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R
import resource.Resource
import resource.ResourceState

class DefaultStateHelper @JvmOverloads constructor(var statusLayout: StatusLayout? = null) :
    LifecycleEventObserver {
    private var owner: LifecycleOwner? = null

    /**
     * Only ON_DESTROY acts. Clearing statusLayout lets the screen's views be freed even if this
     * helper outlives them; owner is still held.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner?.lifecycle?.removeObserver(this)
            statusLayout = null
        }
    }

    fun showContent() {
        statusLayout?.showState(StatusLayout.State.CONTENT, false)
    }

    fun showLoading() {
        statusLayout?.showState(StatusLayout.State.LOADING, false)
    }

    fun showEmpty() {
        statusLayout?.showState(StatusLayout.State.EMPTY, false)
    }

    fun showEmptyRecommend() {
        statusLayout?.showState(StatusLayout.State.EMPTY_RECOMMEND, false)
    }

    /** A search that found nothing shows the empty state. */
    fun showNoResult() = showEmpty()

    fun showError() {
        statusLayout?.showState(StatusLayout.State.ERROR, false)
    }

    /**
     * Only the last owner passed is stored, and that owner is the one unregistered from on
     * destroy.
     */
    fun attachTo(owner: LifecycleOwner): DefaultStateHelper {
        this.owner = owner
        owner.lifecycle.addObserver(this)

        return this
    }

    /**
     * Sets the EMPTY state's description and image; showNoResult and the empty case of
     * bindResource show this same state.
     */
    fun setEmptyContent(imageRes: Int, desc: String?): DefaultStateHelper {
        statusLayout?.apply {
            findStateView<TextView>(StatusLayout.State.EMPTY, R.id.state_empty_desc).text = desc
            findStateView<ImageView>(StatusLayout.State.EMPTY, R.id.state_empty_image).setImageResource(imageRes)
        }

        return this
    }

    /**
     * Each call sets the layout manager and adapter again but adds another item decoration and
     * touch listener. Calling it twice therefore doubles the item spacing and delivers each click
     * twice.
     */
    fun setEmptyRecommend(
        desc: String?,
        recommendTitle: String,
        layoutManager: RecyclerView.LayoutManager?,
        adapter: RecyclerView.Adapter<*>,
        onItemClickListener: OnItemClickListener,
        decoration: RecyclerView.ItemDecoration
    ): DefaultStateHelper {
        statusLayout?.apply {
            findStateView<TextView>(StatusLayout.State.EMPTY_RECOMMEND, R.id.state_empty_desc).text = desc
            findStateView<TextView>(StatusLayout.State.EMPTY_RECOMMEND, R.id.state_empty_recommend_title).text =
                recommendTitle
            val recyclerView = findStateView<RecyclerView>(StatusLayout.State.EMPTY_RECOMMEND, R.id.state_empty_recommend)
            recyclerView.apply {
                isNestedScrollingEnabled = false
                setLayoutManager(layoutManager)
                setAdapter(adapter)
                addItemDecoration(decoration)
            }
            findStateView<ImageView>(StatusLayout.State.EMPTY_RECOMMEND, R.id.state_empty_image)
                .setImageResource(R.drawable.img_list_empty_state)
            recyclerView.addOnItemTouchListener(onItemClickListener)
        }

        return this
    }

    /**
     * Fills the ERROR state and sets the retry button's listener; passing a null listener clears
     * it.
     */
    fun setErrorContent(desc: String?, retryListener: View.OnClickListener?): DefaultStateHelper {
        statusLayout?.apply {
            findStateView<TextView>(StatusLayout.State.ERROR, R.id.state_error_desc).text = desc
            findStateView<ImageView>(StatusLayout.State.ERROR, R.id.state_error_image)
                .setImageResource(R.drawable.img_error_state)
            findStateView<TextView>(StatusLayout.State.ERROR, R.id.state_error_retry).setOnClickListener(retryListener)
        }

        return this
    }

    /**
     * Unlike setErrorContent, this changes only the text, keeps the image and the retry listener,
     * and returns nothing, so it cannot be chained.
     */
    fun setErrorDesc(desc: String?) {
        statusLayout?.findStateView<TextView>(StatusLayout.State.ERROR, R.id.state_error_desc)?.text = desc
    }

    /** The error state's description, under the name the screens' merged consumers call. */
    fun setErrorMessage(message: String?) = setErrorDesc(message)

    /**
     * Same effect as setErrorContent, under another name.
     */
    fun setErrorState(desc: String?, listener: View.OnClickListener?): DefaultStateHelper {
        setErrorContent(desc, listener)
        return this
    }

    fun reset() {
        statusLayout?.reset()
    }

    /**
     * Shows the state a screen's [resource] is in: loading; an error with its message; or, on
     * success, the empty state when [considerEmptyResource] says the data is empty (then
     * [emptyCallback] runs) and the content otherwise (then [successCallback] gets the resource).
     * Other states leave the layout as it is.
     */
    fun <T> bindResource(
        resource: Resource<T>,
        considerEmptyResource: (Resource<T>) -> Boolean = { false },
        emptyCallback: () -> Unit = {},
        successCallback: (Resource<T>) -> Unit = {}
    ) {
        val state = resource.state
        // Loading is matched by equality, while the other two states are matched by type because
        // ErrorState and Success carry data. The error text is set before the state is shown. With
        // the default check, a Success always shows the content.
        when {
            state == ResourceState.Loading -> statusLayout?.showState(StatusLayout.State.LOADING, false)
            state is ResourceState.ErrorState -> {
                setErrorDesc(state.desc)
                showError()
            }
            state is ResourceState.Success -> {
                if (considerEmptyResource(resource)) {
                    showEmpty()
                    emptyCallback()
                } else {
                    showContent()
                    successCallback(resource)
                }
            }
        }
    }
}
