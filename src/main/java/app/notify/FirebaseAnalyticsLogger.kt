/*
 * Forwards each app analytics hook to Firebase Analytics as a named event, through one
 * FirebaseAnalytics instance taken from the application context. Most hooks send a fixed event
 * name with no parameters. Others attach a single-entry bundle from WorkManagerHolder.bundleOf,
 * filled from the caller's argument or from a fixed position string. Several hooks share one event
 * name and differ only by the position parameter or not at all, so reports cannot tell those calls
 * apart. logPurchase converts an amount in millionths into a decimal value and sends it with a
 * currency.
 */
package app.notify

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import group.deny.platform_api.PlatformAnalytics
import java.math.BigDecimal
import java.math.RoundingMode
import work.WorkManagerHolder

class FirebaseAnalyticsLogger(context: Context) : PlatformAnalytics {
  /**
   * Looked up once per logger; every method below logs through this same instance.
   */
  @JvmField
  val cache = FirebaseAnalytics.getInstance(context.applicationContext)

  /**
   * A null bundle sends the event with no parameters.
   */
  override fun login() =
    cache.logEvent("login", null)

  override fun logHomeChannelClick(name: String) =
    cache.logEvent("home_channel_click",  WorkManagerHolder.bundleOf("name" to name))

  override fun logMineRatingClick()  =
  cache.logEvent("mine_rating_click",  null)

  override fun logMineProfileClick()  =
  cache.logEvent("mine_profile_click",  null)

  override fun logMineNotificationClick() =
    cache.logEvent("mine_notification_click",  null)

  override fun logSettingsClick() =
    cache.logEvent("settings_click",  null)

  override fun logReadingPrefClick() =
    cache.logEvent("reading_pref_click",  null)

  override fun logHelpCenterClick() =
    cache.logEvent("help_center_click",  null)

  override fun logMineLoginSkip() =
    cache.logEvent("mine_login_skip",  null)

  /**
   * The position is a constant, so every call reports the same entry point.
   */
  override fun logEarnRewardClick() =
    cache.logEvent("earn_reward_click",  WorkManagerHolder.bundleOf("position"  to " menu"))

  override fun logProfileUpdateAvatar() =
    cache.logEvent("profile_update_avatar",  null)

  override fun logBannerClick(position: String) =
    cache.logEvent("banner_click",  WorkManagerHolder.bundleOf("position" to position))

  override fun logFeaturedNotificationClick() =
    cache.logEvent("featured_notification_click", WorkManagerHolder.bundleOf("position" to "featured"))

  override fun logHomeRankingMore() =
    cache.logEvent("home_ranking_more",  null)

  override fun logTagBookClick() =
    cache.logEvent("tag_book_click",  null)

  override fun logHomeGuessClick() =
    cache.logEvent("home_guess_click", null)

  override fun logHomeRecommendMore() =
    cache.logEvent("home_recommend_more", null)

  override fun logChannelListClick() =
    cache.logEvent("channel_list_click", null)

  override fun logChannelRankingMore() =
    cache.logEvent("channel_ranking_more", null)

  override fun logChannelRecommendMore() =
    cache.logEvent("channel_recommend_more", null)

  override fun logChannelListTagClick() =
    cache.logEvent("channel_list_tag_click", null)

  override fun logHomeGuessTagClick() =
    cache.logEvent("home_guess_tag_click",  null)

  override fun logLibHistoryClick() =
    cache.logEvent("lib_history_click", null)

  override fun logLibEditClick() =
    cache.logEvent("lib_edit_click", null)

  override fun logLibDeleteBook() =
    cache.logEvent("lib_delete_book", null)

  override fun logLibUpdateCollectionName() =
    cache.logEvent("lib_update_collection_name", null)

  /**
   * From here on the menu hooks use the lib_dia_menu prefix in the event name, unlike their method
   * names.
   */
  override fun logLibMenuDetail() =
    cache.logEvent("lib_dia_menu_detail", null)

  override fun logLibMenuCatalog() =
    cache.logEvent("lib_dia_menu_catalog",  null)

  override fun logLibDragSort() =
    cache.logEvent("lib_drag_sort", null)

  override fun logLibMenuMoveOut() =
    cache.logEvent("lib_dia_menu_move_out", null)

  override fun logLibMenuRead() =
    cache.logEvent("lib_dia_menu_read", null)

  override fun logLibMenuDelete() =
    cache.logEvent("lib_dia_menu_delete", null)

