/*
 * Shows store navigation entries as a four-column grid of icons and titles inside a
 * NestedScrollableHost. The caller sets storeNavigation and then calls refresh, which registers
 * the touch listener again, installs a fresh grid layout and replaces the adapter's data outright,
 * with no diff. A tap goes through NavigatorItemClickListener, which passes the tapped
 * StoreNavigation entry to listener. release removes the touch listener.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.StoreNavigation
import image.GlideRequestOptions
import app.shape.DimenUtil
import elritix.io.component.widget.NestedScrollableHost

class NavigatorItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : NestedScrollableHost(context, attrs) {

    val recyclerView = RecyclerView(context, attrs)
    val adapter = Adapter(context)
    lateinit var storeNavigation: List<StoreNavigation>
    var listener: ((StoreNavigation) -> Unit)? = null
    private val itemTouchListener by lazy { NavigatorItemClickListener(this) }

    init {
        addView(recyclerView)

        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        recyclerView.clipToPadding = true
        recyclerView.setPadding(DimenUtil.dpToPx(0), 0, DimenUtil.dpToPx(0), 0)
    }

    fun refresh() {
        // Removing before adding keeps one registration when refresh is called more than once.
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        recyclerView.addOnItemTouchListener(itemTouchListener)
        // A new four-span grid is set on every refresh; six entries, for example, fill one row of
        // four and one row of two.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // setNewData swaps in the whole list and redraws every cell, since no diff callback is
        // used here.
        adapter.setNewData(storeNavigation)
    }

    fun release() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    class Adapter(context: Context) :
            BaseQuickAdapter<StoreNavigation, BaseViewHolder>(R.layout.cqsc_store_type_navigation) {
        override fun convert(helper: BaseViewHolder, navigation: StoreNavigation) {
            helper.setText(R.id.store_item_navigation_name, navigation.title)
            Glide.with(mContext).load(navigation.icon).apply(GlideRequestOptions.defaultOptions())
                    .into(helper.getView<ImageView>(R.id.store_item_navigation_icon))
        }
    }
}
