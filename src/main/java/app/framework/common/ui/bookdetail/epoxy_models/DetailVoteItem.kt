/*
 * Hosts the book-detail vote-ticket layout, which the binding inflates and attaches only on its
 * first access. bookExtension is lateinit and throws if it is read before it is set.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.book.model.NewBook
import app.ui.binding.BookVoteTicketBinding
import com.storyteller.app.R

class DetailVoteItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    var listenerVoteTicket: (() -> Unit)? = null
    var listenerLookVote: (() -> Unit)? = null


    lateinit var bookExtension: NewBook

    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        // Inflates with attachToRoot false and then adds the view by hand, so it is attached
        // exactly once.
        val rootView = inflater.inflate(R.layout.book_detail_item_vote_ticket, this, false)
        addView(rootView)
        BookVoteTicketBinding.bind(rootView)
    }

}
