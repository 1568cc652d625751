/*
 * Turns a tap in the ranking grid into a listener call that carries the tapped book's id as a
 * string and the item's whole recommend.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class RankingRecommendItemClickListener(private val item: RankingRecommendItem) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The position indexes recommend.books, the same list refresh diffed into the adapter.
        item.listener?.invoke(item.recommend.books[position].id.toString(), item.recommend)
    }
}
