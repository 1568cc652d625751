/*
 * Shows NickNameFragment in the activity's content area, replacing whatever is there, after
 * setting the shared profile layout.
 */
package app.framework.common.ui.profile.nickname

import android.os.Bundle
import app.framework.common.BaseActivity
import com.storyteller.app.R

class NickNameActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, NickNameFragment(), null)
        transaction.commit()
    }
}
