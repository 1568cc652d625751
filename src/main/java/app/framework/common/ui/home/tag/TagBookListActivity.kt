/*
 * Screen that lists books for a tag by hosting TagBookListFragment in the content area. The
 * keyword and section id come from the URI query when the launching intent carries data, otherwise
 * from extras of the same names. navigateToTagBooks builds such a URI and sends it with the
 * navigation action so callers reach this screen.
 */
package app.framework.common.ui.home.tag

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.commit

import app.framework.common.BaseActivity

class TagBookListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val keyword = intent.data.let {
            if (it == null) intent.getStringExtra("keyword") else it.getQueryParameter("keyword")
        }.orEmpty()

        val section = intent.data.let {
            if (it == null) intent.getStringExtra("section_id") else it.getQueryParameter("section_id")
        }

        supportFragmentManager.commit {
            val fragment = TagBookListFragment()
            fragment.arguments = bundleOf("keyword" to keyword, "section_id" to section)
            add(android.R.id.content, fragment)
        }

    }

    companion object Navigator {
        fun navigateToTagBooks(context: Context, tag: String, section: String?) {
            val intent = Intent("elritix.intent.action.NAVIGATION")
                .addCategory(Intent.CATEGORY_DEFAULT).apply {
                    data = Uri.Builder()
                        .authority("navigator")
                        .scheme("storyteller")
                        .path("tagbooks")
                        .appendQueryParameter("keyword", tag)
                        .apply {
                            // The section id is added only when given, so the query can hold just
                            // the keyword.
                            if (section != null) appendQueryParameter("section_id", section)
                        }.build()
                    // Limiting resolution to this app's package stops handlers in other apps for
                    // the same action and URI from being chosen.
                    setPackage(context.packageName)
                }
            context.startActivity(intent)
        }
    }
}
