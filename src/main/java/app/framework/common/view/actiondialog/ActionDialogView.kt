/*
 * Declares what the popup action dialog offers callers; show and dismiss match Dialog's own
 * methods, so a Dialog subclass meets them without extra code.
 */
package app.framework.common.view.actiondialog

import android.view.View
import app.useraction.model.UserActionPopActionDetail

interface ActionDialogView {
    fun setConfirmListener(listener: View.OnClickListener?)

    fun setCancelListener(listener: View.OnClickListener?)

    fun setPage(page: String)

    fun bind(popUp: UserActionPopActionDetail)

    fun show()

    fun dismiss()
}
