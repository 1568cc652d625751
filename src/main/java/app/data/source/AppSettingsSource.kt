/*
 * Declares the app-wide settings store as a contract. Flags, ids, strings, ints and timestamps are
 * read and written directly within each call. Several members share one value by name, such as
 * setDistinctId with getDistinctId, or isFirstOpen with markFirstOpenDone.
 */
package app.data.source

import app.book.model.ActOperation
import app.book.model.AppVersionNew
import io.reactivex.Single

/**
 * Most members are synchronous getters and setters; only the two config fetches return Single.
 */
interface AppSettingsSource {

    /**
     * A Single yields exactly one value or one error, so callers must subscribe rather than read
     * the config in place.
     */
    fun getConfig(): Single<ActOperation>

    fun getUserConfig(): Single<AppVersionNew>

    fun getDistinctId(): String

    fun setDistinctId(id: String)

    fun setChannel(utm: String)

    fun isFirstUpdateChannel(): Boolean

    fun isFirstOpen(): Boolean

    fun markFirstOpenDone()

    fun getAbTestPosition(): String

    fun setAbTestPosition(channelId: String)

    fun isShowParagraphComments(): Boolean

    fun setShowParagraphComments(show: Boolean)

    fun getReaderFontType(): Int

    fun setReaderFontType(type: Int)

    fun isShowRecommendDialog(): Boolean

    fun hideRecommendDialog()

    fun isMineGuideShown(): Boolean

    fun isReadingModeGuideShown(): Boolean

    fun isLibraryDragGuideShown(): Boolean

    fun setLibraryDragGuideShown()

    fun isLibraryLongClickGuideShown(): Boolean

    fun setLibraryLongClickGuideShown()

    fun getLastRemindLoginTime(): Long

    /**
     * Takes no time argument, so the implementation chooses which time it stores.
     */
    fun updateLastRemindLoginTime()

    fun getVipRewardsTime(): Long

    fun updateVipRewardsTime()

    fun getSystemWarnCloseTime(): Long

    fun getPushNoticeTime(): Long

    fun getToken(): String

    fun setLanguage(language: String)

    fun resetSettings()

    fun needInitBookshelf(): Boolean

    fun setBookshelfInitialized()

    fun onAppStart()
}
