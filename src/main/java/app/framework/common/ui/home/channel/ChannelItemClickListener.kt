/*
 * Handles clicks from the channel's Epoxy list, choosing the action by an integer type code. Types
 * 0 and 7 route a link through UrlRouter and open the login screen when routing returns false.
 * Type 1 caches the recommendation's books and opens the book detail screen. Type 8 opens a tag
 * book list, and type 9 routes a tag link. Most branches also log analytics with "channel" as the
 * position, and any other type code does nothing.
 */
package app.framework.common.ui.home.channel

import android.content.Intent
import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import com.google.android.play.core.assetpacks.DomainModelMapper
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.Book
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.StoreRecommend
import app.book.model.StoreRecommendBanner
import app.navigation.UrlRouter

/**
 * The fragment supplies the Context and starts activities; requireContext throws if the fragment
 * is detached when a click arrives.
 */
class ChannelItemClickListener(val fragment: ChannelRecommendFragment) : EpoxyOnItemClickListener {
  override fun onClick(
      type: Int,
      data: Any?,
      extra: String?,
      impression: ItemSensorData?
  ) {
    when (type) {
      0 -> {
        // Only a String link is handled; null or any other data type skips the whole branch.
        if (data != null && data is String) {
          val isLogin = UrlRouter().openUrl(
              fragment.requireContext(),
              data,
              "channel"
          )
          // DomainModelMapper.n gets the same link whether or not routing succeeded.
          DomainModelMapper.n(data, "channel")
          if (!isLogin) {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    LoginActivity::class.java
                )
            )
          }
        }
      }

      1 -> {
        // The Pair's first element must be a String book id, or the cast throws
        // ClassCastException.
        if (data != null && data is Pair<*, *>) {
          val bookId = data.first as String
          val list = ArrayList<Book>()
          // A String second is used as the id directly, a StoreRecommend supplies its posId and
          // all its books, and anything else gives "0". For example, Pair("123", "45") yields
          // recommendId "45" and an empty book list.
          val recommendId = when (data.second) {
            is String -> {
              data.second as String
            }

            is StoreRecommend -> {
              (data.second as StoreRecommend).let {
                list.addAll(it.books)
                it.posId.toString()
              }

            }

            else -> "0"
          }
          // A book without a cover gets an empty cover string instead of null.
          val books = list.map { book ->
            BookDetailTopBook(
                book.cover?.vert ?: "",
                book.id,
                totalPv = book.totalPv
            )
          }
          val info = BookDetailViewPagerInfo(
              bookId,
              topBooks = books
          )
          // The info is cached under recommendId before the activity starts, and the same id is
          // passed as an Int. A String second must therefore be numeric, or toInt throws.
          DetailCache.put(recommendId, info)
          BookDetailActivity.start(
              fragment.requireContext(),
              bookId,
              "channel",
              recommendId.toInt()
          )
          // A missing impression reports both indexes as 0.
          SensorsAnalytics.trackItemClickShort(
              impression?.indexInGroup ?: 0,
              impression?.indexInPage ?: 0,
              recommendId,
              "channel",
              bookId
          )
        }
        // Runs whenever extra is present, even if data did not match the Pair check.
        if (extra != null) {
          DomainModelMapper.m(extra, "channel")
        }

      }

      7 -> {

        // The analytics calls below run before the login fallback, so a banner click is logged
        // even when routing returns false.
        if (data != null && data is StoreRecommendBanner) {
          val isLogin =
            UrlRouter().openUrl(
                fragment.requireContext(),
                data.appLink,
                "channel"
            )
          AnalyticsTracker.mFbLogger.logEvent("banner_click", bundleOf("position" to "channel"))
          AnalyticsTracker.mAnalytics.bannerClick("channel")
          SensorsAnalytics.trackBannerClick(
              data.id,
              data.popPosition,
              data.eventId,
              data.groupId
          )
          if (!isLogin) {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    LoginActivity::class.java
                )
            )
          }
        }
      }

      8 -> {
        if (data != null) {
          // Only a Pair navigates, but the tag-click analytics still fire for any non-null data.
          when (data) {
            is Pair<*, *> -> {
              TagBookListActivity.navigateToTagBooks(
                  fragment.requireContext(),
                  data.first as String,
                  data.second as String
              )
            }
          }
          AnalyticsTracker.mFbLogger.logEvent("channel_list_tag_click")
          AnalyticsTracker.mAnalytics.channelListTagClick()
        }
      }

      // The analytics below fire even when data is null or not a String, and the routing result is
      // ignored, so there is no login fallback here.
      9 -> {
        if (data != null && data is String) {
          UrlRouter().openUrl(fragment.requireContext(), data, "channel")
        }
        AnalyticsTracker.mFbLogger.logEvent("tags_click", bundleOf("position" to "channel"))
        AnalyticsTracker.mAnalytics.tagsClick("channel")
      }
    }
  }
}
