/*
 * Resolves a book id and tracking fields and hands them to a BookDetailFragment that fills the
 * screen. Launcher.start supplies them as intent extras. An intent carrying a URI instead takes
 * the pattern path, which sets only bookId and sourcePage and leaves recommendId and rankType at
 * their initial values. Both paths end in the same fragment arguments bundle.
 */
package app.framework.common.ui.bookdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.framework.common.BaseActivity
import java.util.regex.Matcher
import java.util.regex.Pattern

class BookDetailActivity : BaseActivity() {

    /**
     * Initial values; they hold whenever neither the extras nor the URI supplies a field.
     */
    var bookId: String = ""
    var recommendId: Int = 0
    var sourcePage = "other"
    var rankType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.data == null) {
            bookId = if (intent.getStringExtra("book_id") != null) {
                intent.getStringExtra("book_id")!!
            } else {
                ""
            }
            // A missing source_page extra yields an empty string here, while the URI branch below
            // falls back to "other".
            sourcePage = if (intent.getStringExtra("source_page") != null) {
                intent.getStringExtra("source_page")!!
            } else {
                ""
            }
            recommendId = intent.getIntExtra("recommend_id", 0)
            rankType = if (intent.getStringExtra("rank_type") != null) {
                intent.getStringExtra("rank_type")!!
            } else {
                ""
            }
        } else {
            val bookDetailUri = intent.data.toString()
            // The book id is the digits after /novel/detail/ or /novel/preview/, e.g.
            // ".../novel/detail/123?source_page=x" gives "123"; with no match bookId stays "".
            val pattern = Pattern.compile("/novel/(?:detail|preview)/(\\d+)")
            val matcher: Matcher = pattern.matcher(bookDetailUri)
            if (matcher.find()) {
                bookId = matcher.group(1) ?: ""
            }
            // getQueryParameter returns null when the parameter is absent, which gives "other".
            sourcePage = intent.data!!.getQueryParameter("source_page") ?: "other"
        }
        // The fragment reads the same four keys, so a key renamed here must also be renamed there
        // and in Launcher.start.
        val fragment: Fragment = BookDetailFragment()
        fragment.arguments = Bundle().apply {
            putString("book_id", bookId)
            putString("source_page", sourcePage)
            putInt("recommend_id", recommendId)
            putString("rank_type", rankType)
        }
        // replace swaps the fragment into the window's content view, so this activity needs no
        // layout of its own.
        supportFragmentManager.beginTransaction().replace(
            android.R.id.content,
            fragment,
        ).commit()
    }

    companion object Launcher {
        /**
         * The defaults match the field initializers, so callers that pass only a bookId get the
         * same values as an unset field.
         */
        fun start(context: Context, bookId: String, sourcePage: String ="other",recommendId:Int = 0,rankType:String ="") {
            context.startActivity(Intent(context, BookDetailActivity::class.java).apply {
                putExtra("book_id", bookId)
                putExtra("source_page", sourcePage)
                putExtra("recommend_id", recommendId)
                putExtra("rank_type", rankType)
            })
        }
    }

}
