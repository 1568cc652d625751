/*
 * Hosts the chapter unlock record screen. It reads the "book_id" extra, which defaults to 0 when
 * absent, and hands it to a ChapterSubscribeFragment placed in the window's content view.
 */
package app.framework.common.ui.subscribe.chaptersub

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.storyteller.app.R

class ChapterSubscribeActivity : BaseActivity() {

  companion object Launcher

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mine_common)
    supportFragmentManager.commit {
      replace(
        android.R.id.content,
        ChapterSubscribeFragment().also { it.arguments = bundleOf("book_id" to intent.getIntExtra("book_id", 0)) }
      )
    }
  }
}
