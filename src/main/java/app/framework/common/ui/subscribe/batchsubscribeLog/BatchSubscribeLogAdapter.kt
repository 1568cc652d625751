/*
 * Lists batch subscription details by binding each item's chapter title into the item_batch_record
 * layout; the backing list starts empty.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import java.util.ArrayList
import app.book.model.BatchSubscribeDetail

class BatchSubscribeLogAdapter : BaseQuickAdapter<BatchSubscribeDetail, BaseViewHolder>(R.layout.item_batch_record, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: BatchSubscribeDetail) {
        helper.setText(R.id.item_batch_record_title, item.chapterTitle)
    }
}
