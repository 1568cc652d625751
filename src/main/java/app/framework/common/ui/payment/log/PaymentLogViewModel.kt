/*
 * Loads purchase records from the repository and publishes each loading and result state through
 * stateSubject for the fragment to render. Each fetch's subscription stays in disposables until
 * onCleared disposes them.
 */
package app.framework.common.ui.payment.log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.book.model.PurchaseDetail
import resource.Resource
import resource.ResourceState
import app.data.source.BookListSource
import app.state.AppState

class PaymentLogViewModel(val repository: BookListSource) : ViewModel() {
    @JvmField
    val disposables = CompositeDisposable()
    val stateSubject = PublishSubject.create<Resource<List<PurchaseDetail>>>()
    
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PaymentLogViewModel::class.java)) {
                // Every request gets AppState.getConfigRepository(). Any other class is rejected.
                return PaymentLogViewModel(AppState.getConfigRepository()) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
    }

    init {
        // Runs during construction, so a first load starts before any observer can subscribe.
        loadOrders(PaymentLogFragment.defaultIndex)
    }


    fun loadOrders(page: Int){
        // Done is emitted synchronously before the fetch starts. Overlapping calls are not
        // cancelled, so their results arrive in completion order.
        stateSubject.onNext(Resource(ResourceState.Done))
        disposables.add(repository
                .getRankList(page)
                .map { Resource(ResourceState.SuccessState, it) }
                .onErrorReturn { app.framework.common.ui.bookdetail.RxMappers.ERROR_TO_RESULT.apply(it) as Resource<List<PurchaseDetail>> }
                .doOnSuccess {
                    stateSubject.onNext(it)
                }
                .subscribe())
    }


    override fun onCleared() {
        disposables.dispose()
    }
}
