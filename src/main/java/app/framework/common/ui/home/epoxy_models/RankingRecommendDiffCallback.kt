/*
 * Diff rules for ranked book rows, where a book's place in the list is part of what the row shows.
 * A row counts as the same item only when the id matches and the book sits at the same index in
 * both lists, so a book that moves rank is treated as removed and inserted.
 */
package app.framework.common.ui.home.epoxy_models

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import app.book.model.Book

class RankingRecommendDiffCallback(list: List<Book>) : BaseQuickDiffCallback<Book>(list) {
    override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
        // indexOf finds a book by equality. A book that moves from index 2 to index 0 fails this
        // check, so its rank badge gets redrawn.
        return oldItem.id == newItem.id && oldList.indexOf(oldItem) == newList.indexOf(newItem)
    }

    override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
        // Beyond the displayed fields, the index check and totalPv also decide whether the row
        // needs rebinding.
        return oldItem.name == newItem.name
                && oldItem.subclassName == newItem.subclassName
                && oldItem.authorName == newItem.authorName
                && oldItem.cover?.vert == newItem.cover?.vert
                && oldItem.score == newItem.score
                && oldList.indexOf(oldItem) == newList.indexOf(newItem)
                && oldItem.totalPv == newItem.totalPv
    }
}
