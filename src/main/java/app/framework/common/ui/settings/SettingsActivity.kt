/*
 * Shows SettingsFragment in the window's root content container after setting a layout.
 */
package app.framework.common.ui.settings

import android.os.Bundle
import app.framework.common.BaseActivity
import com.storyteller.app.R

class SettingsActivity : BaseActivity() {

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // Runs on each creation, recreation included, and replaces any restored fragment in that
        // container.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content,SettingsFragment())
            .commit()
    }

}
