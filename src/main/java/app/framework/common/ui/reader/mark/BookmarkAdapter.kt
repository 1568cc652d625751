/*
 * Binds each bookmark row: casts the list item to Bookmark, trims its description, and formats its
 * creation time, taken as milliseconds, with a per-minute pattern from resources in the default
 * locale before filling the title, description and time views.
 */
package app.framework.common.ui.reader.mark

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import group.deny.reader.config.OptionConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.book.model.Bookmark

class BookmarkAdapter(optionConfig: OptionConfig) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_book_mark) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Any item that is not a Bookmark throws ClassCastException here, so the list must hold
        // only bookmarks.
        val book = item as Bookmark
        val desc = book.markDesc.trim()
        val time = book.createTime
        // A new formatter is built for every bound row, so the pattern follows the current
        // resources and locale.
        val formatter =
            SimpleDateFormat(
                mContext.resources.getString(R.string.datetime_format_minute),
                Locale.getDefault()
            )
        val calendar =
            Calendar.getInstance().apply {
                timeInMillis = time
            }
        val date = formatter.format(calendar.time)
        helper.run {
            setText(R.id.title, book.chapterTitle)
                .setText(R.id.desc, desc)
                .setText(R.id.time, date)
        }
    }
}
