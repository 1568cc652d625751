/*
 * Drives purchase completion and payment-client availability for the main screen with RxJava.
 * Orders pushed into paymentSubject flow through one stream built at construction, while
 * subscribeToPaymentClients opens one stream per client. Every subscription goes into disposables,
 * which onCleared clears when the ViewModel is discarded.
 */
package app.framework.common.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.DispatchCallback
import androidx.room.RoleCallback
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.payment.CompleteOrder
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.data.source.AppSettingsSource
import app.data.source.PurchaseSource
import app.data.source.WalletRepository
import app.state.AppState

class PaymentViewModel(
        val paymentRepository: PurchaseSource,
        val paymentClients: Map<String, IPaymentClient>,
        val paymentStateMapper: WalletRepository,
        val paymentConfig: AppSettingsSource
) : ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * Keeps no past values, but the init block subscribes during construction, so every order
     * pushed afterwards reaches the pipeline.
     */
    val paymentSubject = PublishSubject.create<CompleteOrder>()

    init {
        // Each order moves to the io scheduler, is mapped by RoleCallback, is turned into a Single
        // by DispatchCallback and is merged back. With delayErrors false, an error from any Single
        // ends the whole stream, so later orders are not processed.
        disposables.add(
                ObservableFlatMapSingle(
                        paymentSubject.observeOn(Schedulers.io()).map(RoleCallback(this, 1)),
                        DispatchCallback(this, 4) as Function<Any, SingleSource<Any>>,
                        false
                ).doOnNext(UiEventConsumer(this, 21)).subscribe()
        )
    }

    /**
     * Each call adds one subscription per client, so calling it twice reacts to each availability
     * emission twice.
     */
    fun subscribeToPaymentClients() {
        for (client in paymentClients) {
            disposables.add(
                    client.value.isAvailable().doOnNext(PaymentResultConsumer(client.value, this)).subscribe()
            )
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory(val paymentClients: Map<String, IPaymentClient>) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            return PaymentViewModel(
                    AppState.getPurchaseRepository(),
                    paymentClients,
                    AppState.getWalletRepository(),
                    AppState.getUserInfoRepository()
            ) as T
        }
    }
}
