/*
 * Backs the shelf's recommendation dialog. Creating the ViewModel starts two Rx chains, and both
 * are kept in disposables. The first is a single built from CallbackDispatcher type 6: an empty
 * list stops it, and any other list is mapped and flat-mapped through CloudBookMapper type 7. The
 * second is the shelf's getAllBooks stream, run on the io scheduler, with each mapped emission
 * handed to SwitchConsumer 16. The view learns of shelf changes through shelfUpdated, and
 * onCleared disposes every subscription together.
 */
package app.framework.common.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.bookdetail.SwitchConsumer
import io.reactivex.SingleSource
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import com.elritix.data.BookDataRepository as ShelfDataRepository
import app.state.AppState
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeFlatMapSingle
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.Book as ShelfRecord
import app.data.source.BookDataSource as BookRepository

class ActionTypeSixViewModel constructor(
    val bookRepository: BookRepository,
    val books: List<ShelfRecord>
) : ViewModel() {

    /**
     * Each subscription opened in init is added here so that onCleared can dispose of them all in
     * one call.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val shelfRepository = AppState.getBookRepository() as ShelfDataRepository

    /**
     * A BehaviorSubject replays the latest id list to subscribers that arrive after it was
     * emitted.
     */
    val bookIds = BehaviorSubject.create<List<Int>>()

    /**
     * A PublishSubject only reaches subscribers that are present at emission, so a rebuild signal
     * sent before the dialog subscribes is lost.
     */
    val shelfUpdated = PublishSubject.create<Boolean>()

    /** The dialog's name for [bookRepository]. */
    val repository: BookRepository get() = bookRepository

    /** The shelf: the dialog adds a recommended book to it. */
    val libraryRepository = AppState.getCategoryRepository() as com.elritix.data.BookshelfRepository

    /** The dialog rebuilds its models on each value; SwitchConsumer 16 pushes shelf changes here. */
    val selectedIdsSubject: PublishSubject<Boolean> get() = shelfUpdated

    /** androidx.room.DispatchCallback 19 pushes true on error -3; the dialog then shows its loading item. */
    val loadingSubject = PublishSubject.create<Boolean>()

    /** A book was added to the shelf: the dialog rebuilds its models. */
    fun onShelfChanged(result: Any?) {
        // The result argument is ignored, and every call emits true.
        shelfUpdated.onNext(true)
    }

    init {
        val compareSource = CallbackDispatcher(this, 6)
        val createServer = SingleCreate<List<ShelfRecord>>(compareSource as io.reactivex.SingleOnSubscribe<List<ShelfRecord>>)
        // filter turns the Single into a Maybe, so an empty list completes here and never reaches
        // the mapper or CloudBookMapper.
        val filtered = createServer.filter { it.isNotEmpty() }
        val mapped = filtered.map(androidx.room.d_2.u)
        disposables.add(MaybeFlatMapSingle(mapped, CloudBookMapper(this, 7) as io.reactivex.functions.Function<Any?, SingleSource<Any?>>).subscribe())
        // subscribeOn moves the shelf query onto the io scheduler, off the calling thread.
        val shelf = shelfRepository.getAllBooks().subscribeOn(Schedulers.io())
        val updates = shelf.map(androidx.room.f_2.j)
        disposables.add(
            updates.doOnNext(SwitchConsumer(this, 16))
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory(val books: List<ShelfRecord>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype of ActionTypeSixViewModel.
            // Any other class throws ClassCastException.
            if (modelClass.isAssignableFrom(ActionTypeSixViewModel::class.java)) {
                return ActionTypeSixViewModel(AppState.getBookRepository(), books) as T
            }
            throw ClassCastException("not ActionTypeSixViewModel class")
        }
    }
}
