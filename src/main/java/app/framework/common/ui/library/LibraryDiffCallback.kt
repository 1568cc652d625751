/*
 * Compares two shelf lists for DiffUtil. Rows match by bookShelf.tId, and their contents by book
 * id, child count, update state and indexPosition, plus name and child order for folders. A
 * changed row gets a payload naming the one part to redraw.
 */
package app.framework.common.ui.library

import androidx.recyclerview.widget.DiffUtil
import app.book.model.ExtendBookShelf

class LibraryDiffCallback(
    private val oldList: List<ExtendBookShelf>,
    private val mNewList: List<ExtendBookShelf>
) :
    DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = mNewList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].bookShelf.tId == mNewList[newItemPosition].bookShelf.tId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val oldBookShelf = oldItem.bookShelf
        val oldIndexPosition = oldItem.indexPosition
        val oldChapters = oldItem.list
        val newItem = mNewList[newItemPosition]
        val newBookShelf = newItem.bookShelf
        val newIndexPosition = newItem.indexPosition
        val newChapters = newItem.list
        var result =
            (oldBookShelf.bookId == newBookShelf.bookId) and
                    (oldChapters.size == newChapters.size) and (oldBookShelf.bookUpdateState == newBookShelf.bookUpdateState)
        // bookId 0 on both sides marks a folder, whose name and child order also count; book rows
        // skip these checks.
        if (oldBookShelf.bookId == 0 && newBookShelf.bookId == 0) {
            result =
                result and (oldBookShelf.folderName == newBookShelf.folderName)
        }
        result = result and (oldIndexPosition == newIndexPosition)
        // Children are compared pairwise by bookShelf.order only when the counts already match,
        // which keeps both indices in range.
        if (oldChapters.size == newChapters.size && oldBookShelf.bookId == 0 && newBookShelf.bookId == 0) {
            for (i in oldChapters.indices) {
                val oldChapter = oldChapters[i]
                val newChapter = newChapters[i]
                if (oldChapter.bookShelf.order != newChapter.bookShelf.order) {
                    result = false
                }
            }
        }
        return result
    }

    /**
     * Called only for rows whose contents differ. A rename wins over an update-state change, so a
     * folder with both changes gets only 2. A change in indexPosition or child order alone returns
     * null, which gives a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val oldBookShelf = oldItem.bookShelf
        val newItem = mNewList[newItemPosition]
        val newBookShelf = newItem.bookShelf
        //文件夹名称
        if (oldBookShelf.bookId == 0 && newBookShelf.bookId == 0 && oldBookShelf.folderName != newBookShelf.folderName) {
            return 2
        }
        //更新角标状态
        return if (oldBookShelf.bookUpdateState != newBookShelf.bookUpdateState) {
            3
        } else null
    }
}
