/*
 * Shows a confirmation dialog for deleting history entries. show stores the hint text, and
 * onViewCreated puts that text into the view and wires the buttons. Delete passes the checkbox
 * state to the listener and then dismisses.
 */
package app.framework.common.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseDialogFragment
import app.ui.binding.LibraryDialogBinding
import com.storyteller.app.R

class HistoryDeleteDialog: BaseDialogFragment<LibraryDialogBinding>() {

    /**
     * Set by show before the dialog is added, then read in onViewCreated.
     */
    var message: String? = ""

    var listener: OnConfirmListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryDialogBinding {
        return LibraryDialogBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()

        val m = this.requireContext().getResources().getDisplayMetrics()
        val width = m.widthPixels
        // The width is 83% of the screen width, truncated to whole pixels (1080 px × 0.83 = 896.4
        // → 896 px), and the height wraps the content.
        dialog?.window?.setLayout(
            ((width * 0.83).toInt()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping anywhere in the group row toggles the checkbox, and its state is what onConfirm
        // receives as cleanDownload.
        binding!!.checkBoxGroup.setOnClickListener { binding!!.checkBox.toggle() }
        binding!!.cancelButton.setOnClickListener { dismiss() }
        binding!!.deleteButton.setOnClickListener {
            listener?.onConfirm(binding!!.checkBox.isChecked)
            dismiss()
        }

        binding!!.deleteHint.text = message
    }

    override fun initView() {

    }

    override fun show(manager: FragmentManager, message: String?) {
        this.message = message
        // The fixed tag lets HistoryFragment find a restored instance of this dialog and attach a
        // listener to it again.
        super.show(manager, "history_delete_dialog")
    }

    interface OnConfirmListener {
        fun onConfirm(cleanDownload: Boolean)
    }
}
