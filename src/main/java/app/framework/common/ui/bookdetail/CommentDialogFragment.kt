/*
 * Shows a bottom input dialog for writing a book review or a paragraph comment, with an optional
 * star score. The arguments set the mode: an empty paragraph text shows the score view, and any
 * other text is quoted in place of the score. Text edits update the submit button and save a
 * draft. Submit taps pass a content, score and spam filter before going to the comment view model,
 * and each posted result notifies the listener and closes the dialog. The score view shares the
 * second view model, whose detail stream sets the stored score that updateSubmitState compares
 * against.
 */
package app.framework.common.ui.bookdetail

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.storyteller.app.R
import app.ui.binding.ChapterContentBinding as CommentEditBinding
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 用于书评/段评输入的 Fragment
 */
class CommentDialogFragment : DialogFragment() {
    val viewModel by lazy {
        ViewModelProvider(
            this,
            CommentViewModel.CommentViewModelFactory(),
        ).get(CommentViewModel::class.java)
    }

    /**
     * Defaults to 1 when the key or the whole arguments bundle is missing; 1 is the only mode in
     * which the score view gets its book id, view model and change listener.
     */
    val type by lazy { arguments?.getInt("type", 1) ?: 1 }

    val bookId by lazy { arguments?.getInt("book_id", 0) ?: 0 }

    val chapterId by lazy { arguments?.getInt("chapter_id", 0) ?: 0 }

    private val chapterCode by lazy {
        arguments?.getInt("chapter_code", 0) ?: 0
    }

    val indexOfParagraph by lazy {
        arguments?.getInt(
            "index_of_paragraph",
            0,
        ) ?: 0
    }

    private val chapterParagraphText by lazy {
        arguments?.getString(
            "chapter_paragraph_text",
        ) ?: ""
    }

    private val scoreViewModel by lazy {
        ViewModelProvider(
            this,
            BookDetailAuthViewModel.Factory(),
        ).get(BookDetailAuthViewModel::class.java)
    }

    lateinit var mBinding: CommentEditBinding

    /**
     * Score the book already has, copied from the score view each time the detail stream emits; it
     * stays 0 until then, and updateSubmitState treats 0 as no earlier score.
     */
    var mCurrentScore = 0

