/*
 * Submits a chapter complaint of the chosen type for the view model's book and current chapter
 * through the API service. The reply is mapped with the repository, book and chapter, then
 * subscribed at once, and the view model receives the success result. The subscription lives in
 * the view model's disposables.
 */
package app.framework.common.ui.reader

import androidx.activity.i_2
import androidx.room.f_2
import androidx.room.ResourceMapper
import com.elritix.data.BookShieldMapper
import app.network.ApiService
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.internal.operators.single.SingleDoOnSuccess

/** Report chapter action with type from dialog. */
internal class EnsureToolbarMoreChapterAction(
    private val fragment: ReaderFragment,
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        val viewModel = fragment.readerViewModel
        // The chapter id is read when the action runs, so the report targets whichever chapter is
        // current at that moment.
        val chapterId = fragment.readerViewModel.getCurrentChapter().id
        val repository = viewModel.dataRepository
        val bookId = viewModel.bookId
        val report = (repository.repository.apiService.service as ApiService).submitChapterComplaint(bookId, chapterId, type)
            .map(BookShieldMapper(repository, bookId, chapterId))
            .compose(i_2.a)
            .map(f_2.n)
        // On error the single returns through ResourceMapper.p instead of failing; the view model's
        // disposables own the subscription.
        val disposable = SingleDoOnSuccess(SingleOnErrorReturn(report, ResourceMapper.p, null), ReaderViewModelConsumer(viewModel, 0))
            .subscribe()
        viewModel.disposables.add(disposable)
    }
}
