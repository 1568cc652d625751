package app.framework.common.ui.bookdetail.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.CommentItemBinding
import comment.Comment
import com.storyteller.app.R

/**
 * Only a Context constructor exists, so this view can't be created from XML layouts.
 */
@SuppressLint("ViewConstructor")
class DetailCommentItem(context: Context) : FrameLayout(context) {

    lateinit var comment: Comment
    /**
     * Inflated with attachToRoot false, then added once on the first read of binding.
     */
    private val binding: CommentItemBinding by lazy {
        CommentItemBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.item_book_detail_comment, this, false)
                .also {
                    addView(it)
                }
        )
    }

    var listener: ((view: View, comment: Comment, index: Int) -> Unit)? = null


    fun setIndex(index: Int) {

    }
}
