package app.framework.common.ui.bookdetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseFragment
import app.ui.binding.BookDetailBinding
import com.storyteller.app.R

/**
 * Book detail screen, placed by BookDetailActivity with the four arguments it reads in onAttach.
 * BaseFragment registers its login result launcher for this class.
 */
class BookDetailFragment : BaseFragment<BookDetailBinding>() {

    /**
     * Filled in onAttach from the "book_id" argument. It stays "" if the argument is absent.
     */
    var bookId = ""

    /**
     * "other" unless the activity passed a source page.
     */
    var sourcePage = "other"

    var recommendId = 0

    var rankType = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookDetailBinding {
        return BookDetailBinding.bind(inflater.inflate(R.layout.book_detail_frag, container, false))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            bookId = it.getString("book_id") ?: ""
            sourcePage = it.getString("source_page") ?: "other"
            recommendId = it.getInt("recommend_id", 0)
            rankType = it.getString("rank_type") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbar.setNavigationOnClickListener { requireActivity().finish() }
    }
}
