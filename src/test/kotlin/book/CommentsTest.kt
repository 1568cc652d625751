package book

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.comment.CommentActivity
import com.storyteller.app.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Book comments (issue 19): an empty book shows so; a posted comment reaches the stand-in and the list. */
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
}
