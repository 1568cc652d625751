/*
 * Static title row for the comment section of book detail; it has no data to bind.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.DetailCommentTitleBinding
import com.storyteller.app.R

class DetailCommentTitleItem(context: Context) : FrameLayout(context) {

    private val binding: DetailCommentTitleBinding by lazy {
        DetailCommentTitleBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.book_detail_item_comment_title, this, false)
                .also {
                    addView(it)
                }
        )
    }

    /**
     * Reading binding forces the lazy inflation here, since no bind method would ever read it.
     */
    init {
        binding
    }
}
