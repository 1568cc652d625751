/*
 * Opens the subscription record screen from the library more dialog, but only from inside the
 * block handed to requireLoginFrom with its default source page.
 */
package app.framework.common.ui.library

import app.framework.common.BaseFragment.Companion.requireLoginFrom

/**
 * Subscribe action in library more dialog.
 */
private class MoreDialogSubscribeAction(
    private val fragment: LibraryFragment,
    private val dialog: app.framework.common.ui.library.dialog.LibraryMoreDialog
) : Function0<Unit> {
    override fun invoke() {
        requireLoginFrom(fragment) {
            app.framework.common.ui.subscribe.record.SubscribeRecordActivity.start(dialog.requireContext())
        }
    }
}
