/*
 * ViewModel holding a user-action repository, a subject that publishes page-dialog events, and
 * subscriptions that are cleared with the model. Its factory builds it from AppState's repository.
 */
package app.framework.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state.AppState
import db.UserActionRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class BaseFragmentViewModel(@JvmField val repository: UserActionRepository) : ViewModel() {

    @JvmField
    val events: PublishSubject<BaseActivity.PageDialogs> = PublishSubject.create()
    val disposables = CompositeDisposable()

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                // A request for any other class throws ClassCastException instead of creating an
                // instance.
                modelClass.isAssignableFrom(BaseFragmentViewModel::class.java) -> {
                    BaseFragmentViewModel(AppState.getUserActionRepository()) as T
                }
                else -> throw ClassCastException("not BaseFragmentViewModel class")
            }
        }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
