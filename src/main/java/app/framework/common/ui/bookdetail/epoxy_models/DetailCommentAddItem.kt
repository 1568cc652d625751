/*
 * Book detail row showing the book's score and total comment count, both taken from
 * bookDetailScoreInfo by bindScore.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.BookDetailCommentBinding
import com.storyteller.app.R
import app.book.model.BookDetailScoreInfo

/**
 * Only a Context constructor exists, so this view is built in code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class DetailCommentAddItem(context: Context) : FrameLayout(context) {

    var listener:(() -> Unit) ?= null
    /**
     * Must be assigned before bindScore, which reads it without a check.
     */
    lateinit var bookDetailScoreInfo: BookDetailScoreInfo

    private val binding : BookDetailCommentBinding by lazy {
        BookDetailCommentBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.detail_add_a_comment, this, false)
                .also {
                    addView(it)
                }
        )
    }


    /** The book's score and comment count over the comments; a tap goes to [listener]. */
    fun bindScore() {
        val root = binding.root
        root.findViewById<TextView>(R.id.detail_comment_book_score).text = bookDetailScoreInfo.bookScore.toString()
        // commentNum is passed as text into the format string; for example, 12 comments fill its
        // argument with "12".
        root.findViewById<TextView>(R.id.detail_comment_peoples).text =
            context.getString(R.string.dialog_comment_total_des, bookDetailScoreInfo.commentNum.toString())
        root.setOnClickListener { listener?.invoke() }
    }
}
