/*
 * A ranking section header. bindTitle shows the left title and, only when a right title is
 * present, the right selector with its arrow. A click on that selector marks the arrow selected,
 * calls listener and reports the click to Sensors analytics. handleClick does the same marking and
 * callback for clicks routed from outside, but does no tracking. rankingTitle is lateinit and must
 * be set before bindTitle.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R
import app.ui.binding.RankingSelectBinding
import app.book.model.RankingTitle

class BookRankingTitleItem(context: Context) : FrameLayout(context, null, 0) {
    private val binding: RankingSelectBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_ranking_title, this, false)
        addView(view)
        RankingSelectBinding.bind(view)
    }

    lateinit var rankingTitle: RankingTitle
    var listener: ((view: View) -> Unit)? = null

    /**
     * 更新标题和标签
     */
    fun bindTitle() {
        binding.rankingSelectTitle.text = rankingTitle.leftTitle
        binding.rankingRightLl.visibility =
            if (rankingTitle.rightTitle.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.rankingRightSelect.text = rankingTitle.rightTitle
        binding.rankingRightSelectIc.visibility =
            if (rankingTitle.rightTitle.isNullOrBlank()) View.GONE else View.VISIBLE
        // Each bind clears the arrow's selected state, so a selection from an earlier click does
        // not survive a rebind.
        binding.rankingRightSelectIc.isSelected = false
        binding.rankingRightLl.setOnClickListener {
            binding.rankingRightSelectIc.isSelected = true
            listener?.invoke(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    companion object {
        /**
         * A click on the right title as the merged ActivityCenterClickListener (kind 16) hands it
         * on: the arrow is marked selected before the listener gets the view, as bindTitle's own
         * click does.
         */
        @JvmStatic
        fun handleClick(item: BookRankingTitleItem, view: View) {
            // Unlike bindTitle's own listener, this path does not call
            // SensorsDataAutoTrackHelper.trackViewOnClick.
            item.binding.rankingRightSelectIc.isSelected = true
            item.listener?.invoke(view)
        }
    }
}
