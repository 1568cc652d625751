/*
 * A bottom-anchored issue report dialog. It shows the passed-in text in the selection field,
 * routes the report button to a click dispatcher, and streams content edits through dispatchers.
 * It also maps each issue type view to its numeric code.
 */
package app.framework.common.ui.reader

import androidx.viewbinding.ViewBinding

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseDialogFragment
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import com.storyteller.app.R
import app.ui.binding.ReportIssueBinding
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import android.text.Editable
import app.framework.common.ui.bookdetail.BookDetailOperators

class IssueReportDialog : BaseDialogFragment<ReportIssueBinding>() {
    /**
     * Empty when there are no arguments or no text key.
     */
    val text: String by lazy { arguments?.getString("text") ?: "" }
    /**
     * Maps each issue type view id to its code; the codes are 1, 2, 3, 5 and 6, with no 4.
     */
    val reportIssueTypes = mapOf(
        R.id.report_issue_type_1 to 1,
        R.id.report_issue_type_2 to 2,
        R.id.report_issue_type_3 to 3,
        R.id.report_issue_type_5 to 5,
        R.id.report_issue_type_6 to 6
    )

    /**
     * attachToRoot is false because the fragment machinery attaches the returned root.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ReportIssueBinding {
        return ReportIssueBinding.bind(inflater.inflate(R.layout.issue_report_frag, parent, false))
    }

    /**
     * Window settings are applied here because the dialog from onCreateDialog and its window exist
     * by onStart.
     */
    override fun onStart() {
        super.onStart()
        // Full width, with height fitting the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the sheet.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(0)
        )
        // The sheet sits at the bottom of the screen.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Left empty; all view setup happens in onViewCreated.
     */
    override fun initView() {}

    /**
     * Fills the selection field with text, sends report button clicks to CloseClickListener with
     * code 26, and subscribes to content changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as ReportIssueBinding).reportIssueSelection.setText(text)
        (binding!! as ReportIssueBinding).reportIssueButton.setOnClickListener(OnClickDispatcher(this, 26))
        // Each edit of the content field goes to dispatcher 28 first; text past 500 characters then goes to
        // action 7.
        (binding!! as ReportIssueBinding).reportIssueContent.textChanges()
            .doOnNext(BookDetailDispatcher(this, 28))
            .map { TextViewAfterTextChangeEvent((binding!! as ReportIssueBinding).reportIssueContent, it as Editable?) }.filter(BookDetailOperators.TEXT_OVER_LIMIT)
            .doOnNext(ActionDispatchConsumer(this, 7))
            .subscribe()
    }

    /**
     * Uses the BottomSheetEditStyle theme; onStart then sets size, background and bottom gravity
     * on its window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
