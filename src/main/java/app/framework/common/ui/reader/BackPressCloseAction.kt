package app.framework.common.ui.reader

import app.framework.common.ui.settings.CommonTwoDialog

/** Handle close reading action from back press dialog. */
internal class BackPressCloseAction(private val dialog: CommonTwoDialog) : () -> Unit {
    override fun invoke() {
        // If the dialog is detached, activity is null and nothing closes.
        dialog.activity?.finish()
    }
}
