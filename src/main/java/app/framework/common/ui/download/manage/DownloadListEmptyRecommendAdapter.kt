/*
 * Binds recommended books into rows, setting the title, loading the vertical cover with Glide and
 * showing the tag. The title id comes from com.tapjoy.sdk.R; all other ids and drawables come from
 * the app's R.
 */
package app.framework.common.ui.download.manage

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tapjoy.sdk.R
import image.GlideRequestOptions
import app.book.model.Book

class DownloadListEmptyRecommendAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(com.storyteller.app.R.layout.item_empty_search_recommend) {

    override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(R.id.title, item.name)
        // A null cover falls back to an empty string; failures show default_cover.
        Glide.with(mContext).load(item.cover?.vert ?: "")
            .error(com.storyteller.app.R.drawable.default_cover)
            .placeholder(com.storyteller.app.R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.crossFade())
            .into(helper.getView<ImageView>(com.storyteller.app.R.id.cover))
        // setGone with true makes the view visible, so the tag shows only when it is non-empty.
        helper.setText(com.storyteller.app.R.id.book_tag, item.bookTag)
            .setGone(com.storyteller.app.R.id.book_tag, item.bookTag.isNotEmpty())
    }
}
