package book

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.BookDetailFragment
import app.framework.common.ui.bookdetail.BookReportDialog
import app.framework.common.ui.bookdetail.InfringementReportDialog
import app.framework.common.ui.comment.CommentActivity
import app.navigation.UrlRouter
import app.state.AppState
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.share.ShareDialogFragment
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Book detail: the stand-in's book, add to library, read, share, report, an unknown id;
 * the preview link, the recommendations and the comment preview (its like, all comments).
 */
@RunWith(library.StandInRunner::class)
class BookDetailTest {

    @Before
    fun visitor() = signIn()

    private fun detail(id: String): Pair<FragmentActivity, BookDetailFragment> {
        val activity = openWithBook(BookDetailActivity::class.java, id)
        // single() fails the test if the activity holds no BookDetailFragment or more than one.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<BookDetailFragment>().single()
    }

    @Test
    fun showsTheBookThenAddsItToTheLibraryAndReadsIt() {
        val (activity, fragment) = detail("101")
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("The Lantern Keeper", "Ongoing", "Read", "Library")))
        assertFalse(fragment.hasLoaded)
        // opening the page (the signed-in user's stream) toasts nothing
        assertEquals(0, ShadowToast.shownToastCount())

        activity.findViewById<View>(R.id.cl_add_library).performClick()
        // the stand-in saved the shelf entry; the button now shows the book as in the library
        waitFor { fragment.hasLoaded.takeIf { it } }
        // the add's result shows once
        assertEquals(activity.getString(R.string.added_to_library), waitFor { ShadowToast.getTextOfLatestToast() })
        // A further second of idling, then a count of one, shows that no second toast follows the
        // first.
        idle(1.0)
        assertEquals(1, ShadowToast.shownToastCount())

        activity.findViewById<View>(R.id.book_detail_read).performClick()
        // Robolectric records started intents rather than launching them; this takes the next one
        // off that queue.
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, read.component!!.className)
        assertEquals("101", read.getStringExtra("book_id"))
    }

    @Test
    fun unknownBookShowsTheErrorStateWithRetry() {
        val (activity, _) = detail("999")
        // Polls until Retry is shown and returns the text list it last saw.
        val texts = waitFor { shownTexts(activity.window.decorView).takeIf { "Retry" in it } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Something went wrong", "Retry")))
    }

    @Test
    fun shareOpensTheDialogWithTheStandInsLink() {
        val (activity, fragment) = detail("102")
        activity.findViewById<View>(R.id.book_detail_share).performClick()
        idle(2.0)
        val share = fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") as ShareDialogFragment
        assertEquals("Iron Orchard", share.requireArguments().getString("title"))
        assertTrue(share.requireArguments().getString("link")!!.endsWith("/share/book/102"))
        // the share finishes the share task (FinishBenefitsWorker's 17): its reward can be claimed
        val api = AppState.store.apiService.service as app.network.ApiService
        waitFor { api.getDailyWelfare().blockingGet().welfareList.single { it.id == 17 }.statusCode.takeIf { it == "receive" } }
    }

    @Test
    fun reportAsksForAReasonThenSendsIt() {
        val (activity, fragment) = detail("101")
        activity.findViewById<View>(R.id.book_detail_report).performClick()
        idle(2.0)
        val reasons = fragment.childFragmentManager.fragments.filterIsInstance<InfringementReportDialog>().single()
        assertEquals(1, reasons.reportItems!!.size)
        // The reason callback is invoked directly with the first item's title instead of tapping a
        // row; the looper idle below lets the BookReportDialog it opens be added.
        reasons.onReasonSelected!!.invoke(reasons.reportItems!![0].title)
        shadowOf(Looper.getMainLooper()).idle()
        val report = fragment.childFragmentManager.fragments.filterIsInstance<BookReportDialog>().single()
        val root = (report as DialogFragment).requireDialog().window!!.decorView
        // no reason chosen: the dialog asks for one and stays open
        root.findViewById<View>(R.id.book_report_button).performClick()
        // Read without waiting: the empty-reason hint toast is checked right after the tap.
        assertEquals(activity.getString(R.string.report_issue_empty_hint), ShadowToast.getTextOfLatestToast())
        root.findViewById<View>(R.id.book_report_type2).performClick()
        root.findViewById<View>(R.id.book_report_button).performClick()
        assertEquals("report received", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it != activity.getString(R.string.report_issue_empty_hint) } })
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp") // the whole page laid out, down to the recommendations
    fun previewLinkShowsTheBookWithItsRecommendationsAndCommentsWhoseLikeReachesTheStandIn() {
        val comments = AppState.getCommentRepository()
        comments.postComment(103, 0, 1, "Dear Duke, the letters keep coming", 0).blockingGet()
        // a tapped link starts from an activity
        val from = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        // The router starts its intent from a plain activity; that captured intent then builds the
        // detail activity below.
        UrlRouter().openUrl(from, "storyteller://navigator/novel/preview/103")
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val texts = waitFor { shownTexts(activity.window.decorView).takeIf { "Dear Duke, the letters keep coming" in it && "The Lantern Keeper" in it } }
        // the book of the link, the stand-in's hot list without it, the comment count
        assertTrue(texts.toString(), texts.containsAll(listOf("Letters to the Duke", "The Lantern Keeper", "Comments (1)", "All comments")))

        activity.findViewById<View>(R.id.comment_item_like_num).performClick()
        waitFor { comments.getComments(103, 5, 1, 1).blockingGet().data.single().voteNum.takeIf { it == 1 } }
        waitFor { activity.findViewById<android.widget.TextView>(R.id.comment_item_like_num).text.toString().takeIf { it == "1" } }

        (activity.findViewById<View>(R.id.detail_comment_all).parent as View).performClick()
        // The tap above goes to the parent of detail_comment_all; the intent it starts carries
        // book 103 to CommentActivity.
        val all = shadowOf(activity).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, all.component!!.className)
        assertEquals("103", all.getStringExtra("book_id"))
    }
}
