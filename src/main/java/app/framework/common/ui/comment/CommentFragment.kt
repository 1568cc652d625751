/*
 * Shows a book's comments in a paged, sortable list under a collapsing header bound from the view
 * model's book info. onViewCreated wires everything: row clicks, load-more, pull-to-refresh, the
 * sort popup, the add button, and subscriptions to the view model's subjects for book info,
 * comment pages, like, report and delete results, each observed on the main thread. Most reloads
 * follow one pattern: clear the adapter rows, then call viewModel.setSortType(sortType), whose
 * next comments emission refills the list. hasMore, page, sortType and totalComments are public
 * mutable fields.
 */
package app.framework.common.ui.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.ReportBookViewModel
import app.framework.common.widgets.DefaultStateHelper
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import comment.Comment
import app.ui.binding.BookCommentBinding
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import app.book.model.Book
import app.book.model.ComplaintChapter
import app.book.model.Message
import org.json.JSONObject
import resource.Resource
import resource.ResourceState
import app.startup.ErrorMessageHelper
import app.state.AppState

class CommentFragment : BaseFragment<BookCommentBinding>(), ScreenAutoTracker {

    /**
     * The layout is inflated without attaching it to container, and the binding wraps that root.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookCommentBinding {
        return BookCommentBinding.bind(inflater.inflate(R.layout.book_comment_list_frag, container, false))
    }

    /**
     * The pull-to-refresh handler resets page to 0 and hasMore to true. Each successful page sets
     * hasMore from whether it lists a next page.
     */
    @JvmField var hasMore: Boolean = true
    @JvmField var page: Int = 0

    /**
     * Stays empty until onAttach copies the book_id argument. The view model's factory parses it
     * with toInt, so viewModel must not be touched before onAttach, and a missing or non-numeric
     * book_id makes that parse throw NumberFormatException.
     */
    internal var bookId = ""

    /**
     * Holds the latest book from bookInfoSubject, set just before the header is bound from it.
     */
    var refreshSignal: Book? = null

    /**
     * Created on first access and scoped to this fragment. The factory receives the parsed book
     * id.
     */
    val viewModel by viewModels<CommentViewModel> { CommentViewModel.ViewModelFactory(bookId.toInt()) }
    /**
     * The adapter is created once and outlives view recreation, which is why onViewCreated clears
     * its rows before binding.
     */
    val adapter: CommentListAdapter by lazy { CommentListAdapter() }

    // 1 sorts by likes, 0 by date
    @JvmField var sortType = 1

    /**
     * Created on first use through ReportBookViewModel.Factory. BlockUserAction calls into it, and
     * its observeBlocks stream triggers a full reload here.
     */
    internal val reportBookViewModel: ReportBookViewModel by lazy {
        ViewModelProvider(this, ReportBookViewModel.Factory()).get(ReportBookViewModel::class.java)
    }

    /**
     * Null until onViewCreated builds it over commentListState, hence the safe call in the
     * comments stream.
     */
    @JvmField var stateHelper: DefaultStateHelper? = null

    /** The book's comment count; a deleted comment (ObserverDispatcher kind 6) counts it down. */
    @JvmField var totalComments = 0

    /**
     * SortPopupProvider colors its tabs with this: accent for the active sort, color_333333 for
     * the other. It needs an attached context because of requireContext.
     */
    fun getSortTextColor(isSelected: Boolean): Int {
        if (isSelected)
            return ContextCompat.getColor(requireContext(), R.color.colorAccent)
        else
            return ContextCompat.getColor(requireContext(), R.color.color_333333)
    }

    /**
     * ScreenAutoTracker reads this screen name and the properties below for analytics.
     */
    override fun getScreenUrl(): String = "comment_all"

