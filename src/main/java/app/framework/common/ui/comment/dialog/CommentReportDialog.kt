/*
 * Shows a centred, non-cancelable report dialog and hands the chosen issue code to reportCallback.
 * Picking a radio type sends its mapped code, the report button sends 0, and each of these
 * dismisses the dialog.
 */
package app.framework.common.ui.comment.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.storyteller.app.R
import app.ui.binding.BookReportBinding

class CommentReportDialog : DialogFragment() {
    /**
     * Radio ids map to the codes sent back: 1, 2, 3 and 100; an unmapped id sends nothing but
     * still dismisses.
     */
    val _issueType: Map<Int, Int> by lazy {
        mapOf(
            R.id.comment_report_type1 to 1,
            R.id.comment_report_type2 to 2,
            R.id.comment_report_type3 to 3,
            R.id.comment_report_type4 to 100
        )
    }
    var reportCallback: ((Int) -> Unit)? = null
    lateinit var mBinding: BookReportBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating without a parent drops the root's layout size, which onStart then sets on the
        // window.
        mBinding = BookReportBinding.bind(inflater.inflate(R.layout.book_comment_report_dialog, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()

        val matrix = resources.displayMetrics
        // Window width is 83% of the screen, e.g. 1080 px gives 896 px, with height fitting the
        // content.
        dialog?.window?.setLayout((matrix.widthPixels * 0.83f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.closeButton.setOnClickListener { dismiss() }
        mBinding.reportTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            _issueType[checkedId]?.let { issueType -> reportCallback?.invoke(issueType) }
            dismiss()
        }
        mBinding.reportButton.setOnClickListener {
            reportCallback?.invoke(0)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        // Back and outside taps do not close it, leaving close, a type pick or the report button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object
}
