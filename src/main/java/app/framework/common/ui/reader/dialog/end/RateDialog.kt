/*
 * Shows a rating dialog for one book. The book id comes from the "book_id" argument, and the score
 * widget receives that id and a score view model scoped to this dialog. The submit button is
 * enabled only while the score widget is visible and at least one star is selected. onCreateDialog
 * supplies the themed Dialog, and onStart sizes its window to 83% of the screen width with wrapped
 * height.
 */
package app.framework.common.ui.reader.dialog.end

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailAuthViewModel as ScoreViewModel
import com.storyteller.app.R
import app.ui.binding.RateBookDialogBinding

class RateDialog : DialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: RateBookDialogBinding
    /**
     * Created lazily on first use in onViewCreated. It is scoped to this fragment, so it survives
     * configuration changes and is cleared when the dialog is destroyed.
     */
    private val mScoreViewModel by lazy {
        ViewModelProvider(
            this,
            ScoreViewModel.Factory()
        ).get(ScoreViewModel::class.java)
    }
    /**
     * Read once. getInt gives 0 for a missing key, and DEFAULT_VALUE covers the case where there
     * is no arguments bundle at all.
     */
    private val mBookId by lazy {
        arguments?.getInt("book_id") ?: DEFAULT_VALUE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent the root's layout_ attributes are ignored, which is why onStart sets
        // the window size instead.
        mBinding = RateBookDialogBinding.bind(
            inflater.inflate(
                R.layout.end_rate_frag,
                null,
                false
            )
        )
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val wm = requireContext().resources.displayMetrics
        // Example: a 1080 px wide screen gives 896 px (896.4 truncated). Nothing happens while the
        // dialog or its window is null.
        this.dialog?.window?.setLayout((wm.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.bookScore.run {
            setBookId(mBookId)
            setViewModel(mScoreViewModel)
            // Recomputed on every score change, so clearing all stars disables submit again.
            setOnScoreChangeListener { _, _ ->
                mBinding.rateSubmit.isEnabled =
                    mBinding.bookScore.isVisible && mBinding.bookScore.selectedStar() > 0
            }
        }
        mBinding.rateCancel.setOnClickListener(ActivityCenterClickListener(this, 19))
        mBinding.rateSubmit.setOnClickListener(ActionClickListener(this, 27))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

}
