/*
 * Routes clicks from the exclusive channel's Epoxy items by an integer type code, reading data as
 * a link string, a Pair, a Topic or a StoreRecommendBanner. Most link cases ask UrlRouter to open
 * the link, and when openUrl returns false they start LoginActivity with a source_page and usually
 * the link as login_uri. Case 1 first stores a BookDetailViewPagerInfo in DetailCache under an id
 * and only then starts BookDetailActivity with that same id, so the cache write must stay ahead of
 * the start. Every branch needs the fragment attached, since requireContext() throws otherwise.
 */
package app.framework.common.ui.exclusive

import android.content.Intent

import app.book.model.Book
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.StoreRecommend
import app.book.model.StoreRecommendBanner
import app.book.model.Topic
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import app.navigation.UrlRouter

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics

import androidx.core.os.bundleOf

/**
 * The fragment supplies the context, the channelTag used as source page, and startActivity.
 */
class ExclusiveItemClickListener(val fragment: ExclusiveFragment) : EpoxyOnItemClickListener {
    override fun onClick(type: Int, data: Any?, title: String?, sensorData: ItemSensorData?) {
        // Any type code not listed here, such as 2, 4 or 5, does nothing, and a data value whose
        // outer type fails a branch's is-check is ignored.
        when (type) {
            // link, falls back to login
            0 -> {
                if (data is String) {
                    if (!UrlRouter().openUrl(
                            fragment.requireContext(),
                            data,
                            fragment.channelTag
                        )
                    ) {
                        // login_uri carries the link that could not be opened, alongside the
                        // channel tag as source_page.
                        val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                        intent.putExtra("source_page", fragment.channelTag)
                        intent.putExtra("login_uri", data)
                        fragment.startActivity(intent)
                    }
                }
            }
            // book, opens the detail page
            1 -> {
                // Expects Pair(name, id-or-recommend); first must be a String or the cast throws
                // ClassCastException.
                if (data is Pair<*, *>) {
                    val name = data.first as String
                    val books = ArrayList<Book>()
                    // Example: Pair("Top", StoreRecommend with posId 42) gives id "42" and fills
                    // books; Pair("Top", "17") gives id "17" and no books; any other second value
                    // gives "0".
                    val id = if (data.second is String) {
                        data.second as String
                    } else if (data.second is StoreRecommend) {
                        books.addAll((data.second as StoreRecommend).books)
                        (data.second as StoreRecommend).posId.toString()
                    } else {
                        "0"
                    }
                    // Each book becomes a top-book entry with its vertical cover, or an empty
                    // string when the cover or its vert is null.
                    val detailList = books.map {
                        BookDetailTopBook(
                            it.cover?.vert ?: "",
                            it.id,
                            totalPv = it.totalPv
                        )
                    }
                    // Written before the start call below, keyed by the same id string that the
                    // activity receives as an Int.
                    DetailCache.put(id, BookDetailViewPagerInfo(name, topBooks = detailList))
                    // id.toInt() throws NumberFormatException if a String id is not numeric.
                    BookDetailActivity.start(
                        fragment.requireContext(),
                        name,
                        fragment.channelTag,
                        id.toInt()
                    )
                    // Missing sensor data falls back to index 0 in group and page, with a null
                    // recommendId.
                    SensorsAnalytics.trackItemClickShort(
                        sensorData?.indexInGroup ?: 0,
                        sensorData?.indexInPage ?: 0,
                        sensorData?.recommendId,
                        fragment.channelTag,
                        name
                    )
                }
            }
            // link opened from home
            3 -> {
                if (data is String) {
                    if (!UrlRouter().openUrl(
                            fragment.requireContext(),
                            data,
                            "home"
                        )
                    ) {
                        // Unlike type 0, the source is fixed to "home" and no login_uri is added,
                        // so the failed link is not passed on.
                        val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                        intent.putExtra("source_page", "home")
                        fragment.startActivity(intent)
                    }
                }
            }
            // topic or banner
            6 -> {
                if (data is Topic) {
                    if (!UrlRouter().openUrl(
                            fragment.requireContext(),
                            data.link,
                            fragment.channelTag
                        )
                    ) {
                        val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                        intent.putExtra("source_page", fragment.channelTag)
                        intent.putExtra("login_uri", data.link)
                        fragment.startActivity(intent)
                    }
                }
                // Separate from the Topic check; a value cannot be both types, so at most one of
                // the two blocks runs.
                if (data is StoreRecommendBanner) {
                    if (!UrlRouter().openUrl(
                            fragment.requireContext(),
                            data.appLink,
                            fragment.channelTag
                        )
                    ) {
                        val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                        intent.putExtra("source_page", fragment.channelTag)
                        intent.putExtra("login_uri", data.appLink)
                        fragment.startActivity(intent)
                    }
                }
            }
            // banner
            7 -> {
                if (data is StoreRecommendBanner) {
                    // Called without the channel tag, unlike type 6, which handles the same banner
                    // type.
                    if (!UrlRouter().openUrl(
                            fragment.requireContext(),
                            data.appLink
                        )
                    ) {
                        val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                        intent.putExtra("source_page", fragment.channelTag)
                        intent.putExtra("login_uri", data.appLink)
                        fragment.startActivity(intent)
                    }
                }
            }
            // tag
            8 -> {
                // Both Pair values are cast to String for the tag navigation; a non-String throws
                // ClassCastException.
                if (data is Pair<*, *>) {
                    TagBookListActivity.navigateToTagBooks(
                        fragment.requireContext(),
                        data.first as String,
                        data.second as String
                    )
                }
            }
            // link without login fallback
            9 -> {
                if (data is String) {
                    // The Boolean result is ignored, so a link UrlRouter cannot open simply does
                    // nothing.
                    UrlRouter().openUrl(
                        fragment.requireContext(),
                        data,
                        fragment.channelTag
                    )
                }
            }
            // channel header: link and channel name
            10 -> {
                if (data is Pair<*, *>) {
                    // first is the link and second the channel name; each is checked on its own,
                    // so either may be absent.
                    if (data.first is String) {
                        if (!UrlRouter().openUrl(
                                fragment.requireContext(),
                                data.first as String,
                                fragment.channelTag
                            )
                        ) {
                            val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                            intent.putExtra("source_page", fragment.channelTag)
                            intent.putExtra("login_uri", data.first as String)
                            fragment.startActivity(intent)
                        }
                    }
                    // The click is logged even when the link fails and login opens, and also when
                    // first is not a String.
                    if (data.second is String) {
                        val name = data.second as String
                            AnalyticsTracker.mFbLogger.logEvent(
                                "home_channel_click",
                                bundleOf("name" to name))
                            AnalyticsTracker.mAnalytics.homeChannelClick(name)
                    }
                }
            }
        }
    }
}
