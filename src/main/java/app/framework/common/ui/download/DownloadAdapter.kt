/*
 * Binds each chapter download option row: its description, chapter count title, original price,
 * discount label and whether it is the selected row. DownloadItemClickListener moves
 * selectedPosition and rebinds the old and new rows, so only one row shows as selected.
 */
package app.framework.common.ui.download

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.ChapterDownloadItem

class DownloadAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.chapter_download_item) {
    //当前选择条目
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The list is typed Any, but every item must be a ChapterDownloadItem or this cast throws
        // ClassCastException.
        val data = item as ChapterDownloadItem
        holder.setText(
            R.id.download_desc,
            mContext.getString(
                when {
                    // A nonzero originPrice picks this text without checking selected. The chosen
                    // string is then formatted with the chapter title.
                    data.originPrice != 0 -> R.string.download_list_desc
                    data.selected -> R.string.download_list_downloaded_desc
                    else -> R.string.download_list_download_desc
                }
            ).format(data.chapterTitle)
        ).setText(
            R.id.download_title,
            if (data.chapterNum == -1) mContext.getString(R.string.download_chapter_num_all)
            else mContext.getString(R.string.download_chapter_num_next).format(data.chapterNum)
        ).setText(
            R.id.original_price,
            data.originPrice.toString()
        ).setText(
            R.id.download_discount,
            mContext.getString(R.string.download_chapter_discount, data.discountRelief.replace("-", ""))
        ).setGone(
            R.id.download_discount,
            data.discount < 1
        )
        val originPrice = holder.getView<TextView>(R.id.original_price)
        if (data.discount < 1) {
            // Assigning flags replaces every paint flag instead of adding one. The else branch
            // sets them back to 0, so a recycled row never keeps a strike-through left by an
            // earlier item.
            originPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            originPrice.setTextColor(mContext.resources.getColor(R.color.color_A3A1A6))
        } else {
            originPrice.paint.flags = 0
            originPrice.setTextColor(mContext.resources.getColor(R.color.color_333333))
        }
        holder.getView<View>(R.id.selected_view).isSelected = selectedPosition == holder.bindingAdapterPosition
    }
}
