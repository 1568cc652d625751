package app.framework.common.ui.library

import app.framework.common.BaseFragment.Companion.requireLoginFrom
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import com.storyteller.app.R
import app.book.model.ExtendBookShelf

/**
 * Migration guard in the book info overflow menu.
 */
private class BookInfoMigrationGuard(
    private val fragment: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : Function1<ExtendBookShelf, Unit> {

    override fun invoke(item: ExtendBookShelf) {
        // When drag is disabled, the migration-full message is shown instead of asking for login.
        if (fragment.isDragDisabled) {
            com.bumptech.glide.f_2.w(dialog.requireContext(), dialog.getString(R.string.library_book_migration_full))
        } else {
            // Login is requested with the "library" source.
            requireLoginFrom(fragment, sourcePage = "library") {
            }
        }
    }
}
