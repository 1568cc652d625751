/*
 * Handles taps on activity center list items: each tapped item is either stopped by its status or
 * has its url routed, with a login screen as the fallback.
 */
package app.framework.common.ui.activitycenter

import android.content.Intent
import android.view.View
import app.book.model.ActAll as ActAllEvent
import app.framework.common.ui.login.LoginActivity
import app.navigation.UrlRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R

class ActivityCenterItemClickListener(
  val fragment: ActivityCenterFragment
) : OnItemClickListener() {
  override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
    // Reads the item from the fragment's mAdapter rather than the adapter argument, and the cast
    // assumes every element there is an ActAll.
    val item = fragment.mAdapter.data[position] as ActAllEvent
    if (item.eventStatus == 2) {
      com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.activity_is_over))
    } else {
      val jumped = UrlRouter().openUrl(fragment.requireContext(), item.url, "event_center")
      // When openUrl returns false, LoginActivity is started for a result with request code 100,
      // so the fragment gets the outcome back.
      if (!jumped) {
        val ctx = fragment.requireContext()
        fragment.startActivityForResult(Intent(ctx, LoginActivity::class.java), 100)
      }
    }
  }
}
