package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state.AppState
import com.elritix.data.AccountRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds what the language picker sends to the server: the account repository (its store reaches
 * the API) and the subscriptions, which live with the activity rather than the dialog.
 */
class LanguageSettingsViewModel(val repository: AccountRepository) : ViewModel() {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(LanguageSettingsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return LanguageSettingsViewModel(AccountRepository(AppState.store)) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
