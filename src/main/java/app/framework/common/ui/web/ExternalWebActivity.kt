/*
 * Hosts an ExternalWebFragment that fills the screen. It is opened through a navigation intent
 * whose data URI carries the target page in a url query parameter. launch builds that URI and
 * limits the intent to the caller's package. onCreate reads the url back from the URI, or from a
 * plain url extra when the intent has no data, and takes titlebar and source_book_id from the page
 * URL itself. Activity results go to the fragment found by its tag, so the tag given to replace
 * and the tag used for lookup must stay identical.
 */
package app.framework.common.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class ExternalWebActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("ExternalWebFragment")?.let { f ->
            if (f is ExternalWebFragment) {
                f.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        val url = if (data == null) {
            intent.getStringExtra("url") ?: ""
        } else {
            data.getQueryParameter("url") ?: ""
        }
        val uri = Uri.parse(url)
        // These are read from the page URL, not the launcher URI: titlebar=hide gives showTitleBar
        // false, any other value or none gives true, and a missing source_book_id becomes "0".
        val titlebar = uri.getQueryParameter("titlebar")
        val sourceBookId = uri.getQueryParameter("source_book_id") ?: "0"
        // Only on first creation, because after a configuration change the fragment manager
        // restores the existing fragment, and replacing it again would drop its state.
        if (savedInstanceState == null) supportFragmentManager.commit {
            replace(
                android.R.id.content,
                ExternalWebFragment.newInstance(
                    url = url,
                    showTitleBar = titlebar != "hide",
                    source = sourceBookId
                ),
                "ExternalWebFragment"
            )
        }
    }

    companion object Launcher {
        /** This launcher under the lowercase name the merged click handlers read. */
        @JvmField val launcher: Launcher = this

        fun launch(context: Context, url: String) {
            context.startActivity(
                Intent("elritix.intent.action.NAVIGATION").apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = with(Uri.Builder()) {
                        authority("navigator")
                        scheme("storyteller")
                        path("act")
                        appendQueryParameter("url", url)
                        build()
                    }
                    // Setting the package keeps this implicit intent inside the calling app.
                    `package` = context.packageName
                }
            )
        }
    }
}
