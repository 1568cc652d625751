/*
 * Hosts the download-management screen for one book: the launcher puts the book id into the intent
 * as "book_id", and onCreate copies it into a new fragment's arguments and places that fragment
 * over the window's content view.
 */
package app.framework.common.ui.download.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class ChapterDownloadManageActivity : BaseActivity() {

    class ChapterDownloadManageLauncher {
        fun start(context: Context, bookId: Int) {
            val intent = Intent(context, ChapterDownloadManageActivity::class.java)
            intent.putExtra("book_id", bookId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields 0, which is passed on unchanged to the fragment.
        val bookId = intent.getIntExtra("book_id", 0)
        val fragment = ChapterDownloadManageFragment()
        fragment.arguments = bundleOf("book_id" to bookId)

        supportFragmentManager.commit {
            replace(android.R.id.content, fragment, null)
        }
    }

    companion object {
        val LAUNCHER =
            ChapterDownloadManageLauncher()

        fun start(context: Context, bookId: Int) {
            LAUNCHER.start(context, bookId)
        }
    }
}
