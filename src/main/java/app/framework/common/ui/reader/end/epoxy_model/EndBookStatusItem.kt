/*
 * A FrameLayout on the end page that shows whether the book is finished or continuing and, for
 * original books, a follow control. Callers set book and lastPageBookInfo, then call updateStatus,
 * and a follow tap goes to listener.
 */
package app.framework.common.ui.reader.end.epoxy_model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.storyteller.app.R
import app.ui.binding.AuthorInfoBinding
import app.book.model.Book
import app.book.model.LastPageBookInfo

class EndBookStatusItem: FrameLayout {
    /**
     * Inflated and added to this view on first access, which is the first updateStatus call.
     */
    private val binding: AuthorInfoBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.end_book_status_layout, this, false).let {
            addView(it)
            AuthorInfoBinding.bind(it)
        }
    }

    fun updateStatus() {

        // Status 2 shows the finished text, and every other value, including unknown ones, shows
        // the to-be-continued text.
        when(book.status) {
            2 -> {
                binding.bookStatus.text = context.getString(R.string.status_text_finished)
                binding.bookStatusDesc.text = context.getString(R.string.status_text_finished_desc)
            }
            else -> {
                binding.bookStatus.text = context.getString(R.string.status_text_to_be_continue)
                binding.bookStatusDesc.text = context.getString(R.string.status_text_to_be_continue_desc)
            }
        }

        // The follow control is set up only when isOriginalBook is 1. Otherwise it is hidden.
        if(lastPageBookInfo.isOriginalBook == 1) {
            binding.followContainer.visibility = View.VISIBLE
            // A followStatus equal to DEFAULT_STATUS + 1, that is 1, shows the followed icon and
            // text, and 0 or any other value shows follow.
            binding.followIcon.setImageResource(if(lastPageBookInfo.followStatus==DEFAULT_STATUS+1) R.drawable.ic_end_book_followed else R.drawable.ic_end_book_follow)
            binding.followText.text = if(lastPageBookInfo.followStatus==DEFAULT_STATUS+1) context.getString(R.string.profile_followed) else context.getString(R.string.profile_follow)
            binding.followContainer.setOnClickListener {
                // listener is read at tap time, so it may be set after updateStatus, and when it
                // is null the tap does nothing.
                listener?.invoke()
            }
        } else {
            binding.followContainer.visibility = View.GONE
        }
    }

    lateinit var lastPageBookInfo: LastPageBookInfo

    lateinit var book: Book

    var listener: Function0<Unit>?=null

    constructor(context: Context) : super(context, null, 0)

    companion object{
        const val DEFAULT_STATUS = 0
    }
}
