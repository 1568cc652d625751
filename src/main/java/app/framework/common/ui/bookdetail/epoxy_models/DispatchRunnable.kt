/*
 * Runs one of several deferred actions chosen by the type code, and casts target to the class that
 * code expects. A mismatched target and type throws ClassCastException.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.widgets.swipedismiss.NotifierView
import app.platform.StringSetPreferenceStore
import app.ui.binding.ShelfFolderBinding

class DispatchRunnable(val target: Any, val type: Int) : Runnable {

  override fun run() {
    when (type) {
      0 -> DetailBookIntroItem.updateArrowVisibility(target as DetailBookIntroItem)
      1 -> (target as LibraryFragment).run {
        // Resets the animator only while the fragment is still visible and attached.
        if (isVisible && !isDetached) {
          (binding!! as ShelfFolderBinding).shelfList.itemAnimator = DefaultItemAnimator()
        }
      }
      2 -> (target as NotifierView).also {
        // Removes the view only if it is still attached, so a repeated run does nothing.
        if (it.parent != null) {
          (it.parent as ViewGroup).removeView(it)
        }
      }
      3 -> (target as StringSetPreferenceStore).run {
        // Holds the lock so the set cannot change while it is serialised. Every element is
        // followed by separator, so {a, b} with "," gives "a,b,".
        synchronized(values) {
          preferences.edit().putString(key, buildString {
            values.forEach {
              append(it)
              append(separator)
            }
          }).commit()
        }
      }
      else -> (target as View).run {
        // Adds the layout-fullscreen and stable flags and clears fullscreen and hide-navigation,
        // so content lays out behind system bars that stay shown.
        systemUiVisibility = (systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) and
            View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
      }
    }
  }
}
