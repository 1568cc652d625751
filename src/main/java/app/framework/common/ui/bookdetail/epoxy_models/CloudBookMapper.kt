/*
 * One class adapts a single target object to many callback interfaces: RxJava functions, adapter
 * listeners, a toolbar menu listener, banner, flow-layout and bitmap listeners, and a critical
 * section. In methods with several behaviours, the constructor's kind picks the branch. Methods
 * with one behaviour ignore kind and cast target directly. Each branch casts target, and often the
 * argument, to the type it expects, so a wrong target and kind pair fails with ClassCastException
 * when the callback fires. The class keeps no state beyond these two constructor values, and
 * whoever registers the instance decides when each callback runs.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.database.Cursor
import android.graphics.Bitmap
import android.view.MenuItem
import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.download.DownloadViewModel
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.home.epoxy_models.HomeBannerItemWithoutText
import app.framework.common.ui.home.tag.FilterLayout
import app.framework.common.ui.library.ActionTypeSixViewModel
import app.framework.common.ui.library.folder.FolderInfo
import app.framework.common.ui.library.folder.MoveFolderDialog
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.payment.SkuWrapper
import app.framework.common.ui.payment.dialog.PaymentViewModel
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.ranking.RankingViewModel
import app.framework.common.ui.reader.ReaderBookViewModel
import app.framework.common.ui.reader.ReaderViewModelConsumer
import app.framework.common.ui.rewards.RewardsViewModel
import app.framework.common.ui.settings.email.bindemail.BindEmailViewModel
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.book.entity.UserEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R
import com.elritix.data.BookshelfRepository
import com.elritix.data.CoreStore
import com.elritix.data.network.model.BalanceModel
import com.elritix.domain.model.PurchaseProduct
import group.deny.app.reader.BookPageView2
import group.deny.app.reader.ChapterItem
import group.deny.platform_api.payment.IPaymentClient
import resource.Resource
import resource.ResourceState
import storage.AppStorage
import billing.ProductLabel
import app.ui.binding.DownloadListBinding
import app.state.AppState
import elritix.io.component.widget.BannerView
import elritix.io.component.widget.FlowLayout
import app.book.model.Book
import app.book.model.ChapterDownloadList
import app.book.model.Message
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.regex.Pattern

/** Shared callback implementation; [kind] selects which behaviour runs for [target]. */
class CloudBookMapper(val target: Any, val kind: Int) : BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, Function3<Any?, Any?, Any?, Any?>, Toolbar.OnMenuItemClickListener, BannerView.OnIndicatorPositionChangedListener,
        FlowLayout.OnFlowItemClickListener, Function<Any?, Any?>, SingleOnSubscribe<Any?>, Predicate<Any?>, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
        ChapterItem.BitmapListener, Consumer<Any?> {

    /**
     * With kind 0, a signed-in user's data is copied into the store. Any other kind only checks
     * that the payload is a Message and then asks the login fragment to show its verify-code
     * screen.
     */
    override fun accept(t1: Any?) {
        when (kind) {
            0 -> {
                val user = t1 as UserEntity
                val core = target as CoreStore
                with(core) {
                    token = user.token
                    // The store's token field may stay null, but the API service receives an empty
                    // string in that case.
                    apiService.setToken(user.token ?: "")
                    account = kotlin.jvm.internal.q_2.M(user)
                    accountType = user.uid
                    if (user.vipLevel == 9) {
                        val now = System.currentTimeMillis() / 1000
                    }
                }
            }
            else -> {
                t1 as Message
                (target as LoginEmailFragment).showVerifyCodeScreen()
            }
        }
    }

    /**
     * Each numbered kind returns a different value, from a Single, an Observable, a Completable, a
     * list, a Resource or null. Any other kind checks that t1 is a BalanceModel and hands back
     * target unchanged.
     */
    override fun apply(t1: Any): Any? = when (kind) {
        7 -> {
            target as ActionTypeSixViewModel
            // The list of Int ids is unboxed into an IntArray before the repository call.
            target.repository.getBookIds((t1 as List<Int>).toIntArray(), true)
        }
        10 -> {
            // Only the product ids are sent to the payment client, while the full product list
            // goes into the mapper that wraps the returned observable.
            val products = (t1 as List<PurchaseProduct>).map { it.productId }
            val observable = (target as IPaymentClient).queryProductDetails(products, 0)
            io.reactivex.internal.operators.observable.ObservableMap(observable, androidx.room.DispatchCallback(t1, 6))
        }
        11 -> {
            // Labels are keyed by product id, and if two labels share an id, toMap keeps the later
            // one.
            val labelMap = (t1 as List<ProductLabel>).map { Pair(it.productId, it) }.toMap()
            target as PaymentViewModel
            val skuId = target.skuId
            val price = target.price.toFloat()
            val currencyCode = target.currencyCode
            // The price is stored in hundredths, and toInt truncates, so a price of 5.5 becomes
            // 550.
            val product = PurchaseProduct(skuId, (price * 100).toInt(), currencyCode, PurchaseProduct.ProductType.FUELBAG)
            val list = ArrayList<SkuWrapper>()
            (list as MutableList<SkuWrapper>).add(SkuWrapper(product, labelMap[target.skuId]))
            // The result always holds exactly one wrapper, whose label is null when no label has
            // the view model's skuId.
            list
        }
        13 -> {
            val error = t1 as Throwable
            target as RankingViewModel
            // A failed load steps the page counter back by one but never below 1: page 3 becomes
            // 2, and page 1 stays 1.
            if (target.page > 1) {
                target.page--
            }
            Resource<Any>(ResourceState.ErrorState(kotlin.jvm.internal.q_2.w(error).code,
                    androidx.appcompat.widget.h_2.g(error, "desc")))
        }
        14 -> {
            target as ReaderBookViewModel
            val single = target.bookRepository.getBookChaptersPage(target.bookId, t1 as Boolean)
            // Each successful chapter page is first handed to the reader consumer as a side
            // effect. It is then mapped to a resource, and errors are turned into a value rather
            // than passed downstream.
            val mapped = io.reactivex.internal.operators.single.SingleDoOnSuccess(single, ReaderViewModelConsumer(target, 3))
                    .map(ResultMapper.listToResource)
            io.reactivex.internal.operators.single.SingleOnErrorReturn(mapped, RxMappers.COMMENT_LENGTH_FILTER, null)
        }
        15 -> {
            target as RewardsViewModel
            // The user level is mapped, and errors become a result value through onErrorReturn.
            val single = target.rewardsUseCase.getUserLevel(null).map(androidx.room.ResourceMapper.E)
            io.reactivex.internal.operators.single.SingleOnErrorReturn(single, RxMappers.ERROR_TO_RESULT, null)
        }
        16 -> {
            // The message is only type-checked, and the returned local book info does not depend
            // on it.
            t1 as Message
            (target as BindEmailViewModel).repository.getLocalBookInfo()
        }
        20 -> {
            val cursor = t1 as Cursor
            val store = target as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
            // Each row gives a dropped-event count in column 0 and a log source in column 1, and
            // each is recorded with the MESSAGE_TOO_OLD reason. An empty cursor records nothing,
            // and the branch returns null either way.
            while (cursor.moveToNext()) {
                val count = cursor.getInt(0)
                val logSource = cursor.getString(1)
                store.recordLogEventDropped(count.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
            }
            null
        }
        // The caller gets a Completable in both cases: false yields one that completes at once
        // without migrating.
        22 -> if (t1 as Boolean)
            (target as BookshelfRepository).migrateIfNeeded()
        else
            io.reactivex.Completable.complete()
        else -> {
            t1 as BalanceModel
            target
        }
    }

    /**
     * The reported position adds positionOffset, so banner 2 with an offset of 10 is reported as
     * 12. The flag is true unless state equals 6.
     */
    override fun onPositionChanged(position: Int) {
        val bannerView = target as HomeBannerItemWithoutText
        with(bannerView) {
            visibleChangeListener?.invoke(banners[position], position + positionOffset, state != 6)
        }
    }

    /**
     * This merges a book, a list and a chapter download list. It refreshes the view model's
     * downloaded chapter ids as a side effect and returns the list paired with a match flag.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        val book = t1 as Book
        val result = t2 as List<*>
        val data = t3 as ChapterDownloadList
        target as DownloadViewModel
        with(target) {
            // Clearing before addAll replaces the stored ids with the repository's current set for
            // bookId instead of appending to stale ones.
            if (!downloadedIds.isEmpty()) {
                downloadedIds.clear()
            }
            downloadedIds.addAll(bookRepository.getDownloadedChapters(bookId))
        }
        // The flag is true only when the list has chapters and its first chapter id equals the
        // first value of result.
        return Pair(data, data.data.isNotEmpty() &&
                data.data[0].chapterId == (result.first() as Number).toInt())
    }

    /**
     * The emitter receives a timestamp and an MD5 signature built from the device id. A usable
     * advertising id replaces the stored identity; otherwise the stored identity is used.
     */
    override fun subscribe(consumer: SingleEmitter<Any?>) {
        // the profile's sign-in after a logout, or the start's (WorkManagerHolder.scheduleDefaultWork, a context)
        val context = if (target is Context) target.applicationContext else (target as ProfileFragment).requireContext().applicationContext
        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        var deviceId = advertisingIdInfo.id
        if (deviceId == null) deviceId = ""
        "initDeviceId: adId-->" + deviceId
        // Ad ids made only of zeros, underscores or dashes are placeholders, not real ids
        val pattern = Pattern.compile("^[0_\\-]+$")
        // An empty id, or one such as "0000-0000" that matches the pattern, is not saved, and the
        // identity already kept in AppStorage is used instead.
        if (deviceId.isNotEmpty() && !pattern.matcher(deviceId).matches()) {
            AppStorage.saveIdentity(deviceId)
            AppState.setDeviceId(deviceId)
        } else {
            deviceId = AppStorage.getIdentity(context)
        }
        // The same millisecond timestamp goes into the input of the MD5 and is returned next to its
        // result.
        val sign = System.currentTimeMillis()
        val secretKey = com.elritix.compontent.jsbridge.offline.util.FileUtils.md5(deviceId + "SIGN_SALT_PLACEHOLDER" + sign)
        // The pair's first value is the Long millisecond timestamp and its second is the hash
        // string.
        consumer.onSuccess(Pair(sign, secretKey))
    }

    /**
     * For kind 0 the pager scrolls smoothly to the tapped tab, but only when it is not already
     * there. For other kinds the tapped folder's name is passed to the dialog's callback before
     * the dialog is dismissed.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> (target as DetailTopViewPagerItem).binding.pager.let { if (it.currentItem != position) it.setCurrentItem(position, true) }
            else -> {
                target as MoveFolderDialog
                val folderName = (target.mAdapter.data[position] as FolderInfo).folderName
                target.onOpenBookFolder.invoke(folderName)
                target.dismiss()
            }
        }
    }

    override fun onLoadMoreRequested() {
        when (kind) {
            1 -> (target as CommentFragment).viewModel.loadMore()
            4 -> {
                target as UserFeedBackFragment
                // The next page is requested by the number of items already shown, so 20 loaded
                // rows give loadPage(20).
                target.mViewModel.loadPage(target.adapter.data.size)
            }
            else -> {
                target as SubscribeRecordFragment
                val data = target.adapter.data
                target.viewModel.loadPage(data.size)
            }
        }
    }

    /**
     * When the selection adapter is empty, clicks are only tracked and the method returns false.
     * Edit hides menu item 0, shows item 1 and enters select mode. Cancel reverses both changes.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        target as ChapterDownloadManageFragment
        val size = target.selectAdapter.data.size
        var result = false
        if (size == 0) {
            SensorsDataAutoTrackHelper.trackMenuItem(item)
        } else if (item.itemId == R.id.download_manager_edit) {
            (target.binding!! as DownloadListBinding).toolbar.menu.getItem(0).isVisible = false
            (target.binding!! as DownloadListBinding).toolbar.menu.getItem(1).isVisible = true
            target.setSelectMode(true)
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            // Only the edit action reports the click as handled, and cancel still returns false.
            result = true
        } else {
            if (item.itemId == R.id.download_manager_cancel) {
                (target.binding!! as DownloadListBinding).toolbar.menu.getItem(1).isVisible = false
                (target.binding!! as DownloadListBinding).toolbar.menu.getItem(0).isVisible = true
                target.setSelectMode(false)
            }
            SensorsDataAutoTrackHelper.trackMenuItem(item)
        }
        return result
    }

    /**
     * The emitted value is ignored, so items pass only while AppState.count is above zero.
     */
    override fun test(t1: Any): Boolean {
        return AppState.count > 0
    }

    override fun onBitmapReady(bitmap: Bitmap?) {
        target as BookPageView2
        // A null bitmap fails at the !! with a NullPointerException before anything is drawn.
        with(target) { coverItem.draw(background, bitmap!!, coverBitmap, layout) }
    }

    override fun onFlowItemClick(view: View, emptyItem: View, position: Int) {
        // Only the item view is used to select the filter, while the other view and the position
        // are ignored.
        FilterLayout.selectItem(target as FilterLayout, emptyItem)
    }

    /**
     * The event store's cleanUp runs inside the synchronization guard, and its result is returned
     * to the guard's caller.
     */
    override fun execute(): Any? {
        return (target as com.google.android.datatransport.runtime.scheduling.persistence.EventStore).cleanUp()
    }

}