  /**
   * The Boolean flag goes into the bundle under the key dir.
   */
  override fun logLibBookLongClick(dir: Boolean) =
    cache.logEvent("lib_book_long_click",  WorkManagerHolder.bundleOf("dir"  to dir))

  override fun logDetailRead() =
    cache.logEvent("detail_read",  null)

  override fun logDetailTopfunsClick() =
    cache.logEvent("detail_topfuns_click", null)

  /**
   * This and logFeaturedSearchClick both log search; only the featured position parameter
   * separates the featured entry from a plain open.
   */
  override fun logSearchOpen() =
    cache.logEvent("search", null)

  override fun logFeaturedSearchClick() =
    cache.logEvent("search", WorkManagerHolder.bundleOf("position" to "featured"))

  override fun logGenresClick() =
    cache.logEvent("genres_click", null)

  /**
   * The caller supplies the position; logDetailTagsClick sends the same event with the fixed
   * position detail.
   */
  override fun logTagsClick(position: String) =
    cache.logEvent("tags_click",  WorkManagerHolder.bundleOf("position" to position))

  override fun logDetailTagsClick() =
    cache.logEvent("tags_click", WorkManagerHolder.bundleOf("position" to "detail"))

  override fun logRankingClick(position: String) =
    cache.logEvent("ranking_click",  WorkManagerHolder.bundleOf("position" to position))

  override fun logLevelUp() =
    cache.logEvent("level_up", null)

  override fun logShare(position: String)  {
    // An empty position sends share with no parameters, rather than with an empty position value.
    cache.logEvent("share",  if (position.isEmpty()) null  else  WorkManagerHolder.bundleOf("position" to  position))
  }

  override fun logDetailCatalogClick() =
    cache.logEvent("detail_catalog_click",  null)

  /**
   * Same event as logRecommendBookClick, with the position fixed to detail.
   */
  override fun logDetailRecommendBookClick() =
    cache.logEvent(
      "recommend_book_click",
      WorkManagerHolder.bundleOf("position" to "detail")
    )

  override fun logRecommendBookClick(position: String) =
    cache.logEvent("recommend_book_click",  WorkManagerHolder.bundleOf("position" to position))

  override fun logDetailCommentMore() =
    cache.logEvent("detail_comment_more", null)

  override fun logDetailReportClick(position: String) =
    cache.logEvent("detail_report_click",  WorkManagerHolder.bundleOf("position" to position))

  /**
   * Comment likes and new comments always report the detail position, whatever screen calls them.
   */
  override fun logCommentLike() =
    cache.logEvent("comment_like",  WorkManagerHolder.bundleOf("position"  to "detail"))

  override fun logCommentNew() =
    cache.logEvent("comment_new",  WorkManagerHolder.bundleOf("position" to "detail"))

  override fun logDetailAuthorClick() =
    cache.logEvent("detail_author_click", null)

  override fun logDetailWriterBookClick() =
    cache.logEvent("detail_writer_book_click", null)

  override fun logDetailWriterClick() =
    cache.logEvent("detail_writer_click", null)

  /**
   * logWishlistAdd, logWishlistAddOnce and logWishlistAddPrimary log identical parameterless
   * add_to_wishlist events, so their counts merge; only logAddToWishlistDetail adds a position.
   */
  override fun logWishlistAdd() =
    cache.logEvent("add_to_wishlist", null)

  override fun logWishlistAddOnce() =
    cache.logEvent("add_to_wishlist", null)

  override fun logWishlistAddPrimary() =
    cache.logEvent("add_to_wishlist", null)

  override fun logAddToWishlistDetail() =
    cache.logEvent("add_to_wishlist", WorkManagerHolder.bundleOf("position" to "detail"))

  override fun logSendGiftClick(position: String) =
    cache.logEvent("send_gift_click",  WorkManagerHolder.bundleOf("position" to position))

  override fun logGenresBookClick() =
    cache.logEvent("genres_book_click", null)

  override fun logPurchase(amount: Long, currency: String) {
    // Divides by one million and rounds half-up to five decimals. For example, 4990000 becomes
    // 4.99 and 1234567 becomes 1.23457.
    val price = BigDecimal(amount / 1_000_000.0).setScale(5, RoundingMode.HALF_UP).toDouble()
    cache.logEvent("purchase",
      Bundle().apply {
        // value and currency are the parameter keys Firebase Analytics reads for revenue on
        // purchase events.
        putDouble("value", price)
        putString("currency", currency)
      }
    )
  }

}
