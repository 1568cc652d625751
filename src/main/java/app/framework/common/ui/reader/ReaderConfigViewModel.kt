/*
 * Keeps a settings source and a ReadingTimer for the reader screen's lifetime. Each time the timer
 * reports a start time and a number of seconds, that duration is written to the book repository in
 * a fire-and-forget Completable on an io thread.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.source.AppSettingsSource
import app.state.AppState
import com.elritix.data.BookDataRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ReaderConfigViewModel(@JvmField val settingRepository: AppSettingsSource) : ViewModel() {
    /** Adds the time spent reading to the reading statistics, off the main thread. */
    val readingTimer = ReadingTimer { startTime, seconds ->
        Completable.fromAction {
            (AppState.getBookRepository() as BookDataRepository).addReadingDuration(startTime, seconds)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    class ReaderConfigViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts ReaderConfigViewModel or any supertype, such as ViewModel; any other class
            // throws ClassCastException.
            if (modelClass.isAssignableFrom(ReaderConfigViewModel::class.java)) {
                return ReaderConfigViewModel(AppState.getUserInfoRepository()) as T
            }
            throw ClassCastException("not a ReaderConfigViewModel class")
        }
    }
}
