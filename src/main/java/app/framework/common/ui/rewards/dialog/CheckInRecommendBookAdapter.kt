/*
 * Fills each row of item_dialog_recommend_book with a book's name, its vertical cover loaded
 * through Glide, and its tag, score and category.
 */
package app.framework.common.ui.rewards.dialog

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.Book

internal class CheckInRecommendBookAdapter(list: MutableList<Any?>) :
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_dialog_recommend_book, list) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Every item in the list must be a Book, or this cast throws.
        val book = item as Book
        holder.setText(R.id.book_item_name, book.name)
        // A missing cover or vertical cover URL becomes an empty string. A failed load shows the
        // default cover.
        Glide.with(holder.itemView).load(book.cover?.vert ?: "")
            .placeholder(R.drawable.placeholder_gray)
            .error(R.drawable.default_cover)
            .into(holder.getView<ImageView>(R.id.book_item_cover))
        holder.setText(R.id.book_tag, book.bookTag)
            .setGone(R.id.book_tag, false)
            .setGone(R.id.book_score, book.score > 0) // 根据数据决定TextView visibility/gone
            .setText(R.id.book_score, String.format("%.1f", book.score)) // 设置文本内容
            .setText(R.id.book_item_book_category, book.subclassName) // 设置文本内容
    }
}
