package app.framework.common.ui.bookdetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.book.model.Book
import comment.Comment
import app.book.model.Recommend
import app.dialog.LoadingDialog
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import group.deny.highlight.HighlightGuide
import app.ui.binding.BookDetailBinding
import com.storyteller.app.R

/**
 * Book detail screen, placed by BookDetailActivity with the four arguments it reads in onAttach.
 * BaseFragment registers its login result launcher for this class.
 */
class BookDetailFragment : BaseFragment<BookDetailBinding>() {

    companion object {
        @JvmField
        val companion: Companion = this
    }

    /**
     * Filled in onAttach from the "book_id" argument. It stays "" if the argument is absent.
     */
    @JvmField
    var bookId = ""

    /**
     * "other" unless the activity passed a source page.
     */
    var sourcePage = "other"

    var recommendId = 0

    var rankType = ""

    /**
     * The page of the top view pager the screen shows; the rank type is reported only on page 0.
     */
    var viewPagerPosition = 0

    /**
     * The source page, read once when first asked for (after onAttach has set it).
     */
    @JvmField
    val sourcePageDelegate: Lazy<String> = lazy { sourcePage }

    /**
     * The book shown; null until the first detail has arrived.
     */
    @JvmField
    var bookDetail: Book? = null

    @JvmField
    var recommend: Recommend? = null

    /**
     * True once the book is on the shelf (the shelf button shows it).
     */
    @JvmField
    var hasLoaded = false

    /**
     * Distance the detail list has scrolled, in pixels; the toolbar fades over the first 40dp.
     */
    var pageNumber = 0

    /**
     * The comments the detail list shows, kept here so a changed comment can be replaced in place.
     */
    val comments: MutableList<Comment> = ArrayList()

    /**
     * The author's page to open when the book gives no author home link; empty opens nothing.
     */
    var replyTarget = ""

    @JvmField
    val controller = DetailController()

    @JvmField
    var mStateHelper: DefaultStateHelper? = null

    @JvmField
    var tipsHighlight: HighlightGuide? = null

    /**
     * The report dialog that is showing, if any.
     */
    @JvmField
    var dialogFragment: DialogFragment? = null

    val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    val viewModel by viewModels<BookDetailViewModel> {
        BookDetailViewModel.Factory(bookId.toIntOrNull() ?: 0)
    }

    val bookDetailViewModel: BookDetailViewModel
        get() = viewModel

    /** The user's rating of the book, which the score view shows and posts. */
    val scoreViewModel by viewModels<BookDetailAuthViewModel> { BookDetailAuthViewModel.Factory() }

    /**
     * Loads the detail of [bookId]; with [showLoading] the page shows its loading state meanwhile.
     */
    fun fetchValue(bookId: Int, showLoading: Boolean) {
        if (showLoading) mStateHelper?.showLoading()
        viewModel.loadBookDetail(bookId.toString())
    }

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
