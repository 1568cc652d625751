/*
 * Binds a BookDetailTopBook to a top card: its vertical cover, center-cropped into the shape image
 * view, and its totalPv text.
 */
package app.framework.common.ui.bookdetail.topfans

import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.storyteller.app.R
import app.book.model.BookDetailTopBook
import com.bumptech.glide.request.RequestOptions

class BookDetailTopAdapter :
    BaseQuickAdapter<BookDetailTopBook, BaseViewHolder>(R.layout.book_detail_item_top_card) {
    override fun convert(holder: BaseViewHolder, item: BookDetailTopBook) {
        val bookCoverIv: ShapeableImageView = holder.getView(R.id.book_detail_cover_iv)
        c0_2.g(
            f_2.C(bookCoverIv),
            item.vert,
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        )
            .apply(RequestOptions.centerCropTransform())
            .into(bookCoverIv)
        // The visibility flag compares strings, so only exactly "0" is treated differently: "00"
        // or "0.0" count as non-zero. The text is set in either case.
        holder.setText(R.id.tv_total_pv, item.totalPv)
            .setGone(R.id.tv_total_pv, item.totalPv != "0")
    }
}
