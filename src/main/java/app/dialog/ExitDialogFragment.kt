/*
 * Shows an exit confirmation sheet anchored to the bottom of the screen and reports the user's
 * choice to an optional listener. createBinding inflates the exit layout. onViewCreated then wires
 * its two buttons. Each button calls the listener with false for cancel or true for confirm, and
 * then dismisses the sheet. The caller must set listener before a click happens, or the choice is
 * dropped and the sheet just closes.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseDialogFragment
import app.ui.binding.ExitDialogBinding
import com.storyteller.app.R

class ExitDialogFragment : BaseDialogFragment<ViewBinding>() {
    @JvmField
    var listener: ExitListener? = null

    /**
     * The binding is typed only as ViewBinding, so the click handlers cast it back to
     * ExitDialogBinding to reach the two buttons.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ExitDialogBinding.bind(inflater.inflate(R.layout.dialog_exit, container, false))
    }

    override fun initView() {

    }

    override fun onResume() {
        super.onResume()
        // The dialog spans the full width at the
        // bottom; this is reapplied on every resume.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //取消
        (binding!! as ExitDialogBinding).exitCancel.setOnClickListener {
            listener?.onExitConfirmed(false)
            dismiss()
        }
        //退出
        (binding!! as ExitDialogBinding).exitOk.setOnClickListener {
            listener?.onExitConfirmed(true)
            dismiss()
        }
    }

    interface ExitListener {
        fun onExitConfirmed(confirmed: Boolean)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
