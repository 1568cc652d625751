/*
 * Moves one book into a library folder, gated first by drag state and then by login. When the
 * fragment's isDragDisabled is set, only the migration-full message runs. Otherwise, inside
 * requireLoginFrom, a MoveFolderDialog lists the groups of groupedBooks, and both of its callbacks
 * run the same move on the io scheduler.
 */
package app.framework.common.ui.library

import app.framework.common.BaseFragment.Companion.requireLoginFrom
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import com.storyteller.app.R
import app.book.model.ExtendBookShelf
import app.framework.common.ui.library.folder.FolderInfo
import app.framework.common.ui.library.folder.MoveFolderDialog

/**
 * Migration guard in the book info overflow menu.
 */
internal class BookInfoMigrationGuard(
    private val fragment: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : Function1<ExtendBookShelf, Unit> {

    override fun invoke(item: ExtendBookShelf) {
        if (fragment.isDragDisabled) {
            com.bumptech.glide.f_2.w(dialog.requireContext(), dialog.getString(R.string.library_book_migration_full))
        } else {
            requireLoginFrom(fragment, sourcePage = "library") {
                // The folders to choose from, less the book's own; a chosen or a new one takes the book
                val move: (String) -> Unit = { name ->
                    io.reactivex.Completable.fromAction {
                        // The last argument is true only when the name is not a key of
                        // groupedBooks. The move's disposable joins viewModel.disposables.
                        fragment.viewModel.bookDataRepository.moveBooks(name, setOf(item.bookShelf.bookId), name !in fragment.viewModel.groupedBooks)
                    }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe().let { fragment.viewModel.disposables.add(it) }
                }
                MoveFolderDialog().apply {
                    // Each group becomes a FolderInfo of its key and book count, so a group
                    // "Fantasy" with 3 books gives FolderInfo("Fantasy", 3). The book's current
                    // folder name is passed as the selected one.
                    arguments = androidx.core.os.bundleOf(
                        "key_folder_infos" to ArrayList(fragment.viewModel.groupedBooks.map { FolderInfo(it.key, it.value.size) }),
                        "key_selected_folder_name" to item.bookShelf.folderName
                    )
                    onOpenBookFolder = move
                    onOpenNewBookFolder = move
                }.show(fragment.childFragmentManager, "MoveFolderDialog")
            }
        }
    }
}
