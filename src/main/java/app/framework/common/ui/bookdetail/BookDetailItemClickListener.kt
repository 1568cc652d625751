/*
 * Routes clicks from the book detail list's Epoxy items to navigation, login, dialog and analytics
 * actions on the owning BookDetailFragment, choosing the action by an integer type code. Each
 * branch reads data in the shape it expects for that code, such as a Pair, a String or an Int.
 * Most branches return early when that shape is missing. Most branches log the same action to two
 * analytics trackers after acting. Codes not listed, such as 7, do nothing.
 */
package app.framework.common.ui.bookdetail

import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseFragment.Companion.requireLoginFrom
import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.bookdetail.topfans.TopFansActivity
import app.framework.common.ui.comment.CommentActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.ui.binding.BookDetailBinding
import androidx.core.os.bundleOf
import comment.Comment
import com.storyteller.app.R
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import image.CoverTransformation
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.navigation.UrlRouter

class BookDetailItemClickListener(val fragment: BookDetailFragment) : EpoxyOnItemClickListener {

    override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
        when (type) {
            1 -> {  //详情 recommend
                val pair = data as? Pair<*, *> ?: return
                // data must be a Pair of (book id, recommend source), both Strings; these
                // unchecked casts throw if either side has another type.
                val id = pair.first as String
                val source = pair.second as String
                // The list of books is stored before the activity starts. A null recommend or data
                // skips the put and leaves any earlier entry for source, and a missing vertical
                // cover becomes an empty string.
                fragment.recommend?.data?.map { it ->
                    val cover = it.cover?.vert ?: ""
                    BookDetailTopBook(cover, it.id, totalPv = it.totalPv)
                }?.let {
                    DetailCache.put(source, BookDetailViewPagerInfo(id, topBooks = it))
                }
                // source.toInt() throws for a non-numeric source, and by then the cache entry has
                // already been written.
                BookDetailActivity.start(fragment.requireContext(), id, recommendId = source.toInt())
                AnalyticsTracker.mFbLogger.logEvent("recommend_book_click", bundleOf("position" to "detail"))
                AnalyticsTracker.mAnalytics.recommendBookClick()
                // Both positions default to 0 when the click carries no sensor data.
                SensorsAnalytics.trackItemClickShort(
                    sensorData?.indexInGroup ?: 0,
                    sensorData?.indexInPage ?: 0, source, "details", id
                )
            }

            2 -> { //详情评论 点赞
                val pair = data as? Pair<*, *> ?: return
                // data is a Pair of (comment id as Int, Comment).
                val commentId = pair.first as Int
                val comment = pair.second as Comment
                if (!com.google.android.play.core.assetpacks.DomainModelMapper.l(fragment.context)) {
                    com.bumptech.glide.f_2.w(fragment.context, fragment.getString(R.string.no_network))
                } else {
                    // Liking runs as work after login under request code 665. The two events below
                    // are logged in either branch, even when no like is attempted.
                    requireLoginFrom(fragment, 665, workAfterLogin = addLikeCallback(fragment, commentId, comment))
                }
                AnalyticsTracker.mFbLogger.logEvent("comment_like", bundleOf("position" to "detail"))
                AnalyticsTracker.mAnalytics.commentLike()

            }

            3 -> { //登录
                // Codes 3 and 24 do the same thing: reloadAfterLogin under request code 665.
                requireLoginFrom(fragment, 665, workAfterLogin = reloadAfterLogin(fragment))
            }

            4 -> { //详情作者名字
                val pair = data as? Pair<*, *> ?: return
                val author = pair.first
                // The author value is opened as a URL only when it is a non-null String. The
                // tracking below still runs otherwise.
                if (author != null && author is String) {
                    UrlRouter().openUrl(fragment.requireContext(), author)
                }
                // A missing or non-Boolean second value returns before anything is logged. true
                // logs the writer-book events and false logs the writer events.
                val isRecommend = pair.second as? Boolean ?: return
                if (isRecommend) {
                    AnalyticsTracker.mFbLogger.logEvent("detail_writer_book_click", null)
                    AnalyticsTracker.mAnalytics.writerBookClick()

                } else {
                    AnalyticsTracker.mFbLogger.logEvent("detail_writer_click", null)
                    AnalyticsTracker.mAnalytics.writerClick()

                }
            }

            5 -> { //详情 跳转评论
                val book = fragment.bookDetail ?: return
                val intent = Intent(fragment.requireContext(), CommentActivity::class.java)
                // The id goes in as a String extra. The intent is handed to dispatchResult with
                // request code 776 rather than being started here.
                intent.putExtra("book_id", book.id.toString())
                fragment.dispatchResult(776, intent)
                AnalyticsTracker.mFbLogger.logEvent("detail_comment_more", null)
                AnalyticsTracker.mAnalytics.commentMore()
            }

            6 -> { //详情举报弹框
                val dialog = BookReportDialog()
                val args = Bundle()
                // The dialog gets book-level reporting, not chapter reporting, and "from_detail"
                // as its origin. The chosen reason goes to showReportDialogCallback.
                args.putBoolean("is_report_chapter", false)
                args.putString("from", "from_detail")
                dialog.arguments = args
                dialog.onReportSelected = showReportDialogCallback(fragment)
                dialog.show(fragment.childFragmentManager, null)
                AnalyticsTracker.mFbLogger.logEvent(
                    "detail_report_click",
                    bundleOf("position" to "bottom")
                )
                AnalyticsTracker.mAnalytics.reportClick("bottom")
            }

            8 -> { //详情 topfans更多
                val intent = Intent(fragment.requireContext(), TopFansActivity::class.java)
                // bookId is passed as is. Request code 777 keeps this result apart from the
                // comment screen's 776.
                intent.putExtra("book_id", fragment.bookId)
                fragment.dispatchResult(777, intent)
                AnalyticsTracker.mFbLogger.logEvent("detail_topfuns_click", null)
                AnalyticsTracker.mAnalytics.topFansClick()

            }

            9 -> {  //详情 tag点击
                val tag = data as? String ?: return
                // With a null bookDetail, sectionId.toString() yields the text "null" and the
                // navigation still happens.
                TagBookListActivity.navigateToTagBooks(fragment.requireContext(), tag, fragment.bookDetail?.sectionId.toString())
                AnalyticsTracker.mFbLogger.logEvent("tags_click", bundleOf("position" to "detail"))
                AnalyticsTracker.mAnalytics.tagsClick()

            }

            10 -> {  //详情中 进入目录
                val book = fragment.bookDetail ?: return
                BookIndexActivity.start(fragment.requireContext(), book.id.toString())
                AnalyticsTracker.mFbLogger.logEvent("detail_catalog_click", null)
                AnalyticsTracker.mAnalytics.catalogClick()

            }


            11 -> { //详情 作者主页
                fragment.bookDetail?.run {
                    // The book's authorHomeLink is preferred, with fragment.replyTarget as the
                    // fallback when it is empty. If both are empty, nothing opens and nothing is
                    // logged. A null bookDetail skips the whole branch.
                    if (authorHomeLink.isNotEmpty()) {
                        UrlRouter().openUrl(fragment.requireContext(), authorHomeLink, sourcePage = "details")
                        AnalyticsTracker.mFbLogger.logEvent("detail_author_click", null)
                        AnalyticsTracker.mAnalytics.authorClick()
                    } else if (fragment.replyTarget.isNotEmpty()) {
                        UrlRouter().openUrl(fragment.requireContext(), fragment.replyTarget, sourcePage = "details")
                        AnalyticsTracker.mFbLogger.logEvent("detail_author_click", null)
                        AnalyticsTracker.mAnalytics.authorClick()
                    }
                }
            }


            24 -> { //登录
                requireLoginFrom(fragment, 665, workAfterLogin = reloadAfterLogin(fragment))
            }

            25 -> { //打开书籍详情
                // Only an Int id opens a book; any other data is ignored.
                if (data is Int) {
                    BookDetailActivity.start(fragment.requireContext(), data.toString())
                }
            }

            28 -> {  //切换 viewPager 中的书籍

                data?.let {
                    // data must be a Pair whose first value is a Number; for example, a Long 42
                    // becomes 42. Any other shape throws here.
                    val bookId = ((it as Pair<*, *>).first as Number).toInt()
                    // Id 0 and the book already shown are ignored, so reselecting the current page
                    // triggers no refetch.
                    if (bookId != 0 && bookId != fragment.bookId.toInt()) {
                        // The view model is updated first, then the fetch runs, and only then does
                        // fragment.bookId take the new id.
                        fragment.bookDetailViewModel.updateBookId(bookId.toString())
                        fragment.fetchValue(bookId, false)
                        fragment.bookId = bookId.toString()
                        // The chain loads the default cover drawable, overridden to 90 by 120
                        // pixels and transformed with CoverTransformation, into bgImage. Both uses
                        // of binding are cast to BookDetailBinding.
                        com.bumptech.glide.f_2.C((fragment.binding!! as BookDetailBinding).bgImage)
                            .load(R.drawable.default_cover).override(90, 120)
                            .transform(CoverTransformation(fragment.requireActivity().applicationContext))
                            .into((fragment.binding!! as BookDetailBinding).bgImage)
                    }
                }
            }
        }
    }

}
