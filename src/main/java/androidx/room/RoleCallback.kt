/*
 * Routes many unrelated callback interfaces through one class. They include RxJava functions,
 * predicates, consumers and single sources, Play-services task continuations and listeners,
 * adapter and toolbar listeners, a datatransport critical section and cursor function, a Firebase
 * deferred handler and a bitmap listener. Each instance holds an untyped target and an integer
 * kind, and each interface method casts target and its argument to the types its branch expects.
 * The pair passed at construction must therefore match the interface it is used as, or the call
 * fails with ClassCastException. Only apply, accept, onComplete and onItemChildClick switch on
 * kind; the other methods assume one fixed target type. Unchecked-cast warnings are suppressed
 * because branches cast to generic types such as List<PurchaseProduct> and Pagination<Comment>.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.room

import com.elritix.common.exception.ResolvedErrorException
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.bookdetail.ObserverDispatcher
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.UiActionRunnable
import app.framework.common.ui.bookdetail.epoxy_models.MultiActionListener
import app.framework.common.ui.download.ActionRunnable
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.main.PaymentViewModel as MainPaymentViewModel
import app.framework.common.ui.payment.CompleteOrder
import app.framework.common.ui.payment.OrderMapFunction
import app.framework.common.ui.payment.SkuWrapper
import app.framework.common.ui.payment.PaymentViewModel as PaymentViewModelMain
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.framework.common.ui.payment.dialog.PaymentViewModel
import app.framework.common.ui.profile.ProfileViewModel
import app.framework.common.ui.profile.nickname.NickViewModel as NicknameViewModel
import app.framework.common.ui.profile.nickname.ViewModelEventConsumer
import app.framework.common.ui.reader.ReaderViewModel
import app.framework.common.ui.reader.ReaderBookViewModel
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.reader.dialog.comment.CommentsViewModel
import app.framework.common.ui.reader.end.EndFragment
import app.framework.common.ui.reading_preference.ReadingPreferenceFragment
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.rewards.RewardsViewModel
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.result.SearchResultViewModel
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.SettingsViewModel
import app.framework.common.ui.settings.account.AccountSettingViewModel
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailViewModel
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailViewModel
import app.framework.common.ui.settings.email.resetpwd.ResetPwdViewModel
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeViewModel
import app.framework.common.ui.wallet.WalletFragment
import app.framework.common.ui.web.ExternalWebFragment
import app.framework.common.ui.web.WebReportViewModel
import app.framework.common.view.actiondialog.DialogType6

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.firebase.encoders.EncodingException
import com.storyteller.app.R
import com.elritix.data.BookDataRepository
import com.elritix.data.comment.database.AppDatabase
import com.elritix.data.network.model.BookModel
import com.elritix.domain.model.PurchaseProduct

import group.deny.app.analytics.AnalyticsTracker as EventTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.reader.BookPageView2
import group.deny.app.reader.ChapterItem
import group.deny.snsauth.GoogleLoginManager

import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.subjects.PublishSubject

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.json.JSONObject

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import checkin.CheckInSuccessDialog
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import app.network.ApiService
import viewmodel.ActionViewModel
import app.startup.ErrorMessageHelper
import k4.CctClient
import resource.Resource
import resource.ResourceState
import io.reactivex.functions.Function
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.android.datatransport.runtime.logging.Logging
import billing.ProductLabel
import mapper.LockManager
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import u7.ConnectorHolder
import app.platform.ServiceBinder
import app.platform.TopicAction
import app.platform.TopicQueue
import comment.Comment
import app.book.model.BookExtension
import app.book.model.CostDetail
import app.book.model.DialogRecommend
import app.book.model.LastPageBookInfo
import app.book.model.Message
import app.book.model.Pagination
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import preference.ReadingPreferenceItem

/**
 * The two constructor fields are the only state, so one instance can be shared by any number of
 * calls without anything changing between them.
 */
class RoleCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function<Any, Any>,
    Predicate<Any>,
    BaseQuickAdapter.OnItemChildClickListener,
    Toolbar.OnMenuItemClickListener,
    SingleOnSubscribe<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    LockManager.CursorFunction<Any, Any>,
    Deferred.DeferredHandler<Any?>,
    SuccessContinuation<Any?, Void>,
    Continuation<Bundle, String>,
    ChapterItem.BitmapListener,
    Consumer<Any?>,
    OnCompleteListener<Any?> {
    /**
     * Selects the mapping by kind. Any kind without a branch returns target itself unchanged, and
     * throws NullPointerException when target is null.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            // Rebuilds the order with the same package name, sku, purchase token and channel. The
            // fourth constructor argument is replaced by the verify data that the payment
            // repository builds from sku and channel.
            1 -> {
                val tar = target as MainPaymentViewModel
                val p = t as CompleteOrder
                val packageName = p.packageName
                val sku = p.sku
                val purchaseToken = p.purchaseToken
                CompleteOrder(
                    packageName,
                    sku,
                    purchaseToken,
                    tar.paymentRepository.buildVerifyData(
                        sku,
                        p.channel
                    ),
                    p.channel
                )
            }
            // The order is stored as pendingOrder before the request is built, so the view model
            // holds it even if the request later fails. A channel containing "huawei" anywhere,
            // for example "huawei_iap", takes the coupon call that also receives the channel.
            2 -> {
                val tar = target as PaymentViewModelMain
                val completedOrder = t as CompleteOrder
                tar.pendingOrder = completedOrder
                if (completedOrder.channel.contains("huawei")) {
                    val single = tar.purchaseRepository.createOrderWithCoupon(
                        completedOrder.packageName,
                        completedOrder.sku,
                        completedOrder.purchaseToken,
                        completedOrder.orderId,
                        tar.orderExtra,
                        completedOrder.channel
                    ).map(CallbackDispatcher(completedOrder, 9))
                    // SingleOnErrorReturn turns a failure into a value produced by the given
                    // function, so the returned Single emits a result instead of an error. The
                    // null argument is the unused fixed fallback.
                    SingleOnErrorReturn(single, RxMappers.ERROR_TO_RESULT, null)
                } else {
                    val single = tar.purchaseRepository.createOrder(
                        completedOrder.packageName,
                        completedOrder.sku,
                        completedOrder.purchaseToken,
                        completedOrder.orderId,
                        tar.orderExtra
                    ).map(OrderMapFunction(completedOrder, 0))
                    SingleOnErrorReturn(single, c_2.E, null)
                }
            }
            // Pairs each product with its label by productId. Order follows the product list. A
            // product without a label gets null. If two labels share a productId, associateBy
            // keeps the last one.
            3 -> {
                val tar = target as List<PurchaseProduct>
                val t2 = t as List<ProductLabel>

                val labels = t2.associateBy { productLabel -> productLabel.productId }
                tar.map {
                    SkuWrapper(it, labels[it.productId])
                }
            }
            // A quantity of 4 ignores the fetched list and builds a single FUELBAG product from
            // the view model's sku, price and currency. The price is scaled by 100 and truncated
            // to an Int, so a price of 2.5 becomes 250.
            4 -> {
                val tar = target as PaymentViewModel
                val t2 = t as List<PurchaseProduct>

                if (tar.quantity == 4) {
                    val product = PurchaseProduct(
                        tar.skuId,
                        (tar.price.toFloat() * 100).toInt(),
                        tar.currencyCode,
                        PurchaseProduct.ProductType.FUELBAG
                    )
                    arrayListOf(SkuWrapper(product, null))
                } else {
                    // Wraps every fetched product without a label. When skuId is blank (empty or
                    // only whitespace) all products are kept; otherwise only those whose productId
                    // equals skuId. No match gives an empty list.
                    t2.map {
                        SkuWrapper(it, null)
                    }.filter {
                        if (!tar.skuId.isBlank()) {
                            it.product.productId == tar.skuId
                        } else true
                    }
                }
            }
            // Returns a Completable. UiActionRunnable(tar, 4) runs on success and
            // ActionDispatchConsumer(tar, 5) runs on failure. doOnError sits before
            // onErrorComplete, so the error handler still sees the failure before it is swallowed
            // and the stream completes normally.
            5 -> {
                val tar = target as ProfileViewModel
                tar.userRepository.exportBook(t as File)
                    .doOnComplete(UiActionRunnable(tar, 4))
                    .doOnError(ActionDispatchConsumer(tar, 5))
                    .onErrorComplete()
            }
            // Uses the same export pattern as kind 5: the success and error actions each run once,
            // and the resulting Completable never signals an error downstream.
            6 -> {
                val vm = target as NicknameViewModel
                vm.repository.exportBook(t as File)
                    .doOnComplete(ActionRunnable(vm, 1))
                    .doOnError(ViewModelEventConsumer(vm, 1))
                    .onErrorComplete()
            }
            // The chapter comes from the first positive value of initialChapterId, then the
            // extension's chapterId, then firstChapterId. The saved chapterPosition is only used
            // when no initial chapter was given. Example: initial 0, saved chapter 12 at position
            // 340 loads chapter 12 at 340. Initial 7 loads chapter 7 at position 0.
            7 -> {
                val tar = target as ReaderBookViewModel
                val bookExtension = t as BookExtension
                tar.loadChapterWithPrefetch(
                    tar.initialChapterId.takeIf { chapterId -> chapterId > 0 }
                        ?: bookExtension.chapterId.takeIf { id -> id > 0 }
                        ?: bookExtension.firstChapterId,
                    false,
                    bookExtension.chapterPosition.takeIf { tar.initialChapterId <= 0 } ?: 0,
                    0
                )
            }
            // Converts the IntArray to a List for deleteUsers. A failure is replaced by the value
            // the error function returns rather than propagated.
            8 -> {
                val vm = target as ReaderViewModel
                val tar = t as IntArray
                SingleOnErrorReturn(
                    vm.preferences.deleteUsers(tar.toList())
                        .map(c_2.K),
                    f_2.p,
                    null
                )
            }
            // Fetches the badge for the String argument. A failure is turned into a value by the
            // error function, as in the other Single branches.
            11 -> {
                val tar = target as RewardsViewModel
                SingleOnErrorReturn(
                    tar.rewardsUseCase.getUserBadge(t as String)
                        .map(c_2.M),
                    f_2.u,
                    null
                )
            }
            // Ignores the argument and wraps the Int target in a Resource.
            12 -> Resource(target as Int)
            // Sends one request as a gzip-compressed JSON POST. The target supplies the read
            // timeout and the body encoder, and t is the request. The result is a Response of
            // status code, redirect URL and next-request wait in milliseconds.
            16 -> {
                val tar = target as CctClient
                val request = t as CctClient.Request

                Logging.d("CctTransportBackend", "Making request to: %s", request.url)
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 seconds, while the read timeout comes from
                // the client.
                connection.connectTimeout = 30000
                connection.readTimeout = tar.readTimeout
                connection.doOutput = true
                // Automatic redirects are off, so a 301, 302 or 307 reaches the code below and is
                // returned with its Location as a URL instead of being followed.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.6")
                )
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is only sent when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // The encoder writes through a writer into the gzip stream over the connection
                    // body. Closing the gzip stream before the output stream writes the gzip
                    // trailer before the body ends. Opening the output stream is also where the
                    // connection is first made.
                    connection.outputStream.use { buffer ->
                        GZIPOutputStream(buffer).use { gzipStream ->
                            tar.dataEncoder.encode(
                                request.payload,
                                BufferedWriter(
                                    OutputStreamWriter(gzipStream)
                                )
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    // ConnectException and UnknownHostException are themselves IOExceptions. They
                    // must be caught before the IOException clause, or a network failure would be
                    // reported as 400 instead of 500.
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctClient.Response(500, null, 0L)
                } catch (unused: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", unused)
                    return CctClient.Response(500, null, 0L)
                } catch (unused: EncodingException) {
                    // Encoding failures and any other I/O failure while writing the body are
                    // reported as a 400 response with no wait time.
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", unused)
                    return CctClient.Response(400, null, 0L)
                } catch (unused: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", unused)
                    return CctClient.Response(400, null, 0L)
                }
                // The status is read only after the body has been fully written and closed.
                val responseCode = connection.responseCode
                Logging.d("CctTransportBackend", "Status Code: %d", responseCode)
                Logging.d(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    connection.getHeaderField("Content-Type")
                )
                Logging.d(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding")
                )
                // Any non-redirect status other than 200 returns that code with no URL and no
                // wait. Only a 200 reads the body.
                if (responseCode != 302 &&
                    responseCode != 301 &&
                    responseCode != 307
                ) {
                    if (responseCode != 200) {
                        return CctClient.Response(
                            responseCode,
                            null,
                            0L
                        )
                    }
                    // The body is gunzipped only when the server's Content-Encoding is exactly
                    // "gzip". The inner use closes that wrapper and the outer one the raw stream.
                    // The parsed nextRequestWaitMillis becomes the response's wait.
                    connection.inputStream.use { stream ->
                        connection.getHeaderField("Content-Encoding").let {
                            @Suppress("NAME_SHADOWING") val stream =
                                if ("gzip" == it) GZIPInputStream(stream) else stream
                            stream.use {
                                val waitMillis: Long = LogResponse.fromJson(
                                    BufferedReader(
                                        InputStreamReader(stream)
                                    )
                                ).nextRequestWaitMillis
                                return CctClient.Response(responseCode, null, waitMillis)
                            }
                        }
                    }
                }
                // Only the three redirect codes reach here, and their Location header becomes the
                // returned URL.
                val locationInHeader = connection.getHeaderField("Location")
                return CctClient.Response(
                    responseCode,
                    URL(locationInHeader),
                    0L
                )
            }
            // Reads each cursor row as a dropped-event count in column 0 and a log source in
            // column 1. Each row is recorded with the MAX_RETRIES_REACHED reason. An empty cursor
            // records nothing, and the branch always yields null.
            18 ->
                (target as SQLiteEventStore).let { vm ->
                    with(t as Cursor) {
                        while (moveToNext()) {
                            vm.recordLogEventDropped(getInt(0).toLong(), LogEventDropped.Reason.MAX_RETRIES_REACHED, getString(1))
                        }
                    }
                    null
                }
            // Returns the result of the remote store's saveBook for the converted book.
            22 -> {
                val tar = target as BookDataRepository
                val book = t as BookModel
                return tar.session.remoteStore.saveBook(kotlin.jvm.internal.q_2.N(book))
            }
            // Deletes each comment of the page from the local database by commentId. The list
            // built by map is discarded. The same page is then returned, so the chain continues
            // with the server data.
            23 -> {
                val source = target as com.elritix.data.comment.CommentDataRepository
                val tar = t as Pagination<Comment>
                tar.data.map {
                    val commentStore = source.localSource.commentStore
                    ((commentStore.dbHolder as com.airbnb.epoxy.CommentDatabaseHolder).a as AppDatabase).getCommentDao().deleteById(it.commentId)
                }
                return tar
            }
            // Here t is not cast. It is handed to both MultiActionListener and ObserverDispatcher.
            // The user-info Single first runs ActionDispatchConsumer(source, 23) on success, then
            // maps through the listener, and failures become a value via the dispatcher.
            24 -> {
                val source = target as com.elritix.data.CoreStore
                val single = (source.apiService.service as ApiService).getUserInfo()
                val mapped = io.reactivex.internal.operators.single.SingleDoOnSuccess(single, ActionDispatchConsumer(source, 23))
                    .map(MultiActionListener(t, 23) as Function<Any, Any>)
                return SingleOnErrorReturn(mapped, ObserverDispatcher(t, 1), null)
            }
            else -> target!!
        }
    }

    /**
     * Enqueues a TopicAction carrying the target token and then asks the queue to sync if needed.
     * The enqueue task is returned, so the continuation completes with that task and not with the
     * sync.
     */
    override fun then(value: Any?): Task<Void> {
        val fcmToken = target as String
        val queue = value as TopicQueue
        val result = queue.enqueue(TopicAction("S", fcmToken))
        queue.syncIfNeeded()
        return result
    }

    /**
     * Selects the consumer by kind. Every kind without its own branch treats target as
     * ActionViewModel and the value as a Throwable.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            // Forwards the like result unchanged to the view model's subject.
            0 -> ((target as CommentsViewModel).likeResultSubject as PublishSubject<Any?>).onNext(p0 as Resource<*>)
            // Passes the last-page book info to the fragment's controller.
            1 -> (target as EndFragment).also {
                it.controller.setLastPageBookInfo(p0 as LastPageBookInfo)
            }
            // The loading dialog is dismissed for every result state. Only success and error
            // states do anything further.
            2 -> (target as RewardsFragment).let { tar ->
                with(p0 as Resource<*>) {
                    tar.dialog.dismiss()
                    val rs = state
                    if (rs == ResourceState.SuccessState) {
                        (data as DialogRecommend?)?.let {
                            val dialog = CheckInSuccessDialog()
                            val vouchers = tar.vouchers
                            val title = tar.getString(R.string.welfare_check_in_success_title)
                            dialog.dayIndex = vouchers
                            dialog.checkInData = it
                            dialog.title = title
                            dialog.show(tar.parentFragmentManager, null)
                        }
                        tar.viewModel.bindMissions()
                        // Days are read after markChecked, so the tracked value reflects the state
                        // after that call.
                        tar.controller
                            .markChecked()
                        com.bumptech.glide.f_2.w(
                            tar.requireContext(),
                            tar.getString(R.string.welfare_check_in_success_text)
                        )
                        tar.controller
                            .checkedDays
                        EventTracker.mFbLogger.logEvent("fb_mobile_level_achieved")
                        EventTracker.mAnalytics.logLevelUp()
                        val days = tar.controller.checkedDays
                        val vouchers = tar.vouchers
                        JSONObject()
                            .apply {
                                put("days", days)
                                put("vouchers", vouchers)
                            }.also {
                                // When sensorsDataApi is null, the event is not tracked.
                                SensorsAnalytics.sensorsDataApi?.track("check_in", it)
                            }
                    } else if (rs is ResourceState.ErrorState) {
                        // Builds the shown message from the error state's code and description.
                        val context = tar.requireContext()
                        val msg = ErrorMessageHelper.getMessage(context, rs.code, rs.desc)
                        com.bumptech.glide.f_2.w(tar.requireContext(), msg)
                    }
                }
            }
            // Trims the query and acts only when it differs from the current keyword. Example: in
            // another mode, typing "cat" shows results, switches to mode 2 and stores "cat"
            // without searching; then "cats" runs search("cats"); a repeat of "cats" does nothing.
            3 -> {
                (target as SearchActivity).also {
                    (p0 as CharSequence)
                        .trim()
                        .also { q ->
                            if (q.isNotEmpty()) {
                                if (it.currentKeyword != q.toString()) {
                                    it.binding.container.visibility = View.VISIBLE
                                    if (it.searchMode == 2) {
                                        it.search(q.toString())
                                    }
                                    it.searchMode = 2
                                    it.currentKeyword = q.toString()
                                }
                            } else {
                                // An empty or all-whitespace query clears the keyword, hides
                                // results, resets the search and pops the back stack.
                                it.currentKeyword = ""
                                it.binding.container.visibility = View.GONE
                                it.resetSearch()
                                it.supportFragmentManager
                                    .popBackStack()
                            }
                        }
                }
            }
            4 -> (target as SearchResultViewModel).also {
                with(p0 as Resource<*>) {
                    // the next page starts where this one ends, as the load-more consumer keeps it;
                    // set before the emission, as the list may ask for that page at once
                    it.page = (data as? Pagination<*>)?.next ?: 0
                    (it.resultSubject as PublishSubject<Any?>).onNext(this)
                    // Total is set after the emission, so observers reading it during onNext still
                    // see the previous page's total. A null data gives 0.
                    it.total = data?.let { pair ->
                        (pair as Pagination<*>).total
                    } ?: 0
                }
            }
            // Forwards the text to the settings view model's subject.
            5 -> (target as SettingsViewModel).textSubject.onNext(p0 as String)
            // When the fragment has no activity, the back press is skipped but the login screen
            // still starts.
            6 -> (target as SettingsFragment).also {
                it.activity?.onBackPressed()
                LoginActivity.start(it.requireContext())
            }
            // Publishes an ErrorState resource built from the throwable's code and description on
            // the loading subject.
            7 -> (target as AccountSettingViewModel).let { vm ->
                val error = p0 as Throwable
                val code = androidx.appcompat.widget.h_2.b(error, "it", error)
                val desc = androidx.appcompat.widget.h_2.g(error, "desc")
                vm.loadingSubject.onNext(
                    Resource(
                        ResourceState.ErrorState(
                            code, desc
                        )
                    )
                )
            }
            // The continue button is enabled and fully opaque only at exactly 5 characters. Below
            // 5, it is dimmed to 0.26 and the field colors are reset to normal. Above 5, it is
            // disabled but the colors are left as they were.
            8 -> (target as BindEmailOrForgotPwdFragment).also {
                val code = p0 as CharSequence
                it.verifyCodeRoot.continueButton.run {
                    alpha =
                        if (code.length == 5) 1f else 0.26f
                    isEnabled = code.length == 5
                }
                if (code.length < 5) {
                    it.verifyCodeRoot.codeField.run {
                        setHighlightPaintColor(
                            it.resources.getColor(
                                R.color.color_333333
                            )
                        )
                        setTextPaintColor(
                            it.resources.getColor(
                                R.color.color_333333
                            )
                        )
                    }
                }
            }
            // Forwards the message to the bind-email verify subject.
            9 -> (target as BindEmailViewModel).verifyClickSubject.onNext(p0 as Message)
            // The error is shown according to the current screen state. Any state other than the
            // two handled ones is ignored.
            10 -> (target as ChangeEmailFragment).also {
                val message = p0 as Message
                it.mViewModel.state
                    .value
                    .also { state ->
                        when (state) {
                            // On the email step, the spinner is hidden, the send button is
                            // clickable again and its label is restored before the message is
                            // shown.
                            EmailState.INPUT_EMAIL -> it.mInputEmailRoot.let { root ->
                                root.loadingProgress.visibility = View.GONE
                                root.sendCodeButton.isClickable = true
                                root.sendStatusText.text = it.getString(R.string.email_send_code)
                                val context = it.requireContext()
                                val text = ErrorMessageHelper.getMessage(context, message.code, message.desc)
                                com.bumptech.glide.f_2.w(it.requireContext(), text)
                            }
                            EmailState.VERIFY_CODE -> it.mVerifyCodeRoot.let { root ->
                                root.loadingProgress.visibility = View.GONE
                                root.continueButton.isClickable = true
                                // Only the two codes 9055 and 9064 color the code field as an
                                // error. Every other code only shows the message.
                                if (message.code == 9055 || message.code == 9064) {
                                    it.mVerifyCodeRoot.codeField
                                        .run {
                                            setHighlightPaintColor(
                                                it.resources.getColor(
                                                    R.color.email_code_error
                                                )
                                            )
                                            setTextPaintColor(
                                                it.resources.getColor(
                                                    R.color.email_code_error
                                                )
                                            )
                                        }
                                }
                                val context = it.requireContext()
                                val text = ErrorMessageHelper.getMessage(context, message.code, message.desc)
                                com.bumptech.glide.f_2.w(it.requireContext(), text)
                            }
                            else -> Unit
                        }
                    }
            }
            // Forwards the message to the change-email verify subject.
            11 -> (target as ChangeEmailViewModel).verifyClickSubject.onNext(p0 as Message)
            // Forwards the message to the reset-password verify subject.
            12 -> (target as ResetPwdViewModel).verifySubject.onNext(p0 as Message)
            // Forwards the chapter list resource to the subscribe view model's subject.
            13 -> ((target as ChapterSubscribeViewModel).chapters as PublishSubject<Any?>).onNext(p0 as Resource<*>)
            // Ignores the value and asks the wallet to refresh by emitting 1.
            14 -> (target as WalletFragment).viewModel.refreshSubject.onNext(1)
            // Forwards the report result to the web report view model's subject.
            15 -> ((target as WebReportViewModel).resultSubject as PublishSubject<Any?>).onNext(p0 as Resource<*>)
            // Passes the list of book ids to the dialog's controller.
            16 -> (target as DialogType6).controller.setBookIds(p0 as List<Int>)
            else -> (target as ActionViewModel).let { vm ->
                with(p0 as Throwable) {
                    // Only the bookshelf-full error code emits true on clickSubject. Every other
                    // error is ignored.
                    if (kotlin.jvm.internal.q_2.w(this).code == ResolvedErrorException.ERROR_BOOKSHELF_FULL) {
                        vm.clickSubject.onNext(true)
                    }
                }
            }
        }
    }

    /**
     * getResult rethrows the task's failure when it is an IOException. A missing bundle means
     * SERVICE_NOT_AVAILABLE. registration_id is returned first, then unregistered.
     */
    override fun then(task: Task<Bundle>): String {
        val extras = task.getResult(IOException::class.java)
        if (extras == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        extras.getString("registration_id")?.also { return it }
        extras.getString("unregistered")?.also { return it }
        val error = extras.getString("error")
        // An error of "RST" becomes INSTANCE_ID_RESET. A null error becomes SERVICE_NOT_AVAILABLE.
        // Any other error text becomes the IOException message.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error == null) {
            extras.toString()
            Throwable()
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        throw IOException(error)
    }

    /**
     * The task's result is not read. Kind 0 completes the pending bind, and every other kind
     * starts Google sign-in.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> (target as ServiceBinder.PendingBind)
                .complete()
            else -> (target as GoogleLoginManager).also {
                // signInClient must be set, or this throws NullPointerException. When launcher is
                // null, no intent is launched.
                val intent = it.signInClient!!.signInIntent
                it.launcher?.launch(intent)
            }
        }
    }

    /**
     * Kind 10 handles reading-preference rows, and every other kind handles chapter-subscribe
     * rows.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            10 -> (target as ReadingPreferenceFragment).let {
                // Only clicks on the preferred icon toggle selection. selected 0 becomes 1, and
                // any other value, 1 or 2 alike, becomes 0. The row is then redrawn.
                if (view.id == R.id.iv_preferred) {
                    (it.preferenceAdapter.data[position] as ReadingPreferenceItem).also { item ->
                        item.selected = if (item.selected == 0) 1 else 0
                        it.preferenceAdapter.notifyItemChanged(position)
                    }
                }
            }
            else -> (target as ChapterSubscribeFragment).let {
                (it.quickAdapter.data[position] as CostDetail).also { detail ->
                    ">>>>>>>>>>>>>book.batch:>" + detail.isBatch
                    // Only batch rows open the batch log, passing their book and batch ids. Clicks
                    // on other rows do nothing.
                    if (detail.isBatch) {
                        val context = it.requireContext()
                        val intent = Intent(context, BatchSubscribeLogActivity::class.java)
                        intent.putExtra("book_id", detail.bookId)
                        intent.putExtra("batch_id", detail.batchId)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * The critical section returns whatever cleanUp returns.
     */
    override fun execute(): Any? = (target as EventStore).cleanUp()

    /**
     * A comment matching SPAM_PATTERN shows the rule message and is filtered out. Every other
     * string passes.
     */
    override fun test(t: Any): Boolean = (target as CommentsListDialog).let {
        if (CommentsListDialog.SPAM_PATTERN.matches(t as String)) {
            com.bumptech.glide.f_2.w(it.context, it.context?.getString(R.string.message_comment_error_rule))
            false
        } else true
    }

    /**
     * The enabled flag is read at subscription time, so each subscriber gets the value current
     * when it subscribes.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        emitter.onSuccess((target as ActionViewModel).actionState.enabled)
    }

    /**
     * When the deferred provider becomes available, its component is stored in the holder's
     * reference.
     */
    override fun handle(provider: Provider<Any?>) {
        (target as ConnectorHolder).reference.set(provider.get() as CrashlyticsNativeComponent)
    }

    /**
     * Nothing is drawn when coverItem is null. A null bitmap throws NullPointerException.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        (target as BookPageView2).also {
            // A titled chapter's placeholder page is the book's cover page: the cover renderer
            // draws it, with the loaded cover image, into the page bitmap the chapter hands over
            // (once the book has come: a chapter replayed before it draws no cover, and
            // setCoverItem redraws).
            it.coverItem?.draw(it.background, bitmap!!, it.coverBitmap, it.layout)
        }
    }

    /**
     * The click is handed to the fragment's dispatcher. It is always reported as consumed,
     * whatever the item.
     */
    override fun onMenuItemClick(p0: MenuItem?): Boolean {
        ExternalWebFragment.dispatchToolbarClick(target as ExternalWebFragment, p0)
        return true
    }
}
