/*
 * Backs AppSettingsSource with keyed reads and writes on cacheStore, plus two ApiService calls
 * mapped to domain models. Each getter names a default that applies until its setter writes the
 * key, so a setter and its getter must use the same key string. Keys ending in
 * dataSource.getBalance() are kept separately for each value of it, while the rest have one entry
 * for the whole store.
 */
package com.elritix.data

import app.book.model.ActOperation
import app.book.model.AppVersionNew
import io.reactivex.Single
import app.data.source.AppSettingsSource
import app.framework.common.ui.web.MappingTransformer
import app.network.ApiService
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.AppVersionNewModel

internal class UserPreferenceStore(val dataSource: CoreStore) : AppSettingsSource {

    /**
     * 30 minutes: 30 * 60 * 1000 = 1800000 ms, well within Int.
     */
    val refreshIntervalMillis = 30 * 60 * 1000

    override fun setChannel(utm: String) {
        val cacheStore = dataSource.cacheStore
        // Empty or whitespace-only values change nothing; any other value also clears the flag
        // that isFirstUpdateChannel reads with default true.
        if (!utm.isBlank()) {
            cacheStore.putBoolean("is_first_update_channel", false)
            cacheStore.putString("sensors_channel", utm)
        }
    }

    override fun setShowParagraphComments(show: Boolean) {
        dataSource.cacheStore.putBoolean("show_paragraph_comments", show)
    }

    /**
     * Writes 0 under the same per-user key that updateVipRewardsTime fills, so getVipRewardsTime
     * then returns 0.
     */
    fun resetVipRewardsTime() {
        dataSource.cacheStore.putLong("last_got_vip_rewards_time:" + dataSource.getBalance(), 0L)
    }

    override fun getConfig(): Single<ActOperation> {
        // The raw response is cast to ActOperationModel inside map, and any other type would end
        // the Single with a ClassCastException.
        return (dataSource.apiService.service as ApiService).getActOperation()
            .compose(androidx.activity.i_2.a)
            .map { com.google.android.play.core.assetpacks.DomainModelMapper.x(it as ActOperationModel) }
    }

    override fun isMineGuideShown(): Boolean =
        dataSource.cacheStore.getBoolean("show_mine_guide", false)

    override fun setDistinctId(id: String) {
        dataSource.cacheStore.putString("distinct_id", id)
    }

    override fun getReaderFontType(): Int {
        return dataSource.cacheStore.getInt("reader_text_font_type", 0)
    }

    override fun getSystemWarnCloseTime(): Long {
        // Per-user key, and getLong is called here without a default.
        return dataSource.cacheStore.getLong("system_warn_close_time:" + dataSource.getBalance())
    }

    override fun setAbTestPosition(channelId: String) {
        dataSource.cacheStore.putString("ab_test_position", channelId)
    }

    /**
     * orEmpty turns a null stored value into an empty string.
     */
    override fun getDistinctId(): String = dataSource
        .cacheStore
        .getString("distinct_id", "").orEmpty()

    override fun updateLastRemindLoginTime() {
        dataSource.cacheStore.putLong(
            "last_remind_login_time",
            System.currentTimeMillis()
        )
    }

    /**
     * Defaults to true, so the dialog is allowed until hideRecommendDialog writes false.
     */
    override fun isShowRecommendDialog(): Boolean = dataSource.cacheStore.getBoolean(
        "show_recommend_dialog",
        true
    )

    override fun markFirstOpenDone() {
        dataSource.cacheStore.putBoolean("is_first_open", false)
    }

    override fun hideRecommendDialog() {
        dataSource.cacheStore.putBoolean("show_recommend_dialog", false)
    }

    /**
     * Falls back to "home" when no position was stored, and to an empty string if getString gives
     * null.
     */
    override fun getAbTestPosition(): String = dataSource.cacheStore.getString("ab_test_position", "home").orEmpty()

    override fun isFirstUpdateChannel(): Boolean =
        dataSource.cacheStore.getBoolean("is_first_update_channel", true)

    override fun updateVipRewardsTime() {
        // Stores the current wall-clock millis under a key that ends in the balance value, which
        // getVipRewardsTime and resetVipRewardsTime share.
        dataSource.cacheStore.putLong(
            "last_got_vip_rewards_time:" + dataSource.getBalance(),
            System.currentTimeMillis()
        )
    }

    override fun setReaderFontType(type: Int) {
        dataSource.cacheStore.putInt("reader_text_font_type", type)
    }

    override fun getLastRemindLoginTime(): Long {
        return dataSource.cacheStore.getLong("last_remind_login_time")
    }

    override fun setLibraryDragGuideShown() {
        dataSource.cacheStore.putBoolean("show_library_drag_guide", true)
    }

    override fun getUserConfig(): Single<AppVersionNew> {
        // Same cast-then-map pattern as getConfig, here with AppVersionNewModel.
        return (dataSource.apiService.service as ApiService).getAppVersionUpdate()
            .compose(androidx.activity.i_2.a)
            .map { MappingTransformer.appVersionMapper.apply(it as AppVersionNewModel) }
    }

    override fun getVipRewardsTime(): Long {
        return dataSource.cacheStore.getLong("last_got_vip_rewards_time:" + dataSource.getBalance())
    }

    override fun isReadingModeGuideShown(): Boolean = dataSource.cacheStore.getBoolean(
        "show_reading_mode_guide",
        false
    )

    /**
     * True until markFirstOpenDone writes false.
     */
    override fun isFirstOpen(): Boolean = dataSource.cacheStore.getBoolean("is_first_open", true)

    override fun isShowParagraphComments(): Boolean =
        dataSource.cacheStore.getBoolean("show_paragraph_comments", true)

    /**
     * This file only writes true to either library guide flag.
     */
    override fun isLibraryDragGuideShown(): Boolean =
        dataSource.cacheStore.getBoolean("show_library_drag_guide", false)

    override fun getPushNoticeTime(): Long {
        return dataSource.cacheStore.getLong("show_push_notice")
    }

    override fun setLibraryLongClickGuideShown() {
        dataSource.cacheStore.putBoolean("show_library_long_click_guide", true)
    }

    override fun isLibraryLongClickGuideShown(): Boolean =
        dataSource.cacheStore.getBoolean("show_library_long_click_guide", false)

    /**
     * A null token becomes an empty string.
     */
    override fun getToken(): String = dataSource.token.orEmpty()

    /**
     * Stored under the key that CacheStore.language reads.
     */
    override fun setLanguage(language: String) {
        dataSource.cacheStore.putString("system:lang", language)
    }

    /**
     * Puts the reader and dialog settings of this store back to the defaults their getters use.
     */
    override fun resetSettings() {
        // Only these three keys are reset; guide flags, channel, ids and stored times keep their
        // values.
        dataSource.cacheStore.putInt("reader_text_font_type", 0)
        dataSource.cacheStore.putBoolean("show_paragraph_comments", true)
        dataSource.cacheStore.putBoolean("show_recommend_dialog", true)
    }

    /**
     * True until setBookshelfInitialized has been called once on this install.
     */
    override fun needInitBookshelf(): Boolean =
        !dataSource.cacheStore.getBoolean("bookshelf_initialized", false)

    /**
     * After this call, needInitBookshelf returns false.
     */
    override fun setBookshelfInitialized() {
        dataSource.cacheStore.putBoolean("bookshelf_initialized", true)
    }

    /**
     * Run by the VIP daily rewards worker after its request: marks today's rewards as fetched, so
     * BaseActivity.onStart does not start the worker again today.
     */
    override fun onAppStart() = updateVipRewardsTime()
}
