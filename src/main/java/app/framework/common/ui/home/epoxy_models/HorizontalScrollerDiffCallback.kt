/*
 * Tells the adapter's diff pass when two books are the same row (equal id) and when a row's
 * compared fields are unchanged, so it can skip rebinding that row.
 */
package app.framework.common.ui.home.epoxy_models

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import app.book.model.Book

class HorizontalScrollerDiffCallback(list: List<Book>) : BaseQuickDiffCallback<Book>(list) {
    override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
        // A row is rebound only when its name, subclass, author, vertical cover or score differs.
        return oldItem.name == newItem.name
                && oldItem.subclassName == newItem.subclassName
                && oldItem.authorName == newItem.authorName
                && oldItem.cover?.vert == newItem.cover?.vert
                && oldItem.score == newItem.score

    }
}
