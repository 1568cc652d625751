/*
 * Delays exposure reports for banners, books and recommendation slots until they have stayed
 * visible for one second. A show event starts a one-second main-thread timer whose consumer gets
 * the item data and this view model. A hide event before the timer fires cancels it. Each kind of
 * item has a set of hidden ids that blocks all further events, and a map of timers keyed by id.
 * Every timer is also held in disposables, so onCleared can cancel the ones still pending.
 */
package app.framework.common.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.search.hint.BaseSaViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class SensorReportViewModel : BaseSaViewModel() {

    @JvmField val hiddenBookIds = hashSetOf<String>()
    @JvmField val hiddenRecommendIds = hashSetOf<String>()

    @JvmField val hiddenBannerIds = hashSetOf<String>()

    /**
     * Maps a book id to its timer. The entry stays after the timer fires, so later show events for
     * that id are ignored until a hide event removes it.
     */
    @JvmField val bookTimers = hashMapOf<String, Disposable?>()
    @JvmField val recommendTimers = hashMapOf<String, Disposable?>()
    @JvmField val bannerTimers = hashMapOf<String, Disposable?>()

    /**
     * Owns every timer started here. Clearing it cancels the pending ones, and removing one timer
     * from it also disposes that timer.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        hiddenBookIds.clear()
        bookTimers.clear()
        recommendTimers.clear()
        hiddenRecommendIds.clear()
        //hiddenBannerIds不清理
    }

    //推荐位页曝光
    fun reportBanner(
        bannerType: String,
        bannerId: String,
        bannerPosition: String,
        show: Boolean,
        eventId: String,
        groupId: String
    ) {
        // A hidden id drops hide events too, so a pending timer for it is not cancelled here.
        if (hiddenBannerIds.contains(bannerId)) return
        if (show) {
            if (bannerTimers[bannerId] != null) {
                return
            }
            println("SA.AnalyticsMessages show bannerId--> $bannerId")
            // one-second timer that hands over to the report consumer
            val disposable =
                Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                    BannerShowConsumer(
                        bannerType,
                        bannerId,
                        bannerPosition,
                        eventId,
                        groupId,
                        this
                    ),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            bannerTimers[bannerId] = disposable
            disposables.add(disposable)
        } else {
            println("SA.AnalyticsMessages remove bannerId--> $bannerId")
            // Removing the timer from the composite disposes it, so a banner hidden within the
            // second is never reported. For example, show at 0 ms and hide at 600 ms gives no
            // report; a new show at 1000 ms starts a fresh timer that fires at 2000 ms.
            val timerBook = bannerTimers.remove(bannerId)
            timerBook?.let {
                disposables.remove(timerBook)
            }
        }
    }

    fun reportBook(
        show: Boolean,
        page: String,
        itemSensorData: ItemSensorData,
    ) {
        // Books are deduplicated by bookId alone, so the same book at two positions or on two
        // pages shares one timer and one hidden entry.
        val bookId = itemSensorData.bookId
        if (hiddenBookIds.contains(bookId)) return
        if (show) {
            if (bookTimers[bookId] != null) {
                return
            }
            println("SA.AnalyticsMessages show bookId--> $bookId")
            // The whole ItemSensorData, including its ranking, recommend and keyword fields, goes
            // to the consumer unchanged, together with the page.
            val disposable =
                Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                    ItemShowConsumer(itemSensorData, page, this, bookId),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            bookTimers[bookId] = disposable
            disposables.add(disposable)
        } else {
            println("SA.AnalyticsMessages remove bookId--> $bookId")
            val timerBook = bookTimers.remove(bookId)
            timerBook?.let {
                disposables.remove(timerBook)
            }
        }
    }

    //推荐位页曝光
    fun reportRecommend(show: Boolean, recommendId: String, page: String, index: Int) {
        // Uses the same show and hide flow as reportBook, keyed by recommendId. index only goes to
        // the consumer and plays no part in deduplication.
        if (hiddenRecommendIds.contains(recommendId)) return
        if (show) {
            if (recommendTimers[recommendId] != null) {
                return
            }
            println("SA.AnalyticsMessages show recommendId--> $recommendId")
            val disposable =
                Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                    RecommendShowConsumer(
                        recommendId,
                        page,
                        index,
                        this
                    ),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION
                )
            recommendTimers[recommendId] = disposable
            disposables.add(disposable)
        } else {
            println("SA.AnalyticsMessages remove recommendId--> $recommendId")
            val timerBook = recommendTimers.remove(recommendId)
            timerBook?.let {
                disposables.remove(timerBook)
            }
        }
    }

    class ViewModelFactory() :
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a new SensorReportViewModel for that class or any supertype of it; any other
            // class makes create throw.
            if (modelClass.isAssignableFrom(SensorReportViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return (SensorReportViewModel() as T)
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
