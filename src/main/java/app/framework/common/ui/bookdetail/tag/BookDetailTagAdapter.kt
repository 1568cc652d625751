/*
 * Binds each tag string to the R.id.tag text of one item_book_detail_tag row.
 */
package app.framework.common.ui.bookdetail.tag

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R

class BookDetailTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_book_detail_tag) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tag, item)
    }
}
