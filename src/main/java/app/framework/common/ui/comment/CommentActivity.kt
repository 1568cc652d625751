/*
 * Hosts a CommentFragment full-screen, passing on the book id it was started with as the
 * fragment's "book_id" argument, or an empty string when none was given.
 */
package app.framework.common.ui.comment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class CommentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val bookId = intent.getStringExtra("book_id").orEmpty()
            val fragment: Fragment = CommentFragment()
            fragment.arguments = Bundle().apply {
                putString("book_id", bookId)
            }
            add(android.R.id.content, fragment, null)
        }
    }

    companion object
}
