/*
 * Opens the chapter download management screen from the library more dialog, passing 0 as the
 * second argument.
 */
package app.framework.common.ui.library

/**
 * Download action in library more dialog.
 */
private class MoreDialogDownloadAction(
    private val dialog: app.framework.common.ui.library.dialog.LibraryMoreDialog
) : Function0<Unit> {
    override fun invoke() {
        app.framework.common.ui.download.manage.ChapterDownloadManageActivity.Companion.start(dialog.requireContext(), 0)
    }
}
