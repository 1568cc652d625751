/*
 * Supplies a new LibraryDeleteDialog on every call, as a factory function.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryDeleteDialog

private object DeleteDialogProvider : () -> LibraryDeleteDialog {
    override fun invoke(): LibraryDeleteDialog {
        return LibraryDeleteDialog()
    }
}
