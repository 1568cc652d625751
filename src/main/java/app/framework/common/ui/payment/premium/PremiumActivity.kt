/*
 * Hosts the premium list screen by setting a shared layout and then placing a PremiumListFragment
 * in the window's content container.
 */
package app.framework.common.ui.payment.premium

import android.os.Bundle
import app.framework.common.BaseActivity
import com.storyteller.app.R

class PremiumActivity : BaseActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // Replace targets android.R.id.content, so the fragment's view is added into the same
        // container that holds the layout set above.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PremiumListFragment())
                .commit()
    }
}
