/*
 * Hosts the history screen by placing a HistoryFragment into the activity's root content container
 * in onCreate.
 */
package app.framework.common.ui.history

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class HistoryActivity : BaseActivity() {

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            replace(android.R.id.content, HistoryFragment())
        }
    }

}
