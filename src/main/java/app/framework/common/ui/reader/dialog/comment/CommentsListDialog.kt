/*
 * Shows a bottom-anchored dialog that cannot be cancelled by back or outside taps, listing
 * comments for a book, chapter or paragraph, and lets the user post, like, report, delete or
 * block. The dialog's arguments are read lazily into a RequestCommentModel, which keys
 * CommentsViewModel. That view model sends pages through stateSubject, and spam-matching entries
 * are dropped before the rest reach CommentsListAdapter. Posting goes through CommentViewModel,
 * whose results clear the list and trigger a refresh. Row actions go through runAfterLogin or a
 * HighlightGuide tip whose buttons open confirm dialogs that call back into the view models. All
 * subscriptions are made in onViewCreated and held in disposables.
 */
package app.framework.common.ui.reader.dialog.comment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseDialogFragment
import app.framework.common.ui.bookdetail.ReportBookViewModel
import app.framework.common.ui.bookdetail.CommentViewModel
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.settings.CommonTwoDialog
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.CommentDialogBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R
import comment.Comment
import group.deny.highlight.HighlightGuide
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.state.AppState
import java.util.concurrent.TimeUnit

class CommentsListDialog : BaseDialogFragment<CommentDialogBinding>() {

    /** The dialog's views; valid from createBinding until the view is destroyed. */
    override val mBinding: CommentDialogBinding
        get() = binding!!

    /**
     * Scoped to this fragment; its observeBlocks stream removes rows in onViewCreated, and the
     * block confirmation in onMoreClick calls blockUser on it.
     */
    val mReportBookViewModel by lazy {
        ViewModelProvider(this, ReportBookViewModel.Factory()).get(ReportBookViewModel::class.java)
    }
    @JvmField val commentViewModel = lazy {
        ViewModelProvider(this, CommentViewModel.CommentViewModelFactory()).get(CommentViewModel::class.java)
    }
    val mCommentViewModel by commentViewModel

    /**
     * Each argument is read once, on first access; a missing bundle or key gives 0, and that 0 is
     * then used wherever the value is passed on.
     */
    private val bookIdLazy = lazy { arguments?.getInt("book_id", 0) ?: 0 }
    private val typeLazy = lazy { arguments?.getInt("type", 0) ?: 0 }
    private val chapterIdLazy = lazy { arguments?.getInt("chapter_id", 0) ?: 0 }
    private val chapterCodeLazy = lazy { arguments?.getInt("chapter_code", 0) ?: 0 }
    private val indexOfParagraphLazy =
        lazy { arguments?.getInt("index_of_paragraph", 0) ?: 0 }

    /**
     * Built on first use from book, type, chapter and paragraph values (chapter code is not part
     * of it), so the arguments must be set before anything first reads it.
     */
    val requestCommentModel = lazy {
        RequestCommentModel(mBookId, mType, mChapterId, mIndexOfParagraph)
    }

    val mBookId get() = bookIdLazy.value
    val mType get() = typeLazy.value

    val mChapterId get() = chapterIdLazy.value
    val mIndexOfParagraph get() = indexOfParagraphLazy.value

    /**
     * The factory only matters on first creation: afterwards ViewModelProvider returns the
     * existing CommentsViewModel for this fragment, so the request model it was built with stays
     * fixed.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this,
            CommentsViewModel.Factory(requestCommentModel.value)
        ).get(CommentsViewModel::class.java)
    }

    val mViewModel
        get() = viewModelLazy.value

    private val adapterLazy = lazy { CommentsListAdapter() }
    val mAdapter get() = adapterLazy.value
    /**
     * Null until onViewCreated, so the stateHelper?. calls made before then do nothing.
     */
    @JvmField var stateHelper: DefaultStateHelper? = null
    @JvmField var pendingCount: Int = 0
    /** The comment type the dialog was opened with (argument "type"). */
    val commentType get() = mType
    /** The comment total last shown in the title. */
    var totalCount = 0
    /** The comment list's adapter. */
    val commentAdapter get() = mAdapter
    /** The list's state view, set in onViewCreated. */
    val mStateHelper: DefaultStateHelper get() = stateHelper!!

