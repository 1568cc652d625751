package app.data.source

import app.book.model.ActOperation
import app.book.model.AppVersionNew
import io.reactivex.Single as r_2

/**
 * Most members are synchronous getters and setters; only the two config fetches return r_2.
 */
interface AppSettingsSource {

    fun getConfig(): r_2<ActOperation>

    fun getUserConfig(): r_2<AppVersionNew>

    fun getToken(): String

    fun setToken(token: String)

    fun isLoggedIn(): Boolean

    fun isVip(): Boolean

    /**
     * The time values here are returned as Long.
     */
    fun getLastSyncTime(): Long

    fun setLanguage(language: String)

    fun resetSettings()

    fun getDistinctId(): String

    fun isNotificationEnabled(): Boolean

    fun setNotificationEnabled(isOpen: Boolean)

    fun isFirstLaunch(): Boolean

    fun getVersionCode(): Int

    fun setVersionCode(code: Int)

    fun setChannel(channel: String)

    fun markUpgraded()

    fun getLastUpdateTime(): Long

    fun isDarkMode(): Boolean

    fun getInstallTime(): Long

    fun isAdsEnabled(): Boolean

    fun flushSettings()

    fun onAppStart()

    fun isDebugMode(): Boolean

    fun resetLaunchCount()

    fun isTeenMode(): Boolean

    fun getLaunchCount(): Long

    fun clearCache()
}
