/*
 * Hosts the profile screen by placing a new ProfileFragment into the activity's content view on
 * each onCreate; the activity holds no other logic.
 */
package app.framework.common.ui.profile

import android.os.Bundle
import app.framework.common.BaseActivity

class ProfileActivity : BaseActivity() {
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, ProfileFragment.newInstance(), null)
        transaction.commit()
    }
}
