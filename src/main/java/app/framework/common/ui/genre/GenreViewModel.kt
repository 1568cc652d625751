/*
 * Loads genre groups from the repository as soon as it is created and exposes results through
 * stateSubject. Being a BehaviorSubject, stateSubject replays the latest Resource to each new
 * subscriber.
 */
package app.framework.common.ui.genre

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.state.AppState
import app.book.model.NewGenreList
import app.data.source.SearchSource
import resource.Resource

class GenreViewModel(private val repository: SearchSource) : ViewModel() {

  private val disposables = io.reactivex.disposables.CompositeDisposable()
  val stateSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<NewGenreList>>()

  init {
    loadGenres()
  }

  fun loadGenres() {
    disposables.add(
      repository.getHotSearch(null)
        .map(RxMappers.ITEM_TO_RESULT)
        .onErrorReturn(RxMappers.ERROR_TO_RESULT)
        .doOnNext(UiEventConsumer(this, 10))
        .subscribe()
    )
  }

  override fun onCleared() {
    // Clearing disposes the load subscription when the ViewModel is discarded.
    disposables.clear()
  }

  class GenreViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
      modelClass: Class<T>
    ): T {
      // Only GenreViewModel or a supertype can be requested; any other class throws. The instance
      // is built with the reader repository from AppState.
      if (!modelClass.isAssignableFrom(GenreViewModel::class.java)) {
        throw IllegalArgumentException("Unknown ViewModel class")
      }
      return GenreViewModel(AppState.getReaderRepository()) as T
    }
  }
}
