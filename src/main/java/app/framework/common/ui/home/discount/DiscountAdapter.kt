/*
 * Binds a Book to the item_home_more_book row. The trimmed intro, the name and the subclass name
 * fill the text views. The vertical cover is loaded with Glide and center-cropped, with
 * place_holder_cover shown while loading and default_cover on failure.
 */
package app.framework.common.ui.home.discount

import androidx.appcompat.widget.AppCompatImageView
import app.book.model.Book
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import image.GlideRequestOptions

class DiscountAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_home_more_book) {
    override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(R.id.home_item_book_desc, item.intro.trim().toString())
                .setText(R.id.home_item_book_name, item.name)
                .setText(R.id.home_item_book_category, item.subclassName)
        val imageView = helper.getView<AppCompatImageView>(R.id.home_item_book_cover)
        Glide.with(imageView.context)
                .load(item.cover?.vert)
                .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .apply(GlideRequestOptions.centerCrop())
                .into(imageView)
    }

    /**
     * Uses the book id as the row id, or 0 when the item or its id is null, so such rows would
     * share one id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id?.toLong() ?: 0L
    }
}
