/*
 * Holds a pair of ints in a BehaviorSubject, which replays the latest pair to each new observer,
 * plus a disposables container cleared in onCleared. Its factory builds it over a
 * FeedbackRepository on AppState's store.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.source.ReadRecordSource
import app.state.AppState
import com.elritix.data.FeedbackRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class ReaderStatusViewModel(val repository: ReadRecordSource) : ViewModel() {
    val disposables = CompositeDisposable()
    @JvmField val stateSubject = BehaviorSubject.create<Pair<Int, Int>>()
    public override fun onCleared() {
        disposables.clear()
    }
    class ReaderStatusViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ReaderStatusViewModel(FeedbackRepository(AppState.store)) as T
        }
    }
}
