/*
 * Binds recommended books into grid rows, showing each name and the vertical cover loaded by
 * Glide, with a placeholder while loading and a default cover on failure.
 */
package app.framework.common.ui.library

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.Book
import image.GlideRequestOptions
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils

class LibraryRecommendAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_library_recommend) {
    override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(R.id.tv_book_name, item.name)

        Glide.with(mContext)
            .load(item.cover?.vert ?: "")
            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transition(GlideRequestOptions.crossFade())
            .into(helper.getView<ImageView>(R.id.book_item_cover))
    }

    /**
     * Row ids come from the book id, or 0 when getItem gives null for the position.
     */
    override fun getItemId(position: Int): Long {
        return (getItem(position)?.id ?: 0).toLong()
    }

}
