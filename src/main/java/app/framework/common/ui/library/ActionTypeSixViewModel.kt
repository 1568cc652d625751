package app.framework.common.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.activitycenter.ActivityCenterSource
import app.framework.common.ui.bookdetail.BookDetailConsumer
import app.framework.common.ui.bookdetail.BookDetailFilters
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelMapper
import com.elritix.data.ShelfDataRepository
import di.RepositoryProvider
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeFlatMapSingle
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.ShelfRecord
import repository.BookRepository

/**
 * books comes through the Factory, because ViewModelProvider builds the instance and cannot pass
 * constructor arguments itself.
 */
class ActionTypeSixViewModel constructor(
    val bookRepository: BookRepository,
    val books: List<ShelfRecord>
) : ViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    val shelfRepository = RepositoryProvider.shelfRepository() as ShelfDataRepository

    /**
     * This is a BehaviorSubject, so late subscribers get the latest id list. shelfUpdated is a
     * PublishSubject and only delivers values sent after subscribing.
     */
    val bookIds = BehaviorSubject.create<List<Int>>()

    val shelfUpdated = PublishSubject.create<Boolean>()

    init {
        val compareSource = ActivityCenterSource(this, 6)
        val createServer = SingleCreate(compareSource)
        val filtered = io.reactivex.internal.operators.maybe.c_2(createServer, BookDetailFilters.shelfFilter)
        val mapped = io.reactivex.internal.operators.maybe.f_2(filtered, androidx.room.d_2.u)
        disposables.add(MaybeFlatMapSingle(mapped, EpoxyModelMapper(this, 7)).subscribe())
        // Shelf updates are observed on the io scheduler and keep arriving for as long as the
        // subscription is held in disposables.
        val shelf = shelfRepository.observeShelfUpdates().subscribeOn(Schedulers.io())
        val updates = io.reactivex.internal.operators.flowable.n_2(shelf, androidx.room.f_2.j)
        disposables.add(
            io.reactivex.internal.operators.flowable.e_2(updates, BookDetailConsumer(this, 16), Functions.d)
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Any other class throws ClassCastException, unlike LibraryViewModel.Factory, which throws
     * IllegalArgumentException.
     */
    class Factory(val books: List<ShelfRecord>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ActionTypeSixViewModel::class.java)) {
                return ActionTypeSixViewModel(RepositoryProvider.bookRepository(), books) as T
            }
            throw ClassCastException("not ActionTypeSixViewModel class")
        }
    }
}
