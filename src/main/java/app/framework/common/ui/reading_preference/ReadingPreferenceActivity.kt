/*
 * Hosts the reading preference screen by putting a new ReadingPreferenceFragment into the content
 * view on every create.
 */
package app.framework.common.ui.reading_preference

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class ReadingPreferenceActivity : BaseActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            replace(android.R.id.content, ReadingPreferenceFragment.instance())
        }
    }
}