    override fun getTrackProperties(): JSONObject =
        androidx.constraintlayout.core.widgets.analyzer.e_2.f("\$title", "comment_all")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments, or no book_id key, bookId stays empty.
        arguments?.let {
            bookId = it.getString("book_id") ?: ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 666 is the request code of the login screen
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            // After a successful login the rows are dropped and the current sort is requested
            // again. This is the same reload used after posting a comment or blocking a user.
            adapter.data.clear()
            viewModel.setSortType(sortType)
        }
    }

    /**
     * These hold the last shown more menu and sort list. Each new popup replaces the previous
     * reference.
     */
    @JvmField var moreTipsPopup: group.deny.highlight.HighlightGuide? = null
    @JvmField var sortPopup: group.deny.highlight.HighlightGuide? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.data.clear()

        binding!!.commentListRefresh.setScollUpChild(binding!!.commentListRv)
        binding!!.commentListRv.adapter = adapter
        binding!!.commentListRv.layoutManager = LinearLayoutManager(context)

        // Handles taps on child views of a row. position indexes adapter.data, and the cast
        // expects every row to be a Comment.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = adapter.data[position] as Comment
            when (view?.id) {
                R.id.comment_item_like_num -> {
                    // If DomainModelMapper.l fails, the no_network string goes to f_2.w and no
                    // like is queued.
                    if (!DomainModelMapper.l(context)) {
                        com.bumptech.glide.f_2.w(context, getString(R.string.no_network))
                    } else {
                        // This lambda, given to requireLoginFrom with request code 666, pushes the
                        // row's position and comment onto likeSubject. The throttled subscription
                        // below turns that into a like or unlike call.
                        requireLoginFrom(this@CommentFragment, 666) { viewModel.likeSubject.onNext(Pair(position, entity)) }
                    }
                }

                R.id.comment_more -> {
                    val highlightView = view.findViewById<View>(R.id.comment_more)
                    val commentId = entity.commentId
                    val userId = entity.userId
                    val inflate =
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.book_comment_popup_more, null)
                    val tvDelete = inflate.findViewById<TextView>(R.id.tooltips_delete)
                    val tvReport = inflate.findViewById<TextView>(R.id.tooltips_report)
                    // The first entry depends on ownership. A comment whose userId equals
                    // AppState.count offers delete, and any other offers block. The icon on the
                    // next line follows the same test.
                    tvDelete.text = getString(if (userId == AppState.count) R.string.delete else R.string.comment_block_text)
                    tvDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            if (userId == AppState.count) R.drawable.ic_comment_more_delete else R.drawable.ic_comment_more_block, 0, 0, 0)
                    tvReport.text = getString(R.string.report_issue_menu)
                    // The listener receives the comment's userId along with the position and
                    // comment id captured at tap time.
                    tvDelete.setOnClickListener(
                        CommentActionClickListener(userId, this@CommentFragment, position, commentId, 0)
                    )
                    tvReport.setOnClickListener(
                        CommentToolClickListener(this@CommentFragment, commentId, 0)
                    )
                    // The menu is drawn by a HighlightGuide over the tapped more button. Its
                    // bottom lines up with the button's bottom and its end with the button's
                    // start.
                    val highlight = group.deny.highlight.HighlightGuide(this@CommentFragment)
                    highlight.setHighlightParameter {
                        val parameter = guide.HighlightParameter()
                        parameter.highLightView = highlightView
                        parameter.tipsView = inflate
                        val constraints = guide.Constraints.BottomToBottomOfHighlight.plus(guide.Constraints.EndToStartOfHighlight)
                        // Clearing first leaves the list holding exactly these two constraints,
                        // whatever it held on creation.
                        parameter.constraints.clear()
                        parameter.constraints.addAll(constraints)
                        parameter
                    }
                    highlight.setTransparentBackground()
                    highlight.interceptBackPressed()
                    moreTipsPopup = highlight
                    highlight.show()
                }
            }
        }

        // Load-more asks the view model for the next page. The comments subscription appends it
        // and then calls loadMoreComplete or loadMoreEnd.
        adapter.setOnLoadMoreListener({
            viewModel.loadMore()
        }, binding!!.commentListRv)

        // The label follows sortType: liked for 1, latest for any other value.
        binding!!.rightSelect.text =
            if (sortType == 1) resources.getString(R.string.comment_liked)
            else resources.getString(R.string.comment_latest)

        // The error retry requests the current sort again without clearing the rows.
        stateHelper = DefaultStateHelper(binding!!.commentListState).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.ic_book_detail_comment_empty, getString(R.string.there_is_nothing))
            setErrorContent(getString(R.string.something_went_wrong)) { viewModel.setSortType(sortType) }
        }

        binding!!.toolbar.setNavigationOnClickListener(CloseClickListener(this))
        binding!!.collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBar)
        binding!!.topPanel.addOnOffsetChangedListener(CommentAppBarListener(this))

        // Tapping the sort row marks its icon selected and opens the list built by
        // SortPopupProvider. SortResetAction sets the icon back to unselected.
        val sort = binding!!.sortRightLl.clicks().subscribe({
            binding!!.rightSelectIc.isSelected = true
            val highlight = group.deny.highlight.HighlightGuide(this)
            highlight.setHighlightParameter(SortPopupProvider(this))
            highlight.setTransparentBackground()
            highlight.interceptBackPressed()
            sortPopup = highlight
            highlight.show()
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(sort)

        val addComment = binding!!.addComment.clicks().subscribe({
            // Adding a comment also requires login with request 666. AddCommentAction then opens
            // the dialog for this book.
            requireLoginFrom(this, 666, null, AddCommentAction(this))
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(addComment)

        addDisposables(
            binding!!.commentListRefresh.refreshes().doOnNext {
                    page = 0
                    hasMore = true
                    viewModel.setSortType(sortType)
                }.subscribe()
        )

        // Each block emission clears every row and reloads the current sort on the main thread.
        val blockUser = reportBookViewModel.observeBlocks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.data.clear()
                viewModel.setSortType(sortType)
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        addDisposable { blockUser }

        // bind header
        val bookInfo = viewModel.bookInfoSubject
        // Each book is stored in refreshSignal before HeaderBindConsumer binds the header, so the
        // field is current when binding runs.
        val bookUpdates = androidx.appcompat.widget.h_2.c(bookInfo, bookInfo).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { refreshSignal = it }
        addDisposables(
            bookUpdates.doOnNext(HeaderBindConsumer(this, 0)).subscribe()
        )

        val comments = viewModel.commentsSubject
        addDisposables(
            androidx.appcompat.widget.h_2.c(comments, comments).observeOn(AndroidSchedulers.mainThread())
                // the page's state on the state view: an error, no comments on the first page, or the list
                .doAfterNext { r -> stateHelper?.run { if (r.state is ResourceState.Error) showError() else if (adapter.data.isEmpty()) showEmpty() else showContent() } }
                .doAfterNext { r -> if (r.state is ResourceState.Success || r.state is ResourceState.Error) binding?.commentListRefresh?.isRefreshing = false }
                .subscribe({ resource ->
                val paged = resource.data
                // Only a success with data touches the adapter; loading and error emissions just
                // pass through. Each doAfterNext step runs after this handler returns, the refresh
                // stop first and the state check last, so the state view judges the rows just set.
                // For example, an empty first page gives setNewData(empty), the spinner stops, and
                // then showEmpty.
                if (resource.state is ResourceState.Success && paged != null) {
                    // The first page replaces the rows and later pages are appended (the view model
                    // has recorded the next page by the time this runs); a next page means more exist.
                    val clear = viewModel.firstPage
                    val list = paged.data
                    val more = paged.next != null
                    hasMore = more
                    // Every successful page overwrites totalComments with the server total.
                    totalComments = paged.total
                    if (clear) adapter.setNewData(list) else adapter.addData(list)
                    // An empty page ends load-more even if a next page is listed. For example, 20
                    // rows with next set give loadMoreComplete, while 20 rows without next, or 0
                    // rows, give loadMoreEnd(true).
                    if (list.isEmpty()) {
                        adapter.loadMoreEnd(true)
                    } else {
                        if (more) adapter.loadMoreComplete() else adapter.loadMoreEnd(true)
                    }
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )

        val likeResult = viewModel.likeResultSubject
        addDisposables(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(likeResult, likeResult).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    val result = resource.data
                    if (resource.state is ResourceState.Success && result != null) {
                        // A like result carries a position and the updated comment, and setData
                        // replaces the row at that position.
                        adapter.setData(result.first, result.second)
                    }
                }.subscribe()
        )

        val likes = viewModel.likeSubject
        // throttleFirst drops taps arriving within 1000 ms of the last forwarded one, so a quick
        // double tap sends one request. The request asks for the opposite of the comment's current
        // isVoted.
        addDisposables(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(likes, likes)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { pair ->
                    viewModel.likeOrUnlikeComment(pair.second.commentId, !pair.second.isVoted)
                }.subscribe()
        )

        // Report results, success or failure, go to dispatchResult on the main thread.
        addDisposable {
            val reports = viewModel.reportSubject
            androidx.appcompat.widget.h_2.c(reports, reports)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { dispatchResult(it) }
        }

        val deleteResult = viewModel.resultSubject
        addDisposables(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(deleteResult, deleteResult).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    val result = resource.data
                    if (resource.state is ResourceState.Success && result != null) {
                        // A successful delete removes the row at the position recorded when the
                        // more menu was opened, as carried through DeleteCommentAction.
                        adapter.remove(result.first)
                    }
                }.subscribe()
        )
    }

    /**
     * On Success, the text of the triple's Message is passed to f_2.w. On ErrorState,
     * ErrorMessageHelper builds text from the error's code and message. Any other state does
     * nothing, and only the triple's third element is read.
     */
    fun dispatchResult(resource: Resource<out Triple<Int, Int, Message>>) {
        val resourceState = resource.state
        if (resourceState is ResourceState.Success) {
            com.bumptech.glide.f_2.w(requireContext(), resource.data?.third?.message)
        } else if (resourceState is ResourceState.ErrorState) {
            val errorMessage =
                ErrorMessageHelper.errorMessage(requireContext(), resourceState.code, resourceState.message)
            com.bumptech.glide.f_2.w(context, errorMessage)
        }
    }

    companion object {
        /**
         * Runs the item-child click listener onViewCreated set on the adapter, for the merged DispatchCallback
         * callback (kind 2).
         */
        fun onItemChildClicked(
            fragment: CommentFragment,
            adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Does nothing when no listener has been set on the adapter.
            adapter.onItemChildClickListener?.onItemChildClick(adapter, view, position)
        }
    }

}
