/*
 * Hosts a RankingFragment in the content area. When opened from a URI, it reads section from the
 * query and type from the path; otherwise type comes from the launch extras. Source 1 and
 * from_more true are always passed.
 */
package app.framework.common.ui.ranking.more

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import app.framework.common.ui.ranking.RankingFragment

class RankingMoreActivity : BaseActivity() {
    /**
     * Read lazily, so its first read, inside the commit below, sees any extra written from the URI
     * path; for example, /ranking/weekly yields weekly.
     */
    private val type: String by lazy { intent.getStringExtra("type") ?: "" }
    private var section = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { uri ->
            uri.getQueryParameter("section")?.let { this.section = it }
            Regex("/ranking/([^/]+)").toPattern().matcher(uri.path ?: "").let { matcher ->
                if (matcher.find()) {
                    val type = matcher.group(1)
                    // The path match overwrites the type extra, so a URI type wins over one put
                    // there by the caller.
                    intent.putExtra("type", type ?: intent.getStringExtra("type"))
                }
            }
        }
        supportFragmentManager.commit {
            replace(
                android.R.id.content,
                RankingFragment().apply {
                    arguments = bundleOf(
                        "section" to section,
                        "type" to type,
                        "source" to 1,
                        "from_more" to true
                    )
                }
            )
        }
    }
}
