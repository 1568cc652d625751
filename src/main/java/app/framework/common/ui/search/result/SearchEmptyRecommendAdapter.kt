/*
 * Binds each Book in the empty-result recommendations to a title, a cover loaded with default and
 * placeholder drawables, and a tag.
 */
package app.framework.common.ui.search.result

import image.GlideRequestOptions
import android.widget.ImageView
import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tapjoy.sdk.R
import app.book.model.Book

class SearchEmptyRecommendAdapter : BaseQuickAdapter<Any, BaseViewHolder>(com.storyteller.app.R.layout.item_empty_search_recommend) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are held as Any, so anything but a Book throws on this cast.
        val book = item as Book
        holder.setText(R.id.title, book.name)
        c0_2.g(f_2.B(mContext), book.cover?.vert ?: "", com.storyteller.app.R.drawable.default_cover, com.storyteller.app.R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.crossFade()).into(holder.getView<ImageView>(com.storyteller.app.R.id.cover))
        // The tag view is shown only when bookTag is non-empty.
        holder.setText(com.storyteller.app.R.id.book_tag, book.bookTag).setGone(com.storyteller.app.R.id.book_tag, book.bookTag.isNotEmpty())
    }
}
