/*
 * Shows AboutFragment as this activity's whole screen by replacing any fragment in the window's
 * root content container when the activity is created.
 */
package app.framework.common.ui.settings

import android.os.Bundle
import app.framework.common.BaseActivity

class AboutActivity: BaseActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content,AboutFragment())
            .commit()
    }
}
