/*
 * Hosts the book end page. It reads "book_id" from the launching intent, passes it in the
 * arguments of a new EndFragment, and adds that fragment to the activity's content view.
 */
package app.framework.common.ui.reader.end

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class EndActivity : BaseActivity() {

    companion object

    private var bookId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to -1 when the extra is absent, which differs from RateDialog's 0.
        bookId = intent.getIntExtra("book_id", -1)
        val fragment: Fragment = EndFragment()
        fragment.arguments = Bundle().apply {
            putInt("book_id", bookId)
        }
        supportFragmentManager.commit {
            add(
                android.R.id.content,
                fragment
            )
        }
    }
}