    /**
     * Holds the results and detail subscriptions; clear in onDestroyView disposes them but leaves
     * the container usable for a new view.
     */
    val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = CommentEditBinding.bind(layoutInflater.inflate(R.layout.dialog_comment_edit, null, false))
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the dialog is stretched to full width at the bottom and the
        // keyboard is raised again each time the fragment comes back to the foreground.
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
        }

        // 弹出输入法
        mBinding.commentEditInput.requestFocus()
        AppUtils.showKeyboard(mBinding.commentEditInput, true)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // An empty paragraph text means a book-level comment, so the score is offered; a paragraph
        // comment shows the quoted text instead.
        mBinding.scoreView.visibility = if (chapterParagraphText.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        mBinding.chaptersParagraphContent.visibility =
            if (chapterParagraphText.isNotEmpty()) View.VISIBLE else View.GONE
        mBinding.chaptersParagraphContent.text = chapterParagraphText

        mBinding.commentEditClose.clicks().doOnNext {
            dismiss()
        }.subscribe()

        // throttleFirst keeps the first tap and drops any others within 400 ms. The filter passes
        // when the trimmed text is non-empty or the score differs from the stored one, and the
        // text does not match SPAM_PATTERN; e.g. an empty text with the stars moved from 0 to 4
        // still submits, with empty content.
        mBinding.commentEditSubmit.clicks().throttleFirst(400, TimeUnit.MILLISECONDS).filter {
            val content = mBinding.commentEditInput.text?.trim()?.toString().orEmpty()
            (content.isNotEmpty() || mBinding.scoreView.getScore() != mCurrentScore) &&
                !content.matches(SPAM_PATTERN)
        }.map {
            mBinding.commentEditInput.text?.trim()?.toString().orEmpty()
        }.doOnNext { content ->
            viewModel.submitComment(
                type,
                bookId,
                chapterId,
                content,
                indexOfParagraph,
            )
        }.subscribe()

        // textChanges emits the current text on subscribe, so the button state is set once at
        // start, and each edit is saved as a draft without trimming.
        mBinding.commentEditInput.textChanges().doOnNext {
            updateSubmitState()
        }.map {
            it.toString()
        }.doOnNext { content ->
            viewModel.saveDraft(content)
        }.subscribe()

        // Each result is first reported to mHelper, then the dialog is dismissed.
        viewModel.getResults().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                mHelper?.onCommentPosted()
            }
            .subscribe {
                dismiss()
            }
            .let {
                disposables.add(it)
            }

        // The book id is set before setViewModel because that call fetches the detail for whatever
        // id is held at that moment.
        if (type == 1) {
            mBinding.scoreView.setBookId(bookId)
            mBinding.scoreView.setViewModel(scoreViewModel)
            mBinding.scoreView.setOnScoreChangeListener { older: Int, newest: Int ->
                updateSubmitState()
            }
        }
        scoreViewModel.observeDetail().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            mCurrentScore = mBinding.scoreView.getScore()
            updateSubmitState()
        }.subscribe().let(
            disposables::add,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps can't close the dialog; it closes through the close button
        // or after a posted result.
        return Dialog(requireContext(), R.style.InputDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * With no stored score in type 1, the button is enabled and fully opaque only when there is
     * text or a changed score; e.g. stored 0, stars 3 and empty text give enabled at alpha 1.0. In
     * every other case it stays enabled, and only the alpha shows whether there is text: 1.0 with
     * text, 0.3 without.
     */
    fun updateSubmitState() {
        if (mCurrentScore == 0 && type == 1) {
            mBinding.commentEditSubmit.isEnabled = (
                (mBinding.commentEditInput.text?.trim()?.length ?: 0) > 0 ||
                    mBinding.scoreView.getScore() != mCurrentScore
                )
            mBinding.commentEditSubmit.alpha =
                if ((mBinding.commentEditInput.text?.trim()?.length ?: 0) != 0 ||
                    mBinding.scoreView.getScore() != mCurrentScore
                ) {
                    1.0f
                } else {
                    0.3f
                }
        } else {
            mBinding.commentEditSubmit.isEnabled = true
            mBinding.commentEditSubmit.alpha = if ((mBinding.commentEditInput.text?.trim()?.length ?: 0) != 0) {
                1.0f
            } else {
                0.3f
            }
        }
    }

    /**
     * Receives onCommentPosted before the dialog closes on each result; when null, nobody is told.
     */
    var mHelper: OnCommentPostedListener? = null

    /** The id of the comment the last successful post created. */
    var commentId: String? = null

    fun onCommentPosted() {
        mHelper?.onCommentPosted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * matches needs the whole trimmed text to fit one branch: only digits, e.g. "123"; a token
         * repeated at least four times in a row, e.g. "okokokok"; five or more leading digits
         * followed by anything, e.g. "12345abc"; or any text holding a run of three or more
         * whitespace characters.
         */
        @JvmField
        val SPAM_PATTERN: Regex =
            Regex(
                "(?:^\\d+$)" + "|" +
                    "(?:(\\S+\\s*)\\1{3,})+" + "|" +
                    "(?:\\d{5,}.*)" + "|" +
                    "(?:.*\\s{3,}.*)",
            )

        /**
         * Builds a book-review instance: type 1 with an empty paragraph text, so the score view is
         * shown, and zero for chapter id, paragraph index and chapter code.
         */
        fun newInstance(bookId: Int): CommentDialogFragment {
            val fragment = CommentDialogFragment()
            val bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putInt("book_id", bookId)
            bundle.putInt("chapter_id", 0)
            bundle.putInt("index_of_paragraph", 0)
            bundle.putInt("chapter_code", 0)
            bundle.putString("chapter_paragraph_text", "")
            fragment.arguments = bundle
            return fragment
        }
    }
}
