/*
 * Screen that shows a HomeMoreFragment full-screen, passing it a tj_id. The id comes from a
 * deep-link path containing /more/<digits>, or else from the launching intent's extra. The matched
 * id is written back into the intent, so the fragment setup reads a single source.
 */
package app.framework.common.ui.home.more

import android.os.Bundle
import app.framework.common.BaseActivity

class HomeMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri != null) {
            val pattern = Regex("/more/(\\d+)").toPattern()
            val matcher = pattern.matcher(uri.path ?: "")
            if (matcher.find()) {
                // For the path /x/more/42, group 1 is "42".
                intent.putExtra("tj_id", matcher.group(1) ?: intent.getStringExtra("tj_id"))
            }
        }
        supportFragmentManager.beginTransaction().run {
            // A missing id becomes an empty string in the fragment arguments.
            val tjId = intent.getStringExtra("tj_id") ?: ""
            val fragment = HomeMoreFragment()
            fragment.arguments = Bundle().apply { putString("tj_id", tjId) }
            replace(android.R.id.content, fragment, null)
            commit()
        }
    }
}
