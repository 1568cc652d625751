/*
 * Hosts the unlock record list screen by placing a SubscribeRecordFragment in the window's content
 * view. Launcher.start opens the screen from a given Context without extras.
 */
package app.framework.common.ui.subscribe.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.storyteller.app.R

class SubscribeRecordActivity : BaseActivity() {

  companion object Launcher {

    fun start(context: Context) {
      context.startActivity(Intent(context, SubscribeRecordActivity::class.java))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mine_common)
    supportFragmentManager.commit {
      replace(android.R.id.content, SubscribeRecordFragment())
    }
  }

}
