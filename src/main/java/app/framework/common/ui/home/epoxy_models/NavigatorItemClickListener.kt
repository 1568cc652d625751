/*
 * Maps a tap position in the navigator grid to the matching StoreNavigation entry and hands that
 * entry to the view's listener, if one is set.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class NavigatorItemClickListener(private val item: NavigatorItem) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The position indexes storeNavigation, which is the same list refresh passed to the
        // adapter.
        item.listener?.invoke(item.storeNavigation[position])
    }
}