    // The dialog's arguments, adapter and view model as its Java handlers read them.
    val bookId get() = mBookId
    val type get() = mType
    val chapterId get() = mChapterId
    val chapterCode get() = chapterCodeLazy.value
    val viewModel get() = mViewModel
    val adapter get() = mAdapter
    /**
     * Holds the tip from the latest showMoreTips call, so the tip's button handlers can dismiss
     * it.
     */
    var highlighter: HighlightGuide? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentDialogBinding {
        return CommentDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_comment_list,
                container,
                false
            )
        )
    }

    /**
     * Request code 2020 with RESULT_OK clears the list before refresh, because page results are
     * appended with addData rather than replacing the rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2020) {
            if (resultCode == Activity.RESULT_OK) {
                mAdapter.data.clear()
                mViewModel.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The input takes focus, and so the keyboard, only when AppState.hasItems is true; setting
        // isFocusable to false also clears focus in touch mode on an Android view.
        if (AppState.hasItems) {
            mBinding.commentInput.isFocusable = true
            mBinding.commentInput.isFocusableInTouchMode = true
        } else {
            mBinding.commentInput.isFocusable = false
        }
    }

    override fun onStart() {
        super.onStart()

        // full width, wrapped height, transparent background, anchored at the bottom
        if (dialog != null && dialog!!.window != null) {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireContext(), R.style.BottomSheetEditStyle)
        // Both the fragment and the dialog are made non-cancelable, so back presses and outside
        // taps leave it open; closeButton's dismiss closes it.
        isCancelable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Type 2 gets the send-comments title; every other type, including the default 0, gets the
        // loading title.
        if (mType == 2) {
            mBinding.titleView.text =
                resources.getString(
                    R.string.reader_setting_send_comments
                )
        } else {
            mBinding.titleView.text =
                resources.getString(
                    R.string.dialog_comment_loading_des
                )
        }

        stateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(
                imageRes = R.drawable.img_list_empty_state,
                desc = getString(R.string.there_is_nothing)
            )
            // Retry clears first, because a later page can fail after earlier pages were added.
            setErrorContent(
                desc = getString(R.string.something_went_wrong),
                retryListener = {
                    mAdapter.data.clear()
                    mViewModel.refresh()
                }
            )
        }
        mBinding.closeButton.setOnClickListener {
            dismiss()
        }

        mBinding.commentList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CommentsListDialog.mAdapter
        }.also {

            // Load-more requests call loadComments; the fetched page arrives on stateSubject below
            // and is appended there.
            mAdapter.setOnLoadMoreListener(
                {
                    mViewModel.loadComments()
                }, mBinding.commentList
            )
        }

        // Keeps submitButton enabled only for non-blank text, so input of three spaces leaves it
        // disabled.
        disposables.add(
            mBinding.commentInput.textChanges()
                .doOnNext {
                    mBinding.submitButton.isEnabled = it.isNotBlank()
                }
                .subscribe()
        )
        // the input needs a logged-in user
        disposables.add(
            mBinding.commentInput
                .clicks()
                .doOnNext {
                    runAfterLogin(block = CommentsListDialogCommentClicked)
                }
                .subscribe()
        )
        disposables.add(
            mBinding.commentInput.textChanges()
                .map { it.toString() }
                .doOnNext { }
                .subscribe()
        )

        // throttleFirst passes the first tap and drops others for 400 ms, so a double tap sends
        // once; the text is re-checked and trimmed, so "  hi " is sent as "hi".
        disposables.add(
            mBinding.submitButton
                .clicks()
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .filter {
                    mBinding.commentInput.text.toString().isNotBlank()
                }
                .map {
                    mBinding.commentInput.text.toString().trim()
                }
                .doOnNext {
                    mCommentViewModel.submitComment(mType, mBookId, mChapterId, it, mIndexOfParagraph)
                }
                .subscribe()
        )

        // Rows whose item is gone are ignored; likes need login and go to pageRequests through
        // CommentsListDialogAddLike, and the more button opens the tip.
        mAdapter.setOnItemChildClickListener { _, childView, position ->
            val item = mAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (childView.id) {
                R.id.likesCountView -> {
                    runAfterLogin(block = CommentsListDialogAddLike(this, position, item))
                }
                R.id.more -> {
                    showMoreTips(childView, position, item)
                }
            }
        }

        // Each block result with data removes the adapter row at result.first; results without
        // data are ignored.
        val blockUser = mReportBookViewModel.observeBlocks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.data?.let { result -> mAdapter.remove(result.first) }
            }
        addDisposable { blockUser }

        // Null data shows the error view and keeps rows already loaded. Otherwise spam-matching
        // comments are dropped, the rest appended and load-more marked complete; if the adapter is
        // still empty, as with a first page whose comments all match SPAM_PATTERN, the empty view
        // shows.
        disposables.add(
            mViewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    val page = result.data
                    if (page == null) {
                        stateHelper?.showError()
                    } else {
                        mAdapter.addData(page.data.filterNot { it.commentContent.matches(SPAM_PATTERN) })
                        mAdapter.loadMoreComplete()
                        if (mAdapter.data.isEmpty()) {
                            stateHelper?.showEmpty()
                        } else {
                            stateHelper?.showContent()
                        }
                    }
                }
                .subscribe()
        )

        // After a submission the list is cleared before refresh, so the reloaded pages replace the
        // old rows instead of being appended after them.
        disposables.add(
            mCommentViewModel.results
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mAdapter.data.clear()
                }
                .subscribe {
                    mViewModel.refresh()
                }
        )

        // Each result with data replaces one row in place with its updated comment instead of
        // reloading the list.
        disposables.add(
            mViewModel.pageResults.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    result.data?.let { (position, comment) ->
                        mAdapter.setData(position, comment)
                    }
                }
                .subscribe()
        )

        // Each page emission that passes the throttle lowers pendingCount by one.
        disposables.add(
            mViewModel.observePages()
                .throttleFirst(1000L, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    pendingCount--
                }
                .subscribe()
        )

        // A result with data clears the input and scrolls the list back to its first row.
        disposables.add(
            mViewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.data != null) {
                        mBinding.commentInput.setText("")
                        mBinding.commentList.scrollToPosition(0)
                    }
                }
        )

        // Each result with data removes the adapter row at result.first.
        disposables.add(
            mViewModel.likeResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    it.data?.let { result -> mAdapter.remove(result.first) }
                }
                .subscribe()
        )
    }

    /**
     * The tip view is inflated fresh for each tap, and highlighter is replaced with the new guide,
     * so its buttons dismiss the tip that is showing.
     */
    private fun showMoreTips(highlightView: View, position: Int, comment: Comment) {
        // The id of the comment's author.
        val userId = comment.userId
        val view = layoutInflater.inflate(R.layout.layout_tip, null)
        view.findViewById<View>(R.id.tip_report).setOnClickListener {
            onReportClick(comment.commentId, it)
        }
        view.findViewById<View>(R.id.tip_more).setOnClickListener {
            onMoreClick(userId, position, comment.commentId, it)
        }
        highlighter = HighlightGuide(requireActivity()).apply {
            setHighlightParameter(MoreTipsHighlightParameter(highlightView, view))
            show()
        }
    }

    /**
     * Own comments, where userId equals AppState.count, get a delete confirmation; anyone else's
     * get a block confirmation. In both cases the tip is dismissed and the click tracked at once,
     * before the user confirms.
     */
    fun onMoreClick(
        userId: Int,
        position: Int,
        commentId: Int,
        view: View
    ) {

        // On confirm, deleteComment receives both the row position and the comment id.
        fun delete() {
            val dialog =
                CommonTwoDialog.newInstance(
                    title = getString(R.string.comment_delete_title),
                    content = getString(R.string.comment_delete_desc),
                    rightContent = getString(R.string.delete_cap)
                ).apply {
                    onConfirmCallback = {
                        mViewModel.deleteComment(position, commentId)
                    }
                }
            dialog.show(childFragmentManager, "DetailDeleteCommentDialog")
        }

        // The negative button shows content; only the positive button calls blockUser, passing the
        // author id as a string.
        fun block(title: String, desc: String, content: String, confirm: String) {
            val dialog = NormalDialog().apply {
                arguments = Bundle().apply {
                    putString("dia_title", title)
                    putString("dia_desc", desc)
                    putString("dia_negative", content)
                    putString("dia_positive", confirm)
                }
                onPositive = {
                    mReportBookViewModel.blockUser(position, commentId, userId.toString())
                }
            }
            dialog.show(childFragmentManager, null)
        }
        if (userId == AppState.count) {
            delete()
        } else {
            block(
                getString(R.string.dialog_block_title),
                getString(R.string.dialog_block_desc),
                getString(R.string.cancel_cap),
                getString(R.string.confirm_cap)
            )
        }

        highlighter?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The report dialog opens only through runAfterLogin; its callback passes the value it
     * receives, together with the comment id, to reportComment.
     */
    fun onReportClick(commentId: Int, view: View) {
        runAfterLogin {
            CommentReportDialog().apply {
                reportCallback = {
                    mViewModel.reportComment(commentId, it)
                }
            }.show(
                childFragmentManager,
                null
            )
        }
        highlighter?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * matches() needs the whole text to fit one branch: "42" and "12345 hi" are dropped,
     * "hahahaha" is dropped as "ha" repeated four times, and "1234 hi" is kept.
     */
    companion object {
        // Spam-like content: digits only, a chunk repeated four or more times,
        // five or more digits in a row, or three or more whitespace characters in a row.
        @JvmField val SPAM_PATTERN =
            Regex("(?:^\\d+\$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)")
    }
}
