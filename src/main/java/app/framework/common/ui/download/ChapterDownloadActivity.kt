/*
 * Opens a screen that hosts ChapterDownloadFragment and hands it the book id, starting chapter id
 * and book name that start() put into the launching intent.
 */
package app.framework.common.ui.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.framework.common.BaseActivity
import androidx.core.os.bundleOf

class ChapterDownloadActivity : BaseActivity() {
    companion object {
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_CHAPTER_ID = "begin_chapter_id"
        private const val KEY_BOOK_NAME = "book_name"

        fun start(context: Context, bookId: Int, chapterId: Int?, bookName: String?) {
            val intent = Intent(context, ChapterDownloadActivity::class.java)
            intent.putExtra(KEY_BOOK_ID, bookId)
            // A null chapterId is read back later as the default 0 by getIntExtra.
            intent.putExtra(KEY_CHAPTER_ID, chapterId)
            intent.putExtra(KEY_BOOK_NAME, bookName.orEmpty())
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result code 1 with the chapter id is set on every creation, before the early return
        // below, so it is also in place after the activity is recreated.
        setResult(1, Intent().putExtra("chapter_id", intent.getIntExtra(KEY_CHAPTER_ID, 0)))

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy over android.R.id.content.
        if (savedInstanceState != null) return
        val bookId = intent.getIntExtra(KEY_BOOK_ID, 0)
        val chapterId = intent.getIntExtra(KEY_CHAPTER_ID, 0)
        val bookName = intent.getStringExtra(KEY_BOOK_NAME).orEmpty()
        val fragment: Fragment = ChapterDownloadFragment()
        fragment.arguments = bundleOf(
            KEY_BOOK_ID to bookId,
            KEY_CHAPTER_ID to chapterId,
            KEY_BOOK_NAME to bookName
        )
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
