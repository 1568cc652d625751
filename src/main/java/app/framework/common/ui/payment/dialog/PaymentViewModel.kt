package app.framework.common.ui.payment.dialog

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.c_2
import androidx.room.d_2
import app.framework.common.ui.bookdetail.BookDetailChannelConsumer
import app.framework.common.ui.bookdetail.BookDetailClientConsumer
import app.framework.common.ui.bookdetail.BookDetailEventConsumer
import app.framework.common.ui.bookdetail.BookDetailFlatMapper
import app.framework.common.ui.bookdetail.BookDetailModelMapper
import app.framework.common.ui.bookdetail.BookDetailOrderConsumer
import app.framework.common.ui.bookdetail.BookDetailResultWrapper
import app.framework.common.ui.payment.PaymentAction
import app.framework.common.ui.payment.PaymentProductItem
import app.framework.common.ui.payment.PurchaseRequest
import billing.PlatformProduct
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository
import group.deny.platform_api.payment.IPaymentClient
import injection.RepositoryProvider
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.subjects.PublishSubject
import app.book.model.PaymentChannel
import app.book.model.PaymentResult
import model.PaymentSku
import resource.Resource
import resource.ResourceState
import java.util.concurrent.atomic.AtomicReference

/**
 * Every subscription started here is added to disposables, which onCleared passes to
 * disposables.e.
 */
class PaymentViewModel constructor(
    val paymentClients: Map<String, IPaymentClient>,
    val channelCode: String?,
    val platforms: List<String>,
    val skuId: String,
    val quantity: Int,
    val price: String,
    val currencyCode: String,
) : androidx.lifecycle.ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()

    val purchaseRepository = RepositoryProvider.providePurchaseRepository() as PurchaseDataRepository

    val userRepository = RepositoryProvider.provideUserRepository() as UserDataRepository

    val productsSubject =
        BehaviorSubject.create<Resource<List<PaymentProductItem>>>()

    val infoSubject =
        BehaviorSubject.create<Resource<PaymentSku>>()

    val productListSubject = PublishSubject.create<List<PlatformProduct>>()
    val purchaseSubject: PublishSubject<PurchaseRequest> = PublishSubject()
    val resultSubject = BehaviorSubject.create<Resource<PaymentResult>>()

    val skuSubject = PublishSubject.create<
            List<PaymentSku>
            >()

    val channelSubject = PublishSubject.create<List<PaymentChannel>>()
    val messageSubject = PublishSubject.create<Resource<Pair<String, String>>>()


    var currentRequest: PurchaseRequest? = null
    var orderDisposable: AtomicReference<*>? = null
    var loadDisposable: ConsumerSingleObserver<*>? = null

    init {

        // The channel load starts before the two pipelines below are wired.
        loadPaymentChannel()

        // Each platform product list goes through PaymentEventConsumer (the inner call) before
        // PaymentProductConsumer.
        io.reactivex.internal.operators.observable.e_2(
            io.reactivex.internal.operators.observable.e_2(
                productListSubject.e(Schedulers.io()),
                PaymentEventConsumer(this, 0),
                Functions.d,
                Functions.c
            ),
            PaymentProductConsumer(this, 2),
            Functions.d,
            Functions.c
        )
            .f()
            .also {
                disposables.add(it)
            }
        // Each purchase request becomes a Single via BookDetailFlatMapper. flatMapSingle
        // subscribes to these concurrently, so results can arrive out of request order.
        io.reactivex.internal.operators.observable.ObservableDoOnEach(
            ObservableFlatMapSingle(purchaseSubject, BookDetailFlatMapper(this, 6)),
            BookDetailEventConsumer(this, 22),
            Functions.d,
            Functions.c
        )
            .f()
            .also {
                disposables.add(it)
            }


    }

    /**
     * The channel sent is always the constructor's channelCode, never a parameter. count defaults
     * to 1, coupon and activity IDs default to empty, and promotionId defaults to null.
     */
    fun createOrder(
        productId: String,
        count: Int = 1,
        platform: String?,
        couponId: String = "",
        activityId: String = "",
        promotionId: Int? = null,
    ) {
        val single = purchaseRepository.createOrder(
            productId, platform, count,
            channelCode, couponId, activityId,
            promotionId = promotionId
        )
            .m(d_2.G)
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            io.reactivex.internal.operators.single.SingleOnErrorReturn(
                single, c_2.F, null
            ),
            BookDetailOrderConsumer(this, 29)
        )
            .r()
            .also { disposables.add(it) }
    }

    /**
     * Fetches the view model's fixed skuId for the given channel.
     */
    fun fetchProducts(channel: String, channelName: String) {
        val single = purchaseRepository.fetchChannelSku(
            skuId,
            channel
        )
            .m(BookDetailModelMapper.SKU_MAPPER)
            .m(BookDetailResultWrapper.SKU_WRAPPER)
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            io.reactivex.internal.operators.single.c_2(
                single,
                BookDetailChannelConsumer(this, channel, channelName, 2)
            ),
            PaymentResultConsumer(this, channel, channelName, 0)
        )
            .r()
            .also { disposables.add(it) }
    }

    /**
     * This subscription is not added to disposables, so onCleared does not reach it.
     */
    fun verifyOrder(productId: String, platform: String) {
        io.reactivex.internal.operators.completable.d_2(PaymentAction(this, productId, platform, 1))
            .l(Schedulers.io())
            .j()
    }

    fun loadPaymentChannel() {
        productsSubject.onNext(Resource(ResourceState.Loading))
        // The previous load subscription, if there is one, is passed to disposables.remove before a new
        // load starts.
        loadDisposable?.also { disposables.remove(it) }
        // The code is 1 or 2 only when exactly one platform is listed and it is googleplay or
        // huawei. For example, ["googleplay", "huawei"] gives 0, and so does an empty list.
        val platform = when {
            platforms.size != 1 -> 0
            platforms.contains("googleplay") -> 1
            platforms.contains("huawei") -> 2
            else -> 0
        }
        io.reactivex.internal.operators.single.c_2(
            io.reactivex.internal.operators.single.SingleDoOnSuccess(
                purchaseRepository.fetchPaymentProducts(platform, origin = "dialog")
                    .n(AndroidSchedulers.mainThread()),
                PaymentLoadConsumer(this, 1)
            ),
            PaymentEventConsumer(this, 1)
        )
            .r()
            .also {
                // The load subscription is kept so the next call to loadPaymentChannel can hand it
                // to disposables.remove.
                loadDisposable = it as ConsumerSingleObserver<*>
                disposables.add(it)
            }
    }

    /**
     * Each call subscribes to every client's stream again, so calling it twice doubles the
     * subscriptions.
     */
    fun queryAllClients() {
        for ((_, value) in this.paymentClients) {
            io.reactivex.internal.operators.observable.ObservableDoOnEach(
                value.observe(),
                BookDetailClientConsumer(value, 26),
                Functions.d,
                Functions.c
            )
                .f()
                .also {
                    disposables.add(it)
                }
        }
    }


    override fun onCleared() {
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
            // Only PaymentViewModel or its supertypes can be created here. Any other class throws
            // IllegalArgumentException.
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
