/*
 * Shows a full-screen dialog that lists comments for one book paragraph, with paging, an
 * expandable input box and a per-comment action menu. newInstance stores the book, type, chapter
 * and paragraph values in the arguments; lazy fields read them back and build the
 * RequestCommentModel that the CommentsViewModel factory receives. initView wires the views and
 * subscribes Rx streams from three fragment-scoped view models, each observed on the main thread
 * and handed to small consumer classes, with the disposables owned by the base dialog. User
 * actions flow back as view model calls: pageRequests for likes, deleteComment, reportComment and
 * blockUser.
 */
package app.framework.common.ui.reader.dialog.comment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseDialogFragment
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.bookdetail.ReportBookViewModel
import app.framework.common.ui.bookdetail.CommentViewModel as CommentReportViewModel
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.settings.CommonTwoDialog
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.CommentFloatBinding
import comment.Comment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R
import group.deny.app.reader.GestureHelper
import group.deny.app.util.AppUtils
import group.deny.highlight.HighlightGuide
import guide.Constraints
import guide.HighlightParameter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.state.AppState
import com.jakewharton.rxbinding3.view.clicks

/**
 * Binding is created through createBinding; every member that reads mBinding needs the view to
 * exist.
 */
class CommentFloatFragment : BaseDialogFragment<CommentFloatBinding>() {
    companion object {
        /** The list's item-child click, for the merged CallbackDispatcher. */
        @JvmStatic
        fun onCommentItemChildClick(fragment: CommentFloatFragment, adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            // Forwards to the private handler so callers outside the class can reach the same
            // item-child logic the adapter listener uses.
            fragment.onItemChildClick(adapter, view, position)
        }

        /**
         * Bundle keys shared by newInstance and the lazy argument readers; a key change must be
         * made in one place only.
         */
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_TYPE = "type"
        private const val KEY_CHAPTER_ID = "chapter_id"
        private const val KEY_CHAPTER_CODE = "chapter_code"
        private const val KEY_CHAPTER_INDEX = "index_of_paragraph"
        private const val KEY_READER_MODE = "is_night"

        /**
         * The input area's click as the merged ClickDispatcher (kind 23) makes it: after login the
         * real input opens with the keyboard; the click is tracked either way.
         */
        @JvmStatic
        fun onInputAreaClick(fragment: CommentFloatFragment, view: View) {
            // Same steps as the inputTrigger listener in initView; if one changes, the other
            // should match. Tracking runs whether or not the login gate lets the block run.
            fragment.runAfterLogin {
                fragment.mBinding.inputGroup.visibility = View.GONE
                fragment.mBinding.realInputGroup.visibility = View.VISIBLE
                fragment.mBinding.commentEdit.requestFocus()
                AppUtils.showKeyboard(fragment.mBinding.commentEdit, true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Four alternatives: an all-digit string, one token repeated four or more times in a row
         * (the captured group plus at least three repeats, e.g. "ha ha ha ha"), five or more
         * digits followed by anything, or three or more consecutive whitespace characters
         * anywhere.
         */
        val SPAM_FILTER_REGEX =
            "(?:^\\d+$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)".toRegex()

        fun newInstance(
            type: Int,
            bookId: Int,
            chapterId: Int,
            chapterCode: Int,
            indexOfParagraph: Int = 0,
            isNight: Boolean = false
        ): CommentFloatFragment {
            // Every argument goes into the Bundle, so the values survive the fragment being
            // recreated; e.g. newInstance(1, 42, 7, 3) stores paragraph index 0 and night mode
            // false from the defaults.
            val fragment = CommentFloatFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            bundle.putInt(KEY_BOOK_ID, bookId)
            bundle.putInt(KEY_CHAPTER_ID, chapterId)
            bundle.putInt(KEY_CHAPTER_CODE, chapterCode)
            bundle.putInt(KEY_CHAPTER_INDEX, indexOfParagraph)
            bundle.putBoolean(KEY_READER_MODE, isNight)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mBookId by lazy {
        // A missing Bundle or key falls back to 0; the same pattern is used for every argument
        // below, with false for night mode.
        arguments?.getInt(KEY_BOOK_ID, 0) ?: 0
    }

    private val mType by lazy {
        arguments?.getInt(KEY_TYPE, 0) ?: 0
    }

    private val mChapterId by lazy {
        arguments?.getInt(KEY_CHAPTER_ID, 0) ?: 0
    }

    val mChapterCode by lazy {
        arguments?.getInt(KEY_CHAPTER_CODE, 0) ?: 0
    }

    private val mIndexOfParagraph by lazy {
        arguments?.getInt(KEY_CHAPTER_INDEX, 0) ?: 0
    }

    private val mIsNight by lazy {
        arguments?.getBoolean(KEY_READER_MODE, false) ?: false
    }

    private val requestCommentModel: RequestCommentModel by lazy {
        // Only book id, type, chapter id and paragraph index go into the request; the chapter code
        // and night flag are not part of it.
        RequestCommentModel(
            mBookId, mType, mChapterId, mIndexOfParagraph
        )
    }

    private val mReportBookViewModel by lazy {
        // Scoped to this fragment through ViewModelProvider(this, ...), so it lives as long as the
        // dialog and is shared by every later read.
        ViewModelProvider(
            this,
            ReportBookViewModel.Factory()
        ).get(ReportBookViewModel::class.java)
    }
    /**
     * Exposed as the Lazy itself so Java callers and the delegated mCommentViewModel below resolve
     * the same single instance.
     */
    @JvmField
    val commentReportViewModelLazy = lazy {
        ViewModelProvider(
            this,
            CommentReportViewModel.CommentViewModelFactory()
        ).get(CommentReportViewModel::class.java)
    }
    private val mCommentViewModel by commentReportViewModelLazy

    private val mViewModel by lazy {
        // The factory receives requestCommentModel, so the argument fields must be readable,
        // meaning arguments set by newInstance, before this first access.
        ViewModelProvider(
            this,
            CommentsViewModel.Factory(requestCommentModel)
        ).get(CommentsViewModel::class.java)
    }

    /** The comment total the server reported for this paragraph. */
    @JvmField
    var currentPosition = 0
    /**
     * Callback taking three Ints; nothing in this class invokes it, so its meaning is set by
     * whoever assigns and calls it.
     */
    @JvmField
    var countChangedListener: ((Int, Int, Int) -> Unit)? = null
    private val mAdapter: CommentsListFloatAdapter by lazy {
        CommentsListFloatAdapter()
    }
    @JvmField
    var mStateHelper: DefaultStateHelper? = null

    // The panel's arguments, adapter and view model as its Java consumers read them.
    val bookId get() = mBookId
    val type get() = mType
    val chapterId get() = mChapterId
    val indexOfParagraph get() = mIndexOfParagraph
    val viewModel get() = mViewModel
    val commentsAdapter get() = mAdapter

    /** The panel's views; valid from createBinding until the view is destroyed. */
    override val mBinding: CommentFloatBinding
        get() = binding!!
    private val gestureDetector by lazy {
        val gestureListener = object : GestureHelper.GestureListener {
            // Only single taps matter here; down, scroll and fling return false so they do not
            // claim the gesture.
            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {
            }

            override fun onShowPress(event: MotionEvent?) {
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            override fun onSingleTapUp(event: MotionEvent?): Boolean {
                var isConsume = false
                // While the real input is open, a tap on the list hides the keyboard, drops focus
                // and restores the placeholder row. The real row becomes INVISIBLE rather than
                // GONE, and returning true marks the tap as consumed.
                if (mBinding.realInputGroup.isVisible) {
                    AppUtils.showKeyboard(mBinding.commentEdit, false)
                    mBinding.commentEdit.clearFocus()
                    mBinding.inputGroup.visibility = View.VISIBLE
                    mBinding.realInputGroup.visibility = View.INVISIBLE
                    isConsume = true
                }
                return isConsume
            }
        }

        // requireContext() throws if the fragment is detached, which is why this is built lazily
        // on first touch instead of at construction.
        GestureHelper(requireContext(), gestureListener)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentFloatBinding {
        // Inflated with attachToRoot false; the dialog attaches the view itself.
        return CommentFloatBinding.bind(
            inflater.inflate(R.layout.comment_float_frag, container, false)
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // onStart runs after onCreateDialog, so this false overrides the true set there
            // whenever the dialog starts.
            setCanceledOnTouchOutside(false)
            window?.let {
                // Full-screen window; ADJUST_NOTHING keeps the layout from resizing or panning
                // when the keyboard appears.
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_CommentFullscreen)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initView() {
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            setEmptyContent(R.drawable.img_list_empty_state, "There is Nothing.")
            setErrorContent("Something went wrong", View.OnClickListener {
            })
        }

        // An empty listener makes the status layout absorb clicks so they do not fall through to
        // views beneath it.
        mBinding.statusLayout.setOnClickListener {
            // do nothing to consume click event
        }
        mBinding.inputTrigger.setOnClickListener { view ->
            runAfterLogin {
                mBinding.inputGroup.visibility = View.GONE
                mBinding.realInputGroup.visibility = View.VISIBLE
                mBinding.commentEdit.requestFocus()
                AppUtils.showKeyboard(mBinding.commentEdit, true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // status layout height
        mBinding.root.post {
            val layoutParams = mBinding.statusLayout.layoutParams.apply { height = mBinding.root.measuredHeight / 2 }
            mBinding.statusLayout.layoutParams = layoutParams
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(CommentLoadMoreListener(this), mBinding.recyclerView)

        mBinding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mBinding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // When handleTouch reports true, the RecyclerView hands the rest of the gesture to
                // this listener's empty onTouchEvent. The tap that closes the input then does not
                // also reach item clicks.
                return gestureDetector.handleTouch(e)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }
        })

        mBinding.commentEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // True for both a null and an empty Editable, so the disabled background shows
                // whenever there is no text; only the background changes here, not whether the
                // button responds.
                if (s?.isEmpty() != false) {
                    mBinding.commentPost.setBackgroundResource(R.drawable.bg_comment_send_btn_disable)
                } else {
                    mBinding.commentPost.setBackgroundResource(R.drawable.bg_comment_send_btn)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Kept through addDisposable, while the streams below go into disposables directly; both
        // end up owned by the base dialog.
        val blockUser = mReportBookViewModel.observeBlocks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CommentSendConsumer(this, 1))
        addDisposable { blockUser }

        val stateSubject = mViewModel.stateSubject
        // Each stream switches to the main thread before its consumer runs, because the consumers
        // touch views and the adapter. The number passed to each consumer chooses which of its
        // handlers applies.
        disposables.add(
            androidx.appcompat.widget.h_2.c(stateSubject, stateSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentStateConsumer(this, 1))
                .subscribe()
        )

        val pageResults = mViewModel.pageResults
        disposables.add(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(pageResults, pageResults)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentEventConsumer(this, 1))
                .subscribe()
        )

        disposables.add(
            mViewModel.observePages()
                .throttleFirst(1000L, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentSubmitConsumer(this, 1))
                .subscribe()
        )

        val resultSubject = mViewModel.resultSubject
        disposables.add(
            androidx.appcompat.widget.h_2.c(resultSubject, resultSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentStateConsumer(this, 0))
        )

        val likeResultSubject = mViewModel.likeResultSubject
        disposables.add(
            androidx.constraintlayout.core.widgets.analyzer.e_2.b(likeResultSubject, likeResultSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentEventConsumer(this, 0))
                .subscribe()
        )

        // This stream passes each result through two consumers: CommentSubmitConsumer runs as a
        // side effect and ActionConsumer is the final subscriber.
        disposables.add(
            mCommentViewModel.results
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentSubmitConsumer(this, 0))
                .subscribe(ActionConsumer(this, 0))
        )

        // The 400 ms throttle keeps only the first tap in each window; taps at 0 ms and 150 ms
        // send once, and a tap at 450 ms sends again.
        val postClicks = mBinding.commentPost.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
        val checkedClicks =
            io.reactivex.internal.operators.observable.ObservableMap(postClicks, CommentLoadMoreListener(this))
        // Clicks are mapped first, then only items that pass the CallbackDispatcher predicate
        // reach CommentSendConsumer, which runs the send.
        disposables.add(
            io.reactivex.internal.operators.observable.ObservableFilter(checkedClicks, CallbackDispatcher(this, 11))
                .doOnNext(CommentSendConsumer(this, 0))
                .subscribe()
        )

        mAdapter.setOnItemChildClickListener { quickAdapter, view, position ->
            onItemChildClick(quickAdapter, view, position)
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        // The cast assumes every adapter item is a Comment, and position must index into
        // adapter.data, or this throws.
        val item = adapter.data[position] as Comment
        when (view?.id) {
            R.id.comment_item_like_num -> {
                // When DomainModelMapper.l returns false, the no_network string goes to
                // com.bumptech.glide.f_2.w and no like request is made.
                if (!DomainModelMapper.l(context)) {
                    com.bumptech.glide.f_2.w(context, getString(R.string.no_network))
                } else {
                    addLike(position, item)
                }
            }
            R.id.comment_more -> {
                // view cannot be null here, because a null view has a null id and matches no
                // branch.
                showMoreTips(view!!.findViewById(R.id.comment_more), item.commentId, item.userId, position)
            }
            R.id.comment_root -> {
                // A tap on a row closes the panel only while the placeholder input shows; with the
                // real input open, the gesture helper handles the tap instead.
                if (mBinding.inputGroup.isVisible) {
                    dismiss()
                }
            }
        }
    }

    private fun addLike(position: Int, comment: Comment) {
        runAfterLogin {
            // The row position travels with the comment so whatever answers pageRequests can
            // address the same adapter row.
            mViewModel.pageRequests.onNext(position to comment)
        }
    }

    /**
     * Shows the delete/block and report menu next to [highlightView].
     *
     * @param reportId user id of the comment's author
     */
    private fun showMoreTips(
        highlightView: View,
        commentId: Int,
        reportId: Int,
        position: Int
    ) {
        // Inflated without a parent because HighlightGuide places the view itself next to the
        // highlighted button.
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.book_comment_popup_more, null)
        val deleteOrBlock: TextView = view.findViewById(R.id.tooltips_delete)
        val reportIssue: TextView = view.findViewById(R.id.tooltips_report)
        // Equality with AppState.count decides between Delete and Block; the same comparison is
        // repeated at click time in onMoreActionClick.
        if (reportId == AppState.count) {
            deleteOrBlock.setText(R.string.delete)
            deleteOrBlock.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_comment_more_delete, 0, 0, 0)
        } else {
            deleteOrBlock.setText(R.string.comment_block_text)
            deleteOrBlock.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_comment_more_block, 0, 0, 0)
        }
        reportIssue.setText(R.string.report_issue_menu)
        deleteOrBlock.setOnClickListener {
            onMoreActionClick(reportId, position, commentId, it)
        }
        reportIssue.setOnClickListener {
            showCommentReportDialog(commentId)

            highlightGuide?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Stored in the field so the menu's click handlers can dismiss this popup after opening
        // their follow-up dialog.
        highlightGuide = HighlightGuide(mBinding.root).apply {
            setHighlightParameter {
                HighlightParameter().apply {
                    // 聚焦 view
                    highLightView = highlightView
                    // 提示 view layout
                    tipsView = view

                    constraints.clear()
                    // Places the tips view below the highlighted button with its end edge aligned
                    // to the button's end edge.
                    constraints.addAll(
                        Constraints.TopToBottomOfHighlight.plus(
                            Constraints.EndToEndOfHighlight
                        )
                    )
                }
            }
            setTransparentBackground()
            interceptBackPressed()
        }
        highlightGuide?.show()
    }

    /**
     * Holds the most recently shown menu; each showMoreTips call replaces the reference.
     */
    private var highlightGuide: HighlightGuide? = null

    /**
     * The menu's delete/block click, from the menu itself and as the merged
     * CommentActionClickListener (kind 1) delivers it. AppState.count is checked at click time, not
     * when the menu was built; the popup closes after the follow-up dialog is opened.
     */
    fun onMoreActionClick(userId: Int, position: Int, commentId: Int, view: View) {
        if (userId == AppState.count) {
            CommonTwoDialog.newInstance(
                getString(R.string.comment_delete_title),
                getString(R.string.comment_delete_desc),
                rightContent = getString(R.string.delete_cap)
            ).apply {
                // Deletion runs only on confirm, with both the row position and the comment id
                // passed to the view model.
                onConfirmCallback = { mViewModel.deleteComment(position, commentId) }
            }.show(childFragmentManager, "DetailDeleteCommentDialog")
        } else {
            // The author id is passed on as a string because blockUser takes the user id in that
            // form.
            showBlockDialog(position, commentId, userId.toString())
        }
        highlightGuide?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /** The menu's report click as the merged CommentToolClickListener (kind 2) delivers it. */
    fun onReportClick(commentId: Int, view: View) {
        showCommentReportDialog(commentId)
        highlightGuide?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun showBlockDialog(position: Int, commentId: Int, blockUserId: String) {
        val title = getString(R.string.dialog_block_title)
        val desc = getString(R.string.dialog_block_desc)
        val negative = getString(R.string.cancel_cap)
        val positive = getString(R.string.confirm_cap)
        val dialog = NormalDialog()
        val bundle = Bundle()
        // Texts travel in the dialog's arguments under the dia_ keys, so the dialog can rebuild
        // them after recreation.
        bundle.putString("dia_title", title)
        bundle.putString("dia_desc", desc)
        bundle.putString("dia_negative", negative)
        bundle.putString("dia_positive", positive)
        dialog.arguments = bundle
        // blockUser receives position, comment id and user id only if the user confirms;
        // cancelling does nothing here.
        dialog.onPositive = {
            mReportBookViewModel.blockUser(position, commentId, blockUserId)
        }
        dialog.show(childFragmentManager, null)
    }

    private fun showCommentReportDialog(commentId: Int) {
        // The report dialog only opens after login; the chosen reason and comment id go straight
        // to reportComment.
        runAfterLogin {
            val dialog = CommentReportDialog()
            dialog.reportCallback = { reason ->
                mViewModel.reportComment(commentId, reason)
            }
            dialog.show(childFragmentManager, null)
        }
    }
}
