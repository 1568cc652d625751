/*
 * Handles a dislike on a library recommendation. It tells the server, records a tracking event,
 * and drops the book from the pinned list and from the adapter at the given position.
 */
package app.framework.common.ui.library

import com.elritix.data.DataMapper
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.ExtendBookShelf
import app.network.ApiService
import org.json.JSONObject

internal class LibraryBookDislikeHandler(
    private val owner: LibraryFragment,
    private val position: Int
) : (ExtendBookShelf) -> Unit {
    override fun invoke(book: ExtendBookShelf) {
        val viewModel = owner.viewModel
        val parsedBookId = book.bookShelf.bookId.toInt()
        val dataRepository = viewModel.repository.session
        val remote = dataRepository.apiService
        val section = dataRepository.cacheStore.sectionId
        // Report the dislike to the server for the current section
        val disLike = (remote.service as ApiService).dislikeGrade(parsedBookId, section)
            .map(DataMapper.MESSAGE)
        // The server call is fire-and-forget: its response is not used, and the subscription is
        // kept in the view model's disposables.
        viewModel.disposables.add(
            io.reactivex.internal.operators.single.SingleDoOnSuccess(disLike, io.reactivex.internal.functions.Functions.emptyConsumer()).subscribe()
        )
        val bookId = book.bookShelf.bookId
        val groupId = book.progress.toString()
        val properties = JSONObject()
        properties.put("book_id", bookId)
        properties.put("group_id", groupId)
        SensorsAnalytics.sensorsDataApi?.track("in_library_recommend_dislike", properties)
        // Local removal does not wait for the server call, so the item disappears at once.
        owner.viewModel.pinnedBooks.remove(book)
        owner.selectAdapter.remove(position)
        // Once the last item is gone, the fragment is given an empty list through updateBooks.
        if (owner.selectAdapter.data.isEmpty()) {
            owner.updateBooks(emptyList())
        }
    }
}
