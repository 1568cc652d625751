/*
 * Hosts the book catalog screen. start puts the book id into an intent extra, and onCreate copies
 * that extra into the arguments of a new BookIndexFragment that replaces the window's content
 * view.
 */
package app.framework.common.ui.bookdetail.index

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.framework.common.BaseActivity

class BookIndexActivity : BaseActivity() {
    companion object Launcher {
        fun start(context: Context, bookId: String) {
            val intent = Intent(context, BookIndexActivity::class.java)
            intent.putExtra(BookIndexFragment.ARG_BOOK_ID, bookId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transaction = supportFragmentManager.beginTransaction()
        val fragment: Fragment = BookIndexFragment()
        fragment.arguments = Bundle().apply {
            // A missing extra becomes an empty string, which makes the fragment's onResume skip
            // all loading.
            putString(
                BookIndexFragment.ARG_BOOK_ID,
                intent.getStringExtra(BookIndexFragment.ARG_BOOK_ID).orEmpty()
            )
        }
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
