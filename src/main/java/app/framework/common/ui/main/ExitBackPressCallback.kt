/*
 * Handles the back button on the main screen. It first lets BaseActivity.handleBackPress try the
 * normal path, then the soft-key path, and only when both return false shows an ExitDialogFragment
 * whose listener finishes MainActivity once the exit is confirmed.
 */
package app.framework.common.ui.main

import androidx.activity.OnBackPressedCallback
import app.dialog.ExitDialogFragment
import app.framework.common.BaseActivity

/**
 * Passing true registers the callback as enabled, so it intercepts every back press while it stays
 * registered.
 */
class ExitBackPressCallback(val activity: MainActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (!BaseActivity.handleBackPress(activity)) {
            if (!BaseActivity.handleBackPress(activity, isSoftKey = true)) {
                ExitDialogFragment().apply {
                    listener = ExitDialogListener(this@ExitBackPressCallback.activity)
                }.show(activity.supportFragmentManager, "ExitDialog")
            }
        }
    }

    class ExitDialogListener(val activity: MainActivity) : ExitDialogFragment.ExitListener {
        override fun onExitConfirmed(confirmed: Boolean) {
            if (confirmed) {
                activity.finish()
            }
        }
    }

}
