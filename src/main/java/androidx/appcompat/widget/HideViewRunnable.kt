package androidx.appcompat.widget

import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.widgets.swipedismiss.Notifier

/**
 * Runnables of the reader screen, [kind] picking which: 2 hides the reader's top panel once its
 * slide-up ends (as ReaderFragment's own slide does), 3 takes a notifier's view off the screen
 * after its click was handled.
 */
class HideViewRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as ReaderFragment).mBinding.topPanel.visibility = View.GONE
            else -> (target as Notifier).notifierView.let { view ->
                (view.parent as ViewGroup?)?.removeView(view)
            }
        }
    }
}
