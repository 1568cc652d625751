package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.source.AppSettingsSource
import app.state.AppState

class ReaderConfigViewModel(@JvmField val settingRepository: AppSettingsSource) : ViewModel() {
    class ReaderConfigViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Passes for ReaderConfigViewModel or any supertype, such as ViewModel. Any other
            // class throws ClassCastException.
            if (modelClass.isAssignableFrom(ReaderConfigViewModel::class.java)) {
                return ReaderConfigViewModel(AppState.getUserInfoRepository()) as T
            }
            throw ClassCastException("not a ReaderConfigViewModel class")
        }
    }
}
