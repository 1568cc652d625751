package app.framework.common.ui.library

import app.book.model.ExtendBookShelf

/**
 * Matches every item whose folderId equals thisRun's, including thisRun itself.
 */
private class FolderSelectedCountPredicate(
    private val thisRun: ExtendBookShelf
) : (ExtendBookShelf) -> Boolean {
    override fun invoke(item: ExtendBookShelf) =
        item.bookShelf.folderId == thisRun.bookShelf.folderId
}
