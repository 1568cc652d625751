/*
 * Shows RewardsFragment as the activity's whole content, and builds a navigation intent with a
 * custom action and URI.
 */
package app.framework.common.ui.rewards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class RewardsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, RewardsFragment(), null)
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val uri = Uri.Builder()
                .scheme("storyteller")
                .authority("navigator")
                .path("lottery")
                .build()
            // Setting the package keeps this implicit intent within the app. Adding the default
            // category lets activities with matching filters receive it through startActivity.
            return Intent("elritix.intent.action.NAVIGATION", uri).apply {
                `package` = context.packageName
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        }
    }
}
