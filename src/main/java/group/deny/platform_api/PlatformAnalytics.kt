/*
 * Declares one abstract method per analytics event, which the implementing logger turns into a
 * report, plus default methods whose body only calls one of those abstract methods with the same
 * arguments. An implementer therefore writes only the abstract methods, and every alias reaches
 * the logger through its target. Several aliases share a target, so the logger cannot tell which
 * name the screen called: homeChannelClick and trackChannelClick, bannerClick and
 * trackHomeBannerClick, tagsClick(position) and trackTagsClick, reportClick and onReportClick each
 * collapse into one event.
 */
package group.deny.platform_api

/**
 * The app's analytics events, one member per event, as the platform's analytics logger reports
 * them (FirebaseAnalyticsLogger on Google Play builds).
 *
 * The screens call several events by other names; those members, at the end, send the event of
 * the same name that the screen logs to Facebook beside it.
 */
interface PlatformAnalytics {
    /**
     * Takes no arguments, so the event carries nothing about the account or the way of login.
     */
    fun login()
    fun logHomeChannelClick(name: String)
    fun logMineRatingClick()
    fun logMineProfileClick()
    fun logMineNotificationClick()
    fun logSettingsClick()
    fun logReadingPrefClick()
    fun logHelpCenterClick()
    fun logMineLoginSkip()
    fun logEarnRewardClick()
    fun logProfileUpdateAvatar()
    /**
     * The position string is passed through unchanged and is the only detail that tells one banner
     * click from another.
     */
    fun logBannerClick(position: String)
    fun logFeaturedNotificationClick()
    fun logHomeRankingMore()
    fun logTagBookClick()
    fun logHomeGuessClick()
    fun logHomeRecommendMore()
    fun logChannelListClick()
    fun logChannelRankingMore()
    fun logChannelRecommendMore()
    fun logChannelListTagClick()
    fun logHomeGuessTagClick()
    fun logLibHistoryClick()
    fun logLibEditClick()
    fun logLibDeleteBook()
    fun logLibUpdateCollectionName()
    fun logLibMenuDetail()
    fun logLibMenuCatalog()
    fun logLibDragSort()
    fun logLibMenuMoveOut()
    fun logLibMenuRead()
    fun logLibMenuDelete()
    /**
     * Only libBookLongClick forwards here, passing dir through unchanged.
     */
    fun logLibBookLongClick(dir: Boolean)
    fun logDetailRead()
    fun logDetailTopfunsClick()
    fun logSearchOpen()
    fun logFeaturedSearchClick()
    fun logGenresClick()
    /**
     * This takes a position, while logDetailTagsClick below takes none; the two tagsClick
     * overloads pick between them by whether a position is given.
     */
    fun logTagsClick(position: String)
    fun logDetailTagsClick()
    fun logRankingClick(position: String)
    fun logLevelUp()
    fun logShare(position: String)
    fun logDetailCatalogClick()
    fun logDetailRecommendBookClick()
    fun logRecommendBookClick(position: String)
    fun logDetailCommentMore()
    fun logDetailReportClick(position: String)
    fun logCommentLike()
    fun logCommentNew()
    fun logDetailAuthorClick()
    fun logDetailWriterBookClick()
    fun logDetailWriterClick()
    fun logWishlistAdd()
    fun logWishlistAddOnce()
    fun logWishlistAddPrimary()
    fun logAddToWishlistDetail()
    fun logSendGiftClick(position: String)
    fun logGenresBookClick()
    /**
     * No default method forwards here, so a purchase is reported only by a direct call; amount and
     * currency reach the logger unchanged.
     */
    fun logPurchase(amount: Long, currency: String)

    /**
     * Both this and trackChannelClick pass the same name to logHomeChannelClick, so reports from
     * the two are identical.
     */
    fun homeChannelClick(name: String) = logHomeChannelClick(name)

    fun trackChannelClick(name: String) = logHomeChannelClick(name)

    fun mineRatingClick() = logMineRatingClick()

    fun helpCenterClick() = logHelpCenterClick()

    fun clickTriggerReadSetting() = logReadingPrefClick()

    fun trackLoginSkip() = logMineLoginSkip()

    fun earnRewardClick() = logEarnRewardClick()

    /** Sent after the avatar is updated. */
    fun flush() = logProfileUpdateAvatar()

    /**
     * Collapses into the same event as trackHomeBannerClick; only position differs between calls.
     */
    fun bannerClick(position: String) = logBannerClick(position)

    fun trackHomeBannerClick(position: String) = logBannerClick(position)

    /** Sent beside Facebook's "tag_book_click". */
    fun logEvent() = logTagBookClick()

    fun channelListTagClick() = logChannelListTagClick()

    fun trackGuessTagClick() = logHomeGuessTagClick()

    fun libHistoryClick() = logLibHistoryClick()

    fun trackLibraryEditClick() = logLibEditClick()

    fun trackLibDeleteBook() = logLibDeleteBook()

    fun trackUpdateCollectionName() = logLibUpdateCollectionName()

    fun trackLibDiaMenuDetail() = logLibMenuDetail()

    fun logLibraryMenuCatalog() = logLibMenuCatalog()

    fun logLibraryMenuMoveOut() = logLibMenuMoveOut()

    fun logLibraryMenuRead() = logLibMenuRead()

    fun logLibraryMenuDelete() = logLibMenuDelete()

    fun libBookLongClick(dir: Boolean) = logLibBookLongClick(dir)

    fun topFansClick() = logDetailTopfunsClick()

    fun trackSearchClick() = logSearchOpen()

    /** Sent beside Facebook's "genres_book_click". */
    fun tabClickSearch() = logGenresBookClick()

    /**
     * With a position this sends logTagsClick, the same event as trackTagsClick; the overload
     * without arguments sends logDetailTagsClick instead.
     */
    fun tagsClick(position: String) = logTagsClick(position)

    fun trackTagsClick(position: String) = logTagsClick(position)

    fun tagsClick() = logDetailTagsClick()

    fun catalogClick() = logDetailCatalogClick()

    fun recommendBookClick() = logDetailRecommendBookClick()

    fun commentMore() = logDetailCommentMore()

    /**
     * Same event as onReportClick; both pass position through to logDetailReportClick.
     */
    fun reportClick(position: String) = logDetailReportClick(position)

    fun onReportClick(position: String) = logDetailReportClick(position)

    fun commentLike() = logCommentLike()

    fun authorClick() = logDetailAuthorClick()

    fun writerBookClick() = logDetailWriterBookClick()

    fun writerClick() = logDetailWriterClick()

    /**
     * Sends logAddToWishlistDetail, whereas logAddToLibrary sends logWishlistAdd and
     * updateAddToShelfFromReader sends logWishlistAddOnce, so the three remain separate events.
     */
    fun logAddToWishlist() = logAddToWishlistDetail()

    fun logAddToLibrary() = logWishlistAdd()

    fun updateAddToShelfFromReader() = logWishlistAddOnce()

    /** Sent beside Facebook's "send_gift_click". */
    fun K(position: String) = logSendGiftClick(position)
}
