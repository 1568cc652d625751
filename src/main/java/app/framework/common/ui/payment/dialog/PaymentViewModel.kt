/*
 * Holds the payment dialog's state: the payment clients, the repositories and the Rx subjects the
 * dialog observes. Construction starts the product load at once and subscribes the pipelines for
 * productListSubject and purchaseSubject. Each request method starts one Rx chain whose result is
 * pushed into a subject by one of the consumer classes. Nearly every subscription goes into one
 * CompositeDisposable, and onCleared clears it. The nested factory builds the view model from the
 * dialog's arguments.
 */
package app.framework.common.ui.payment.dialog

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.RxMappers
import androidx.room.d_2
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.payment.PaymentActionRunnable
import app.framework.common.ui.payment.SkuWrapper as PaymentProductItem
import app.framework.common.ui.payment.CompleteOrder as PurchaseRequest
import model.PurchaseDetails as PlatformProduct
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository
import group.deny.platform_api.payment.IPaymentClient
import app.state.AppState
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.subjects.PublishSubject
import app.book.model.PaymentChannel
import app.book.model.PaymentResult
import app.book.model.PaymentOrder as PaymentSku
import resource.Resource
import resource.ResourceState
import java.util.concurrent.atomic.AtomicReference

class PaymentDialogViewModel constructor(
    @JvmField
    val paymentClients: Map<String, IPaymentClient>,
    val channelCode: String?,
    val platforms: List<String>,
    @JvmField
    val skuId: String,
    @JvmField
    val quantity: Int,
    @JvmField
    val price: String,
    @JvmField
    val currencyCode: String,
) : androidx.lifecycle.ViewModel() {
    @JvmField
    val disposables = io.reactivex.disposables.CompositeDisposable()

    @JvmField
    val purchaseRepository = AppState.getPurchaseRepository() as PurchaseDataRepository

    val userRepository = AppState.getUserDataRepository() as UserDataRepository

    /**
     * A BehaviorSubject, so a late observer still gets the latest product state, starting with the
     * Loading that loadPaymentChannel posts.
     */
    @JvmField
    val productsSubject =
        BehaviorSubject.create<Resource<List<PaymentProductItem>>>()

    @JvmField
    val infoSubject =
        BehaviorSubject.create<Resource<PaymentSku>>()

    /**
     * PublishSubjects such as this one deliver only items sent after an observer subscribes.
     */
    val productListSubject = PublishSubject.create<List<PlatformProduct>>()
    @JvmField
    val purchaseSubject: PublishSubject<PurchaseRequest> = PublishSubject.create()
    val resultSubject = BehaviorSubject.create<Resource<PaymentResult>>()

    val skuSubject = PublishSubject.create<
            List<PaymentSku>
            >()

    @JvmField
    val channelSubject = PublishSubject.create<List<PaymentChannel>>()
    /**
     * Carries the Loading message the click listener posts when a channel is tapped.
     */
    @JvmField
    val messageSubject = PublishSubject.create<Resource<Pair<String, String>>>()


    var currentRequest: PurchaseRequest? = null
    var orderDisposable: AtomicReference<*>? = null

    /**
     * The whole-list product load (PaymentStartConsumer) while it runs, so the retry click can take
     * it out of disposables before loading again.
     */
    @JvmField
    var productSubscription: AtomicReference<*>? = null
    var loadDisposable: ConsumerSingleObserver<*>? = null

    /**
     * The init block comes after the property initializers, so disposables and the subjects
     * already exist when it runs.
     */
    init {

        loadPaymentChannel()

        // Each platform product list goes through PaymentLoadConsumer (the inner call) before
        // ActionDispatchConsumer.
        productListSubject.observeOn(Schedulers.io())
                .doOnNext(PaymentLoadConsumer(this, 0))
                .doOnNext(ActionDispatchConsumer(this, 2))
                .subscribe()
            .also {
                disposables.add(it)
            }
        // Each purchase request becomes a Single via BookDetailDispatcher. flatMapSingle
        // subscribes to these concurrently, so results can arrive out of request order.
        purchaseSubject.flatMapSingle { BookDetailDispatcher(this, 6).apply(it) as io.reactivex.SingleSource<Any> }
            .doOnNext(SwitchConsumer(this, 22))
            .subscribe()
            .also {
                disposables.add(it)
            }


    }

    /**
     * The book sent is always the constructor's channelCode (the screens' source), never a
     * parameter. orderType defaults to 1.
     */
    fun createOrder(
        productId: String,
        channel: String,
        paymentType: String,
        countryCode: String,
        toStayRechargeId: Int?,
        orderType: Int = 1,
    ) {
        val single = purchaseRepository.createOrder(
            productId, channel, orderType,
            channelCode, paymentType, countryCode,
            toStayRechargeId = toStayRechargeId
        )
            .map(d_2.G)
        // An error is turned into a value by RxMappers.ERROR_TO_RESULT, so infoSubject receives an
        // item whether the order succeeds or fails.
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            io.reactivex.internal.operators.single.SingleOnErrorReturn(
                single, RxMappers.ERROR_TO_RESULT, null
            ),
            io.reactivex.functions.Consumer<Any?> { infoSubject.onNext(it as Resource<PaymentSku>) }
        )
            .subscribe()
            .also { disposables.add(it) }
    }

    fun fetchProducts(channel: String, channelName: String) {
        // Loads the single SKU named by skuId for the given channel; success goes to
        // PaymentResultConsumer mode 0 and errors to mode 1.
        val single = purchaseRepository.fetchChannelSku(
            skuId,
            channel
        )
            .map(BookDetailOperators.PRODUCTS_TO_SKUS)
            .map(d_2.H)
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            io.reactivex.internal.operators.single.SingleDoOnError(
                single,
                PaymentResultConsumer(this, channel, channelName, 1)
            ),
            PaymentResultConsumer(this, channel, channelName, 0)
        )
            .subscribe()
            .also { disposables.add(it) }
    }

    fun verifyOrder(productId: String, platform: String) {
        // PaymentActionRunnable mode 1 does the verification on the io scheduler; this call
        // returns at once.
        io.reactivex.internal.operators.completable.CompletableFromAction(PaymentActionRunnable(this, productId, platform, 1))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun loadPaymentChannel() {
        productsSubject.onNext(Resource(ResourceState.Loading))
        // The previous load subscription, if there is one, is passed to disposables.remove before a new
        // load starts.
        loadDisposable?.also { disposables.remove(it) }
        // Example: ["googleplay"] gives 1 and ["huawei"] gives 2; an empty list, two platforms, or
        // any other single platform gives 0.
        val platform = when {
            platforms.size != 1 -> 0
            platforms.contains("googleplay") -> 1
            platforms.contains("huawei") -> 2
            else -> 0
        }
        // observeOn(mainThread) comes before both consumers, so PaymentProductsConsumer (success)
        // and PaymentLoadConsumer mode 1 (error) run on the main thread.
        io.reactivex.internal.operators.single.SingleDoOnError(
            io.reactivex.internal.operators.single.SingleDoOnSuccess(
                purchaseRepository.getPurchaseProducts(platform, origin = "dialog")
                    .observeOn(AndroidSchedulers.mainThread()),
                PaymentProductsConsumer(this, 1)
            ),
            PaymentLoadConsumer(this, 1)
        )
            .subscribe()
            .also {
                // The load subscription is kept so the next call to loadPaymentChannel can hand it
                // to disposables.remove.
                loadDisposable = it as ConsumerSingleObserver<*>
                disposables.add(it)
            }
    }

    fun queryAllClients() {
        // Availability is checked for every registered client, and each result goes to
        // PaymentDialogConsumer with that client.
        for ((_, value) in this.paymentClients) {
            value.isAvailable()
                .doOnNext(PaymentDialogConsumer(value, this, 0))
                .subscribe()
                .also {
                    disposables.add(it)
                }
        }
    }


    override fun onCleared() {
        // clear() disposes every subscription added so far, ending any request still running.
        disposables.clear()
    }

    class PaymentViewModelFactory(
        private val paymentClients: Map<String, IPaymentClient>,
        private val channelCode: String?,
        private val platforms: List<String>,
        private val skuId: String,
        private val quantity: Int,
        private val price: String,
        private val currencyCode: String,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class that is not assignable from PaymentViewModel makes the factory throw.
            if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PaymentViewModel(
                    paymentClients,
                    channelCode,
                    platforms,
                    skuId,
                    quantity,
                    price,
                    currencyCode,
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
