/*
 * Turns a tap in a HorizontalScroller row into a listener call that carries the tapped book's id
 * as a string and the scroller's whole recommend.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class HorizontalScrollerItemClickListener(
        private val scroller: HorizontalScroller
) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The position is used as an index into recommend.books, so that list must be the one the
        // adapter was given in refresh.
        scroller.listener?.invoke(scroller.recommend.books[position].id.toString(),
                                  scroller.recommend)
    }
}
