/*
 * Shows UserFeedBackFragment as the whole content of the activity, and Launcher.launch starts the
 * activity from any Context.
 */
package app.framework.common.ui.feedback.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity

class UserFeedBackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so the replace
        // runs only on the first creation; running it again would swap in a new instance.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, UserFeedBackFragment.newInstance(), null)
        transaction.commit()
    }

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, UserFeedBackActivity::class.java))
        }
    }
}
