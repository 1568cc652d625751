/*
 * Hosts WalletFragment in the window's content view, replacing whatever fragment is there on every
 * onCreate.
 */
package app.framework.common.ui.wallet

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class WalletActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            replace(android.R.id.content, WalletFragment())
        }
    }
}
