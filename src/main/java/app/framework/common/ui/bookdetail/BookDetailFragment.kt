package app.framework.common.ui.bookdetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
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

    /** Book reports and blocks (ReportBookViewModel), as the comment screens hold it. */
    val reportViewModel by viewModels<ReportBookViewModel> { ReportBookViewModel.Factory() }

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

    /**
     * Back from the comments (776, dispatchResult of list code 5) or the top fans (777): the
     * comments and the fans shown here are read again.
     */
    override fun onLoginResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 776) viewModel.loadRecommendBooks()
        if (requestCode == 777) viewModel.refreshBookStatus()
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
        val b = binding!!
        b.toolbar.setNavigationOnClickListener(ActionClickListener(this, 0))
        mStateHelper = DefaultStateHelper(b.listStatus).apply {
            attachTo(viewLifecycleOwner)
            setErrorContent(getString(R.string.something_went_wrong), DetailClickListener(this@BookDetailFragment, 1))
            showLoading()
        }
        val layoutManager = GridLayoutManager(requireContext(), 4)
        controller.spanCount = 4
        layoutManager.spanSizeLookup = controller.spanSizeLookup
        b.list.layoutManager = layoutManager
        b.list.setController(controller)
        b.list.addOnScrollListener(BookDetailScrollListener(this, layoutManager))
        controller.setOnEpoxyItemClickedListener(BookDetailItemClickListener(this))
        b.share.setOnClickListener(ClickDispatcher(this, 0))
        b.report.setOnClickListener(DetailClickListener(this, 0))
        b.download.setOnClickListener(ViewClickDispatcher(this, 0))
        val main = AndroidSchedulers.mainThread()
        disposables.addAll(
            b.addLibrary.clicks().subscribe(BookDetailStateConsumer(this, 0)),
            b.read.clicks().subscribe(BookDetailFragmentConsumer(this, 0)),
            b.sendGift.clicks().subscribe(DetailUiConsumer(this, 0)),
            viewModel.refreshSubject.observeOn(main).subscribe(DetailUiConsumer(this, 3)),
            viewModel.chapterRangeSubject.observeOn(main).subscribe(DetailBookConsumer(this, 0)),
            reportViewModel.blockSubject.observeOn(main).subscribe(BookDetailResultConsumer(this, 0)),
            viewModel.bookInfoSubject.observeOn(main).subscribe(DetailBookConsumer(this, 1)),
            viewModel.errorSubject.observeOn(main).subscribe { if (!controller.hasBookData()) mStateHelper?.showError() },
            viewModel.readSubject.observeOn(main).subscribe(BookDetailEventConsumer(this, 0)),
            viewModel.commentSubject.observeOn(main).subscribe(BookDetailConsumer(this, 1)),
            viewModel.ratingSubject.observeOn(main).subscribe(BookDetailResultConsumer(this, 1)),
            viewModel.recommendSubject.observeOn(main).subscribe(BookDetailFragmentConsumer(this, 3)),
            viewModel.collectionSubject.observeOn(main).subscribe(BookDetailStateConsumer(this, 3)),
            viewModel.stateSubject.observeOn(main).subscribe(DetailUiConsumer(this, 2)),
            viewModel.rewardSubject.observeOn(main).subscribe(DetailUiConsumer(this, 1)),
            viewModel.reportDataSubject.observeOn(main).subscribe(BookDetailEventConsumer(this, 1)),
            viewModel.pageChangeWithIdSubject.observeOn(main).subscribe(BookDetailFragmentConsumer(this, 1)),
            reportViewModel.commentSubject.observeOn(main).subscribe(BookDetailConsumer(this, 0)),
            reportViewModel.bookSubject.observeOn(main).subscribe(DetailBookConsumer(this, 2)),
            scoreViewModel.observeDetail().observeOn(main).subscribe(BookDetailFragmentConsumer(this, 2)),
        )
        viewModel.localDataSource.getFoldersByType(bookId.toIntOrNull() ?: 0).subscribe(DetailListConsumer(viewModel, 0)).also { disposables.add(it) }
        // loaded again now that every subject has its subscriber (the view model's first load may
        // have answered before: its errors go out on a PublishSubject)
        fetchValue(bookId.toIntOrNull() ?: 0, true)
    }
}

/** Detail comment like after login (list code 2): the like goes through the page-change throttle. */
fun addLikeCallback(fragment: BookDetailFragment, position: Int, comment: Comment): () -> Unit =
    { fragment.viewModel.pageChangeSubject.onNext(Pair(position, comment)) }

/** Login from the list (codes 3 and 24): the detail reloads for the signed-in user. */
fun reloadAfterLogin(fragment: BookDetailFragment): () -> Unit =
    { fragment.fetchValue(fragment.bookId.toIntOrNull() ?: 0, false) }

/**
 * The reason chosen in the book's report dialog is sent as the report's type; the server's message
 * reaches the report view model's bookSubject, which the screen shows (DetailBookConsumer 2).
 */
fun showReportDialogCallback(fragment: BookDetailFragment): (String) -> Unit = { reason ->
    val viewModel = fragment.reportViewModel
    viewModel.disposables.add(
        viewModel.repository.getRecommendSection(fragment.bookId.toIntOrNull() ?: 0, reason)
            .map(RxMappers.VALUE_TO_RESULT as io.reactivex.functions.Function<Any, Any>)
            .onErrorReturn(RxMappers.ERROR_TO_RESULT as io.reactivex.functions.Function<Throwable, Any>)
            .subscribe { result -> viewModel.bookSubject.onNext(result as resource.Resource<app.book.model.Message>) }
    )
}
