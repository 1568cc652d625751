/*
 * Loads and deletes notifications through LocalBookSource and publishes the results on
 * BehaviorSubjects, which replay their latest value to each new subscriber. The first page loads
 * as soon as the ViewModel is built. All subscriptions live in disposables, which clearDisposables
 * and onCleared both clear.
 */
package app.framework.common.ui.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import app.book.model.Message
import app.book.model.MessageData
import app.data.source.LocalBookSource
import resource.Resource
import resource.ResourceState
import app.state.AppState
import com.elritix.common.transform.ExceptionTransform

class NotificationViewModel(
        val repository: LocalBookSource,
        val pageSize: Int
) : ViewModel() {

    val disposables = CompositeDisposable()

    @JvmField val notificationsSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<MessageData>>()
    val loadMoreSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<MessageData>>()
    val errorSubject = io.reactivex.subjects.BehaviorSubject.create<Message>()
    val deleteSubject = io.reactivex.subjects.BehaviorSubject.create<IntArray>()

    init {
        loadNotifications(true)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The first page always starts at offset 0 with pageSize items. Errors become a Resource
     * holding an ErrorState with the resolved code and desc, so NotificationConsumer receives
     * failures as ordinary values instead of the Single failing.
     */
    fun loadNotifications(show: Boolean) {
        if (show)
            notificationsSubject.onNext(Resource(ResourceState.Done))
        repository.getLocalBookPage(pageSize, 0).map { Resource(it) }.let {
            it.onErrorReturn { error ->
                val resolved = ExceptionTransform.resolveError(error)
                Resource<MessageData>(ResourceState.ErrorState(resolved.code, resolved.desc))
            }.let {
                disposables.add(
                    it.doOnSuccess(NotificationConsumer(this, 1)).subscribe()
                )
            }
        }
    }

    /**
     * NotificationDeleteConsumer with tag 1 turns a failure into a Message on errorSubject.
     */
    fun deleteNotifications(ids: IntArray) {
        // A successful deletion publishes the same ids on deleteSubject.
        repository.deleteDownloads(ids).doOnSuccess { deleteSubject.onNext(ids) }.let {
            disposables.add(
                it.doOnError(NotificationDeleteConsumer(this, 1)).subscribe()
            )
        }
    }

    /**
     * Clearing rather than disposing keeps the container usable, so the reload below can add its
     * subscription. Pending loads and deletes are cancelled first.
     */
    fun clearDisposables() {
        disposables.clear()
        loadNotifications(false)
    }

    class Factory(val pageSize: Int) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            return NotificationViewModel(
                AppState.getUserDataRepository(),
                pageSize
            ) as T
        }
    }
}
