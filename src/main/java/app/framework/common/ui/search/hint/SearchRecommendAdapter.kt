/*
 * Binds each recommended SearchBook into a ranked card: title, cover, hot count, score and a rank
 * badge whose look marks the top three.
 */
package app.framework.common.ui.search.hint

import image.GlideRequestOptions
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.search.model.SearchBook

class SearchRecommendAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_recommend) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are held as Any; anything that is not a SearchBook throws here.
        val book = item as SearchBook
        // setGone with true shows the view, so the hot count appears only when totalPv is neither
        // blank nor "0".
        holder.setText(R.id.title, book.name)
            .setGone(R.id.book_hot, book.totalPv.isNotBlank() && book.totalPv != "0")
            .setText(R.id.book_hot, book.totalPv)
        c0_2.g(f_2.B(mContext), book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.crossFade())
            .into(holder.getView<ImageView>(R.id.cover))

        // The score shows only when above zero; "%.1f" follows the default locale, so 8.5 may
        // print as "8,5".
        holder.setGone(R.id.book_score, book.bookScore > 0f).setText(
            R.id.book_score,
            String.format("%.1f", book.roundedBookScore)
        )
        val numView = holder.getView<TextView>(R.id.book_num)
        // Rank is 1-based: position 0 shows "1". Positions 0 to 2 each get their own badge and the
        // rest share one.
        numView.text = "${holder.absoluteAdapterPosition + 1}"
        when (holder.absoluteAdapterPosition) {
            0 -> {
                numView.setBackgroundResource(R.drawable.ic_item_search_recommend_book_1)
            }
            1 -> {
                numView.setBackgroundResource(R.drawable.ic_item_search_recommend_book_2)
            }
            2 -> {
                numView.setBackgroundResource(R.drawable.ic_item_search_recommend_book_3)
            }
            else -> {
                numView.setBackgroundResource(R.drawable.ic_item_search_recommend_book_normal)
            }
        }
    }
}
