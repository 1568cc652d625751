package group.deny.app.analytics

import android.content.SharedPreferences
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import group.deny.platform_api.PlatformAnalytics
import java.math.BigDecimal
import java.util.Currency

/**
 * The analytics loggers that the app sets up at start (the Facebook app-events logger and the
 * platform's analytics) and the events that several screens send through both.
 */
object AnalyticsTracker {

    lateinit var mFbLogger: AppEventsLogger

    lateinit var mAnalytics: PlatformAnalytics

    lateinit var preferences: SharedPreferences

    /** The same logger as [mFbLogger]. */
    var fbLogger: AppEventsLogger
        get() = mFbLogger
        set(value) {
            mFbLogger = value
        }

    /** The same analytics as [mAnalytics]. */
    var analytics: PlatformAnalytics
        get() = mAnalytics
        set(value) {
            mAnalytics = value
        }

    @JvmStatic
    fun onLogin() {
        mAnalytics.login()
    }

    @JvmStatic
    fun logSearch() {
        mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED)
        mAnalytics.logSearchOpen()
    }

    /** A gift-pack vote for the book [bookId], sent from the screen [source]. */
    @JvmStatic
    fun giftVoted(bookId: String, source: String) {
        mFbLogger.logEvent("gift_vote", Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, bookId)
            putString("source", source)
        })
    }

    @JvmStatic
    fun logRegistration() {
        mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
    }

    @JvmStatic
    fun logRate(content: String) {
        mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_RATED, Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT, content)
        })
    }

    /** Adds the book [bookId] to the wish list (the library) in both loggers. */
    @JvmStatic
    fun addToWishlist(bookId: String) {
        logFbAddToWishlist(bookId)
        mAnalytics.logWishlistAdd()
    }

    @JvmStatic
    fun trackAddWishlist(bookId: String) {
        addToWishlist(bookId)
    }

    @JvmStatic
    fun logFbAddToWishlist(bookId: String) {
        mFbLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, bookId)
        })
    }

    /**
     * A completed purchase of [price] millionths of [currency] (4990000 is 4.99), from the page
     * [source].
     */
    @JvmStatic
    fun logPurchase(price: Long, currency: String, source: String) {
        mFbLogger.logPurchase(
            BigDecimal(price).movePointLeft(6),
            Currency.getInstance(currency),
            Bundle().apply { putString("source_page", source) }
        )
        mAnalytics.logPurchase(price, currency)
    }

    /** An operation banner [eventId] of the Me tab (position 19) was opened. */
    @JvmStatic
    fun logBannerClick(eventId: String) {
        mFbLogger.logEvent("event_banner_click", Bundle().apply {
            putString("position", "19")
            putString("event_id", eventId)
        })
    }

    /**
     * A comment of [type] on chapter [chapterId] ([chapterCode]) of book [bookId] was posted; the
     * platform analytics counts a new comment.
     */
    @JvmStatic
    fun commentSuccess(type: String, bookId: String, chapterId: String, chapterCode: Any?, result: Any?) {
        mAnalytics.logCommentNew()
    }

    /** The book [bookId] was shared; its id goes to the platform analytics as the share position. */
    @JvmStatic
    fun shareSuccess(bookId: String) {
        mAnalytics.logShare(bookId)
    }

    /** Logs the app event [name] to the Facebook logger. */
    @JvmStatic
    fun trackEvent(name: String) {
        mFbLogger.logEvent(name)
    }

    /** A banner of the Me tab was clicked. */
    @JvmStatic
    fun logMineBannerClick() {
        mFbLogger.logEvent("banner_click", Bundle().apply { putString("position", "mine") })
        mAnalytics.logBannerClick("mine")
    }
}
