/*
 * Every override has an empty body, and the constructor's context is neither stored nor read, so
 * an instance holds no state and calling any logging method has no effect.
 */
package group.deny.platform_huawei

import android.content.Context
import group.deny.platform_api.PlatformAnalytics

/**
 * Stands in for the Huawei build's analytics logger (HMS Analytics, which no registry here
 * serves). Only Huawei builds pick it (PlatformHub.createAnalytics); without HMS services there is
 * nowhere to send the events, so each one is dropped.
 */
class HwAnalytics(context: Context) : PlatformAnalytics {
    override fun login() {}

    override fun logHomeChannelClick(name: String) {}

    override fun logMineRatingClick() {}

    override fun logMineProfileClick() {}

    override fun logMineNotificationClick() {}

    override fun logSettingsClick() {}

    override fun logReadingPrefClick() {}

    override fun logHelpCenterClick() {}

    override fun logMineLoginSkip() {}

    override fun logEarnRewardClick() {}

    override fun logProfileUpdateAvatar() {}

    override fun logBannerClick(position: String) {}

    override fun logFeaturedNotificationClick() {}

    override fun logHomeRankingMore() {}

    override fun logTagBookClick() {}

    override fun logHomeGuessClick() {}

    override fun logHomeRecommendMore() {}

    override fun logChannelListClick() {}

    override fun logChannelRankingMore() {}

    override fun logChannelRecommendMore() {}

    override fun logChannelListTagClick() {}

    override fun logHomeGuessTagClick() {}

    override fun logLibHistoryClick() {}

    override fun logLibEditClick() {}

    override fun logLibDeleteBook() {}

    override fun logLibUpdateCollectionName() {}

    override fun logLibMenuDetail() {}

    override fun logLibMenuCatalog() {}

    override fun logLibDragSort() {}

    override fun logLibMenuMoveOut() {}

    override fun logLibMenuRead() {}

    override fun logLibMenuDelete() {}

    override fun logLibBookLongClick(dir: Boolean) {}

    override fun logDetailRead() {}

    override fun logDetailTopfunsClick() {}

    override fun logSearchOpen() {}

    override fun logFeaturedSearchClick() {}

    override fun logGenresClick() {}

    override fun logTagsClick(position: String) {}

    override fun logDetailTagsClick() {}

    override fun logRankingClick(position: String) {}

    override fun logLevelUp() {}

    override fun logShare(position: String) {}

    override fun logDetailCatalogClick() {}

    override fun logDetailRecommendBookClick() {}

    override fun logRecommendBookClick(position: String) {}

    override fun logDetailCommentMore() {}

    override fun logDetailReportClick(position: String) {}

    override fun logCommentLike() {}

    override fun logCommentNew() {}

    override fun logDetailAuthorClick() {}

    override fun logDetailWriterBookClick() {}

    override fun logDetailWriterClick() {}

    override fun logWishlistAdd() {}

    override fun logWishlistAddOnce() {}

    override fun logWishlistAddPrimary() {}

    override fun logAddToWishlistDetail() {}

    override fun logSendGiftClick(position: String) {}

    override fun logGenresBookClick() {}

    override fun logPurchase(amount: Long, currency: String) {}
}
