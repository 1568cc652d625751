package book

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.comment.CommentActivity
import app.framework.common.ui.comment.CommentFragment
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.state.AppState
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Book comments: an empty book shows so; a posted comment reaches the stand-in and the
 * list; another's comment is liked, reported and its writer blocked, one's own is deleted, each
 * reaching the stand-in.
 */
@RunWith(library.StandInRunner::class)
class CommentsTest {

    @Before
    fun visitor() = signIn()

    @Test
    fun emptyListThenAPostedCommentShows() {
        val activity = openWithBook(CommentActivity::class.java, "104")
        waitFor { shownTexts(activity.window.decorView).takeIf { "There is nothing here" in it } }

        activity.findViewById<View>(R.id.add_comment).performClick()
        idle(1.0)
        val fragment = activity.supportFragmentManager.fragments.single()
        val dialog = fragment.childFragmentManager.findFragmentByTag("CommentDialogFragment") as DialogFragment
        val root = dialog.requireDialog().window!!.decorView
        assertTrue(shownTexts(root).containsAll(listOf("Write a comment…", "Send")))
        // an empty comment is not sent: the dialog stays
        root.findViewById<View>(R.id.comment_edit_submit).performClick()
        idle(1.0)
        assertTrue(dialog.isAdded)
        root.findViewById<EditText>(R.id.comment_edit_input).setText("Nine doors, and every one a riddle")
        root.findViewById<View>(R.id.comment_edit_submit).performClick()

        val texts = waitFor { shownTexts(activity.window.decorView).takeIf { "Nine doors, and every one a riddle" in it } }
        assertTrue(texts.toString(), "There is nothing here" !in texts)
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp") // the header and all the rows laid out
    fun anothersCommentIsLikedReportedAndBlockedAndOnesOwnIsDeleted() {
        val comments = AppState.getCommentRepository()
        // the visitor writes two, then an account signs in and writes one
        comments.postComment(105, 0, 1, "First of the visitor", 0).blockingGet()
        comments.postComment(105, 0, 1, "Second of the visitor", 0).blockingGet()
        signInWithEmail("critic@example.com")
        comments.postComment(105, 0, 1, "Mine, for a while", 0).blockingGet()
        fun onServer() = comments.getComments(105, 10, 1, 1).blockingGet().data.map { it.commentContent to it.voteNum }.toMap()

        val activity = openWithBook(CommentActivity::class.java, "105")
        waitFor { row(activity, "First of the visitor") }
        // sorted by Latest, the first page replaces the rows: the three, newest first
        activity.findViewById<View>(R.id.sort_right_ll).performClick()
        idle(1.0)
        tapText(activity.window.decorView, "Latest")
        val shown = (activity.supportFragmentManager.fragments.single() as CommentFragment).adapter.data
        waitFor { shown.map { (it as comment.Comment).commentContent }.takeIf { it == listOf("Mine, for a while", "Second of the visitor", "First of the visitor") } }
        row(activity, "First of the visitor")!!.findViewById<View>(R.id.comment_item_like_num).performClick()
        waitFor { onServer()["First of the visitor"]?.takeIf { it == 1 } }

        // report: a reason is sent and the stand-in's answer shown
        more(activity, "First of the visitor", R.id.tooltips_report)
        val report = dialogs(activity).single { it is app.framework.common.ui.comment.dialog.CommentReportDialog }
        report.requireDialog().findViewById<View>(R.id.comment_report_type2).performClick()
        assertEquals("report received", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "report received" } })

        // block the writer: after the confirm, neither of the visitor's comments is listed
        more(activity, "Second of the visitor", R.id.tooltips_delete)
        tapText(dialogs(activity).last().requireDialog().window!!.decorView, "CONFIRM")
        waitFor { onServer().keys.takeIf { it == setOf("Mine, for a while") } }

        // one's own: the menu offers delete, and the confirmed delete removes it there and here
        waitFor { row(activity, "Mine, for a while") }
        more(activity, "Mine, for a while", R.id.tooltips_delete)
        val delete = activity.supportFragmentManager.fragments.single().childFragmentManager.findFragmentByTag("DetailDeleteCommentDialog") as DialogFragment
        tapText(delete.requireDialog().window!!.decorView, "DELETE")
        waitFor { onServer().takeIf { it.isEmpty() } }
        waitFor { (row(activity, "Mine, for a while") == null).takeIf { it } }
    }

    @Test
    fun aPullReloadsTheCommentsAndTheSpinnerStops() {
        AppState.getCommentRepository().postComment(105, 0, 1, "Pulled again", 0).blockingGet()
        val activity = openWithBook(CommentActivity::class.java, "105")
        waitFor { row(activity, "Pulled again") }
        val refresh = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.comment_list_refresh)
        // a pull: the layout shows its spinner and tells its listener
        refresh.isRefreshing = true
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle(2.0)
        assertTrue(row(activity, "Pulled again") != null)
        assertTrue("the spinner still turns", !refresh.isRefreshing)
    }

    /** The shown comment row whose content is [content]. */
    private fun row(activity: FragmentActivity, content: String): View? {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.comment_list_rv)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { content in shownTexts(it) }
    }

    /** Opens the row's more menu and taps its item [item]. */
    private fun more(activity: FragmentActivity, content: String, item: Int) {
        row(activity, content)!!.findViewById<View>(R.id.comment_more).performClick()
        idle(1.0)
        activity.window.decorView.findViewById<View>(item).performClick()
        idle(1.0)
    }

    private fun dialogs(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<DialogFragment>()

    private fun tapText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
        idle(1.0)
    }
}
