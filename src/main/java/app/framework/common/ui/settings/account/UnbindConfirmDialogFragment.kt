/*
 * Confirmation dialog for unlinking an account, set up through its public fields before it is
 * shown. The fields are read once in onViewCreated, which sets the text, the confirm label and
 * whether Cancel is visible. Confirm dismisses and then calls listener; with a null listener it
 * only dismisses.
 */
package app.framework.common.ui.settings.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseDialogFragment
import com.storyteller.app.R
import app.ui.binding.ConfirmDialogBinding2

class UnbindConfirmDialogFragment : BaseDialogFragment<ConfirmDialogBinding2>() {
    var listener: OnConfirmListener? = null
    var message: String = ""
    var confirmOnly = false
    var hideCancel = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmDialogBinding2 =
        ConfirmDialogBinding2.inflate(inflater, container, false)

    /**
     * Sizes the window to 83% of the screen width, truncated: a screen 1080 px wide gives 896 px.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val metrics = resources.displayMetrics
            it.window?.setLayout(
                (metrics.widthPixels.toFloat() * 0.83f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.cancelButton.setOnClickListener {
            dismiss()
        }
        binding!!.confirmButton.setOnClickListener {
            // The dialog is dismissed before the listener runs, so it is closed even if the
            // callback starts more work.
            dismiss()
            listener?.onConfirm()
        }
        binding!!.descriptionText.text = message
        binding!!.confirmButton.text = if (confirmOnly) {
            getString(R.string.confirm)
        } else {
            getString(R.string.account_unbind_dialog_btn_confirm)
        }
        // With hideCancel set, confirm is the only button left.
        binding!!.cancelButton.visibility = if (hideCancel) View.GONE else View.VISIBLE
    }

    override fun initView() {
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
