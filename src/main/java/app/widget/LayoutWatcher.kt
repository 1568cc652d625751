package app.widget

import android.view.View

/**
 * Installs a [GlobalLayoutListener] on the given view to follow its layout.
 */
class LayoutWatcher(paramView: View) {

  var layoutState: Int = 0
  var callback: LayoutCallback? = null

  interface LayoutCallback {
    fun onLayoutReady()
    fun onLayoutDetached()
  }

  init {
    val observer = paramView.viewTreeObserver
    // The watcher passes itself to the listener. callback stays null until assigned.
    if (observer != null) {
      observer.addOnGlobalLayoutListener(GlobalLayoutListener(paramView, this))
    }
  }
}
