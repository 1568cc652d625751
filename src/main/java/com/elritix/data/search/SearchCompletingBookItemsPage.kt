/*
 * Turns one page of SearchBookModel results into a list of SearchBook for the completing-book
 * search, passing each item through q_2.C.
 */
package com.elritix.data.search

import app.search.model.SearchBook
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.SearchBookModel
import kotlin.jvm.internal.q_2

internal class SearchCompletingBookItemsPage(private val page: PaginationModel<SearchBookModel>) : Function0<List<SearchBook>> {

    override fun invoke(): List<SearchBook> {
        val data = page
        val data2 = data.data
        // Sized to the page's item count; input order is kept, and an empty page yields an empty
        // list.
        val destination = ArrayList<SearchBook>(data2.size)
        val iterator = data2.iterator()
        while (iterator.hasNext()) {
            destination.add(q_2.C(iterator.next()))
        }
        return destination
    }
}
