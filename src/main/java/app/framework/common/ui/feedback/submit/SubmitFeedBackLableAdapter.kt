/*
 * Shows the feedback type labels as a list of strings. The label at selectedPosition is drawn in
 * the accent colour on its own background, and the rest are grey on white.
 */
package app.framework.common.ui.feedback.submit

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R

class SubmitFeedBackLableAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.submit_feedback_item_labels, arrayListOf()) {

    /**
     * Position of the highlighted label, which is compared with each holder's
     * bindingAdapterPosition when the holder binds.
     */
    @JvmField
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder,item: String) {
        helper.apply {
        setText(R.id.submit_feedback_label_name,item)
            .setTextColor(R.id.submit_feedback_label_name,if(this@SubmitFeedBackLableAdapter.selectedPosition == bindingAdapterPosition) ContextCompat.getColor(mContext,R.color.colorAccent) else ContextCompat.getColor(mContext,R.color.color_A3A1A6))
        .setBackgroundRes(R.id.submit_feedback_label_name,if(this@SubmitFeedBackLableAdapter.selectedPosition == bindingAdapterPosition) R.drawable.bg_feed_back_item_type else R.color.white)
    }

    }

}
