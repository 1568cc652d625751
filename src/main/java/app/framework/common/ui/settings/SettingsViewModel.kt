/*
 * Holds settings state that outlives views: three BehaviorSubjects the fragment observes for
 * version results, text and a trigger, plus a CompositeDisposable for background work that is
 * disposed when the ViewModel is cleared.
 */
package app.framework.common.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import app.book.model.AppVersionNew
import resource.Resource
import app.data.source.AppSettingsSource
import app.data.source.UserAccountSource
import app.state.AppState

class SettingsViewModel(
    val repository: AppSettingsSource,
    val settingsStore: UserAccountSource,
) : ViewModel() {

    /**
     * BehaviorSubjects replay their latest value, so a recreated view receives the last result as
     * soon as it subscribes.
     */
    @JvmField
    val versionSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<AppVersionNew>>()
    @JvmField
    val textSubject = io.reactivex.subjects.BehaviorSubject.create<String>()
    @JvmField
    var triggerSubject = io.reactivex.subjects.BehaviorSubject.create<Any?>()

    @JvmField
    val disposables = CompositeDisposable()

    class Factory() : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only SettingsViewModel or a supertype of it is built here; any other class throws.
            if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
                return SettingsViewModel(AppState.getUserInfoRepository(), AppState.getDownloadRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * True only when AppState.count is above zero; 0 or less gives false.
     */
    fun hasCachedData(): Boolean {
        return AppState.count > 0
    }
}
