/*
 * Loads one book's chapter cost records page by page and publishes each attempt as Resource states
 * on the chapters subject. Every loadChapters call emits Loading first, then either Done with the
 * list or Error with the throwable. The first page is requested from the constructor.
 */
package app.framework.common.ui.subscribe.chaptersub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.source.BookListSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.book.model.CostDetail
import resource.Resource
import resource.ResourceState
import app.state.AppState

class ChapterSubscribeViewModel(
  private val bookId: Int,
  private val repository: BookListSource
) : ViewModel() {

  /**
   * Builds only ChapterSubscribeViewModel, using the given bookId and the repository from
   * AppState. Any other class throws IllegalArgumentException.
   */
  class ViewModelFactory(val bookId: Int) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      if (modelClass.isAssignableFrom(ChapterSubscribeViewModel::class.java)) {
        @Suppress("UNCHECKED_CAST")
        return ChapterSubscribeViewModel(bookId, AppState.getConfigRepository()) as T
      }
      throw IllegalArgumentException("No such ViewModel.")
    }
  }

  @JvmField
  val disposables = CompositeDisposable()

  /**
   * PublishSubject replays nothing, so only states emitted while the fragment is subscribed reach
   * it.
   */
  val chapters = PublishSubject.create<Resource<List<CostDetail>>>()

  init {
    loadChapters(0)
  }

  fun loadChapters(lastId: Int) {
    chapters.onNext(Resource(ResourceState.Loading))
    disposables.add(
      repository.getBookTags(bookId, lastId)
        .map { Resource(ResourceState.Done, it) }
        .onErrorReturn { Resource(ResourceState.Error, throwable = it) }
        .doOnSuccess { chapters.onNext(it) }
        .subscribe()
    )
  }

  override fun onCleared() {
    // Disposing drops any request still in flight when the view model is cleared.
    disposables.dispose()
  }
}
