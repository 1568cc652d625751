/*
 * Gives the classic action popups a shared base. The constructor inflates the subclass layout and
 * wires its clicks, and the subclass wraps its root view in a BaseDialog through createDialog.
 * show and dismiss forward to that dialog. Cancel and confirm clicks go through onCancelClick and
 * onConfirmClick, which add closing and analytics around the listeners the caller sets.
 */
package app.framework.common.view.actiondialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import group.deny.app.analytics.AnalyticsTracker
import app.useraction.model.UserActionPopActionDetail

abstract class BaseActionDialog(
    val context: Context
): ActionDialogView {

    @JvmField
    var cancelListener: View.OnClickListener? = null

    @JvmField
    var confirmListener: View.OnClickListener? = null

    var actionDetail: UserActionPopActionDetail? = null

    lateinit var baseDialog: BaseDialog

    @JvmField
    var page: String = ""

    /**
     * Runs inside the superclass constructor, before any subclass property initializer, so
     * subclasses keep their bindings lateinit. inflateView must call createDialog before show or
     * dismiss is used.
     */
    init {
        this.inflateView()
        this.bindListeners()
    }

    abstract fun inflateView()

    abstract fun bindListeners()

    protected fun createDialog(rootView: View) {
        baseDialog = BaseDialog(context, rootView)
        baseDialog.window?.apply {
            val layoutParams = this.attributes
            layoutParams.x = 0//设置x坐标
            layoutParams.y = 0//设置y坐标
            layoutParams.gravity = Gravity.CENTER
            this.attributes = layoutParams
        }
        baseDialog.setCanceledOnTouchOutside(false)
    }

    fun onCancelClick(view: View) {
        dismiss()
        cancelListener?.onClick(view)
    }

    /**
     * Confirm never closes the dialog itself, and the click event is logged only when both a
     * listener and an action detail are present.
     */
    fun onConfirmClick(view: View) {
        if (confirmListener != null) {
            actionDetail?.let {
                AnalyticsTracker.mFbLogger.logEvent(
                    "event_dialog_click",
                    bundleOf("position" to page, "event_id" to it.actionId.toString())
                )
            }

            confirmListener!!.onClick(view)
        }
    }

    override fun setPage(page: String) {
        this.page = page
    }

    override fun dismiss() {
        baseDialog.dismiss()
    }

    override fun show() {
        baseDialog.show()
    }
}
