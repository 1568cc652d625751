package app.framework.common.ui.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.UserPreferenceStore
import app.book.model.PopupAct
import app.data.source.ShelfDataSource
import app.state.AppState

class PopupViewModel(
    val shelfDataSource: ShelfDataSource
) : ViewModel() {

    val popupSubject = io.reactivex.subjects.BehaviorSubject.create<PopupAct>()

    val disposables = io.reactivex.disposables.CompositeDisposable()
    internal val userRepository = AppState.getUserInfoRepository() as UserPreferenceStore

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * modelClass is never checked. A PopupViewModel backed by AppState.getAdRepository() is always
     * returned, and the cast fails only for another requested type.
     */
    class PopupViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = PopupViewModel(
            shelfDataSource = AppState.getAdRepository()
        ) as T
    }
}
