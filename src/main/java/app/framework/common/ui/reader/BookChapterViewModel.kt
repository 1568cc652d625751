/*
 * Feeds read-time ticks through a repository-backed Rx pipeline. Integers pushed into timeSubject
 * pass the c_2.J filter built at construction, are mapped by BookDetailDispatcher into Singles,
 * and each result goes to SwitchConsumer. The subscription stays in disposables until onCleared
 * clears it.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import app.book.model.FinishedNotice
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.SwitchConsumer
import resource.Resource
import app.state.AppState
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.subjects.PublishSubject

class BookChapterViewModel : ViewModel() {

    val repository = AppState.getBookRepository() as BookDataRepository
    /**
     * A BehaviorSubject replays its latest value, so a late subscriber gets the most recent
     * chapter Resource at once.
     */
    val chaptersSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<FinishedNotice>>()
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * ReadTimeRecorder pushes epoch seconds here when its shouldNotify flag is set.
     */
    val timeSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    init {
        val filtered = io.reactivex.internal.operators.observable.ObservableFilter(timeSubject, androidx.room.c_2.J)
        // flatMapSingle runs the inner Singles concurrently, so results can arrive in a different
        // order from the ticks.
        val single = filtered.flatMapSingle(BookDetailDispatcher(this, 10) as io.reactivex.functions.Function<Int, io.reactivex.SingleSource<Any>>)
        disposables.add(
            single.subscribe(SwitchConsumer(this, 27), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }

    override fun onCleared() {
        // clear() disposes the pipeline subscription but leaves the container usable.
        disposables.clear()
    }
}
