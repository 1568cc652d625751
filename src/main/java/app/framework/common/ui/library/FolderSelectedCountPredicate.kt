package app.framework.common.ui.library

import app.book.model.ExtendBookShelf

/**
 * Matches every item whose folderName equals thisRun's, including thisRun itself.
 */
private class FolderSelectedCountPredicate(
    private val thisRun: ExtendBookShelf
) : (ExtendBookShelf) -> Boolean {
    override fun invoke(item: ExtendBookShelf) =
        item.bookShelf.folderName == thisRun.bookShelf.folderName
}
