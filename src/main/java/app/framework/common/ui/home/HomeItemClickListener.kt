/*
 * Sends each home list click to a screen and to analytics, chosen by an integer type code. Each
 * branch checks the runtime type of item, then opens a URL through UrlRouter, the book detail page
 * or the tag book list, and logs events. All branches reach the fragment through apply, and
 * requireContext throws unless the fragment is attached. When openUrl returns false, branches 0,
 * 3, 5, 6 and 7 start LoginActivity with source_page "home". Type codes with no branch do nothing.
 */
package app.framework.common.ui.home

import android.content.Intent
import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import com.google.android.play.core.assetpacks.DomainModelMapper
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.ActOperation
import app.book.model.Book
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.StoreRecommend
import app.book.model.StoreRecommendBanner
import app.book.model.Topic
import app.navigation.UrlRouter

class HomeItemClickListener(private val fragment: HomeFragment) : EpoxyOnItemClickListener {
    /**
     * Only type 1 reads sensorData. For every other code, what item must be depends on the branch.
     */
    override fun onClick(type: Int, item: Any?, name: String?, sensorData: ItemSensorData?) {
        fragment.apply {
            when (type) {
                // Book click: caches the neighbouring books and opens the detail page
                1 -> {
                    if (item is Pair<*, *>) {
                        // first must be the book id as a String, since any other type throws
                        // ClassCastException here.
                        val bid = item.first as String
                        val bookIds = arrayListOf<Book>()

                        // extJson is the DetailCache key, and through toInt below it is the int
                        // passed to the detail page, so a String second must be a decimal integer.
                        // Example: a StoreRecommend with posId 12 and three books gives key "12",
                        // three top books and start(..., 12). A plain String or any other value
                        // leaves bookIds empty, so the cached entry has no top books.
                        val extJson: String = when (val requestJson = item.second) {
                            is String -> {
                                requestJson
                            }

                            is StoreRecommend -> {
                                requestJson.posId.toString().apply {
                                    bookIds.addAll(requestJson.books)
                                    bookIds.size
                                }
                            }

                            else -> "0"
                        }

                        val topBooks = mutableListOf<BookDetailTopBook>()

                        // A book with no cover or no vertical cover gets an empty string in place
                        // of null.
                        bookIds.mapTo(topBooks) {
                            BookDetailTopBook(
                                it.cover?.vert ?: "",
                                it.id,
                                totalPv = it.totalPv
                            )
                        }

                        // The cache entry is written before the activity starts, under the same
                        // extJson string whose int value start receives.
                        DetailCache.put(extJson, BookDetailViewPagerInfo(bid, topBooks = topBooks))
                        BookDetailActivity.start(requireContext(), bid, "home", extJson.toInt())
                        // With a null sensorData, both indices are recorded as 0 and recommendId
                        // as null.
                        SensorsAnalytics.trackItemClickShort(
                            sensorData?.indexInGroup ?: 0,
                            sensorData?.indexInPage ?: 0,
                            sensorData?.recommendId,
                            "home",
                            bid
                        )
                    }
                    // This runs for any type-1 click with a name, even when item is not a Pair and
                    // nothing opened.
                    if (name != null) {
                        DomainModelMapper.m(name, "home")
                    }
                }
                3 -> {
                    if (item !is String) return
                    // A false return from openUrl sends the user to LoginActivity in place of the
                    // link.
                    if (!UrlRouter().openUrl(requireContext(), item, "home")) {
                        startActivity(
                            Intent(requireContext(), LoginActivity::class.java).apply {
                                putExtra("source_page", "home")
                            }
                        )
                    }
                }
                // Unlike type 3, DomainModelMapper.n runs here whether or not the URL opened.
                0 -> {
                    if (item !is String) return
                    val opened = UrlRouter().openUrl(requireContext(), item, "home")
                    DomainModelMapper.n(item, "home")
                    if (!opened) {
                        startActivity(
                            Intent(requireContext(), LoginActivity::class.java).apply {
                                putExtra("source_page", "home")
                            }
                        )
                    }
                }
                // Handles both topics and recommend banners
                6 -> {
                    // A Topic is logged with empty event and group ids. After this block the
                    // StoreRecommendBanner check returns, so the banner path below never runs for
                    // a Topic.
                    if (item is Topic) {
                        val opened = UrlRouter().openUrl(requireContext(), item.link, "home")
                        SensorsAnalytics.trackBannerClick(item.id, item.popPosition, "", "")
                        if (!opened) {
                            startActivity(
                                Intent(requireContext(), LoginActivity::class.java).apply {
                                    putExtra("source_page", "home")
                                }
                            )
                        }
                    }
                    if (item !is StoreRecommendBanner) return
                    val opened = UrlRouter().openUrl(requireContext(), item.appLink, "home")
                    // The banner click goes to three trackers before the login fallback, so it is
                    // counted even when the link does not open.
                    AnalyticsTracker.mFbLogger.logEvent(
                        "banner_click",
                        bundleOf("position" to "home_recommend")
                    )
                    AnalyticsTracker.mAnalytics.trackHomeBannerClick("home_recommend")
                    SensorsAnalytics.trackBannerClick(
                        item.id,
                        item.popPosition,
                        item.eventId,
                        item.groupId
                    )
                    if (!opened) {
                        startActivity(
                            Intent(requireContext(), LoginActivity::class.java).apply {
                                putExtra("source_page", "home")
                            }
                        )
                    }
                }
                10 -> {
                    // Each half is checked on its own. A String first is opened with no login
                    // fallback, a String second is logged as the channel name, and a half of
                    // another type is skipped.
                    if (item !is Pair<*, *>) return
                    (item.first as? String)?.run {
                        UrlRouter().openUrl(requireContext(), this, "home")
                    }
                    (item.second as? String)?.run {
                        AnalyticsTracker.mFbLogger.logEvent(
                            "home_channel_click",
                            bundleOf("name" to this)
                        )
                        AnalyticsTracker.mAnalytics.trackChannelClick(this)
                    }
                }
                8 -> {
                    if (item != null) {
                        // Both halves are cast to String, so a Pair of other types throws. The
                        // tag-click events are logged for any non-null item, Pair or not.
                        if (item is Pair<*, *>) {
                            TagBookListActivity.navigateToTagBooks(
                                context = requireContext(),
                                tag = item.first as String,
                                section = item.second as String,
                            )
                        }

                        AnalyticsTracker.mFbLogger.logEvent("home_guess_tag_click")
                        AnalyticsTracker.mAnalytics.trackGuessTagClick()
                    }
                }
                5 -> {
                    if (item !is ActOperation) return
                    val opened = UrlRouter().openUrl(requireContext(), item.url, "home")
                    // event_banner_click, with its fixed position "21" and the event id, is logged
                    // only when the URL opened. banner_click with position home_text is logged
                    // either way, after any login fallback.
                    if (opened) {
                        AnalyticsTracker.mFbLogger.logEvent(
                            "event_banner_click",
                            bundleOf(
                                "position" to "21",
                                "event_id" to item.id.toString()
                            )
                        )
                    }
                    if (!opened) {
                        startActivity(
                            Intent(requireContext(), LoginActivity::class.java).apply {
                                putExtra("source_page", "home")
                            }
                        )
                    }
                    AnalyticsTracker.mFbLogger.logEvent(
                        "banner_click",
                        bundleOf("position" to "home_text")
                    )
                    AnalyticsTracker.mAnalytics.trackHomeBannerClick("home_text")
                }
                7 -> {
                    // This matches the StoreRecommendBanner path of type 6, but a Topic gets
                    // nothing here.
                    if (item != null && item is StoreRecommendBanner) {
                        val opened = UrlRouter().openUrl(requireContext(), item.appLink, "home")
                        AnalyticsTracker.mFbLogger.logEvent(
                            "banner_click",
                            bundleOf("position" to "home_recommend")
                        )
                        AnalyticsTracker.mAnalytics.trackHomeBannerClick("home_recommend")
                        SensorsAnalytics.trackBannerClick(
                            item.id,
                            item.popPosition,
                            item.eventId,
                            item.groupId
                        )
                        if (!opened) {
                            startActivity(
                                Intent(requireContext(), LoginActivity::class.java).apply {
                                    putExtra("source_page", "home")
                                }
                            )
                        }
                    }
                }

                9 -> {
                    // tags_click is logged for every type-9 click, even when item is null or not a
                    // String and nothing opens.
                    if (item != null && item is String) {
                        UrlRouter().openUrl(requireContext(), item, "home")
                    }

                    AnalyticsTracker.mFbLogger.logEvent(
                        "tags_click",
                        bundleOf("position" to "home")
                    )
                    AnalyticsTracker.mAnalytics.trackTagsClick("home")
                }
            }
        }
    }
}
