package app.framework.common.ui.reading_preference

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.UserDataRepository
import preference.ReadingPreferenceItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.chapter.ChapterSource
import resource.Resource
import resource.ResourceState
import app.state.AppState

class ReadingPreferenceViewModel(val repository: ChapterSource) : ViewModel() {
    val disposables = CompositeDisposable()
    /**
     * The cast throws at construction if AppState holds another implementation.
     */
    val userDataRepository = AppState.getUserDataRepository() as UserDataRepository
    val resultSubject = PublishSubject.create<Resource<List<ReadingPreferenceItem>>>()

    /**
     * Loading starts as soon as the ViewModel is built, before any view has subscribed.
     */
    init {
        loadPreferences()
    }

    fun loadPreferences() {
        resultSubject.onNext(
            Resource<List<ReadingPreferenceItem>>(
                ResourceState.Loading
            )
        )
        // Each call, retries included, starts and keeps a new subscription, and earlier ones are
        // not cancelled.
        // The answer is taken on the main thread, where the fragment subscribes to resultSubject
        // after init (on the io thread a quick answer came before that and was lost).
        val preferences = repository.fetchChapters(userDataRepository.getSection())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                resultSubject.onNext(Resource(ResourceState.Success, it.list))
            }
            .doOnError {
                val message = it.message ?: it.toString()
                resultSubject.onNext(Resource.onError(message))
            }.subscribe()
        disposables.add(preferences)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    class ViewModelFactory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this ViewModel class can be created; any other class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(ReadingPreferenceViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ReadingPreferenceViewModel(AppState.getPreferenceRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
