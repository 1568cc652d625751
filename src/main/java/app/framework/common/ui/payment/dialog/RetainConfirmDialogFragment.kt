/*
 * A confirmation dialog with a cancel button and a confirm button, each wired in initView to a
 * click listener that receives this fragment. Callers set a ConfirmListener in listener. On start
 * the dialog cannot be dismissed by back or an outside touch and is centered at 75% of the screen
 * width. updateButtons lets callers enable or disable the buttons.
 */
package app.framework.common.ui.payment.dialog

import android.app.Dialog
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import app.framework.common.BaseDialogFragment
import com.storyteller.app.R
import app.ui.binding.ConfirmDialogBinding2

class RetainConfirmDialogFragment : BaseDialogFragment<ConfirmDialogBinding2>() {

    @JvmField
    var listener: ConfirmListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmDialogBinding2 {
        return ConfirmDialogBinding2.bind(layoutInflater.inflate(R.layout.dialog_retain_confirm, container, false))
    }

    override fun initView() {
        // binding!! throws if initView runs while no binding is set.
        binding!!.cancelButton.setOnClickListener(PaymentClickListener(this, 1))
        binding!!.confirmButton.setOnClickListener(PaymentDialogClickListener(this, 1))
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val metrics: DisplayMetrics = resources.getDisplayMetrics()
            val window: Window? = dialog.getWindow()
            if (window != null) {
                // Width is 75% of the screen, e.g. 1080 px gives 810 px; height wraps the content.
                window.setLayout((metrics.widthPixels.toDouble() * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val window2: Window? = dialog.getWindow()
            if (window2 != null) {
                window2.setGravity(Gravity.CENTER)
            }
        }
    }

    /**
     * Enables or disables the two buttons; does nothing once the view is gone.
     */
    fun updateButtons(cancelEnabled: Boolean, confirmEnabled: Boolean) {
        binding?.apply {
            cancelButton.isEnabled = cancelEnabled
            confirmButton.isEnabled = confirmEnabled
        }
    }

    interface ConfirmListener {

        fun onCancel()

        fun onConfirm()
    }
}
