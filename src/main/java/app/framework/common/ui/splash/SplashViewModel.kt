/*
 * Holds the splash exit signal in a view model so that it outlives the fragment, and the Factory
 * builds SplashViewModel instances only.
 */
package app.framework.common.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SplashViewModel : ViewModel() {
    /**
     * A BehaviorSubject keeps its latest emission and replays it to each new subscriber.
     */
    val exitSignal = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCleared() {
        // Ends any subscriptions held here when the owner clears the view model.
        disposables.clear()
    }

   class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                return SplashViewModel() as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
