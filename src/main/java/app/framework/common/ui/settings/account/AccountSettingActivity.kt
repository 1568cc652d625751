/*
 * Hosts the account settings screen by putting an AccountSettingFragment into the activity's
 * content view each time it is created.
 */
package app.framework.common.ui.settings.account

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class AccountSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            replace(android.R.id.content, AccountSettingFragment())
        }
    }

    companion object
}
