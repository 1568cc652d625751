/*
 * Shows each RankBook as a top card whose only bound content is its vertical cover image,
 * center-cropped into book_detail_cover_iv.
 */
package app.framework.common.ui.bookdetail.topfans

import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.storyteller.app.R
import app.book.model.RankBook
import com.bumptech.glide.request.RequestOptions

class BookDetailRankTopAdapter :
    BaseQuickAdapter<RankBook, BaseViewHolder>(R.layout.book_detail_item_top_card) {
    override fun convert(holder: BaseViewHolder, item: RankBook) {
        val bookCoverIv: ShapeableImageView = holder.getView(R.id.book_detail_cover_iv)
        // A null bookCover passes null as the image source, with default_cover and
        // place_holder_cover given alongside; centerCrop scales the cover to fill the view and
        // trims the overflow.
        c0_2.g(
            f_2.C(bookCoverIv),
            item.bookCover?.vert,
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        )
            .apply(RequestOptions.centerCropTransform())
            .into(bookCoverIv)
    }
}
