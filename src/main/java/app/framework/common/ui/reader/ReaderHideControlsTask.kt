/*
 * Runnable that hides the reader's overlays by pushing both panels outside their edges and then
 * setting them and the loading indicator to GONE.
 */
package app.framework.common.ui.reader

import android.view.View

class ReaderHideControlsTask(
    view: View,
    private val readerFragment: ReaderFragment
) : Runnable {
    /**
     * Each panel moves by its own height, the top one up and the bottom one down, so a panel with
     * height 0 gets no offset.
     */
    override fun run() {
        // hide overlays
        readerFragment.binding!!.topPanel.translationY = -readerFragment.binding!!.topPanel.height.toFloat()
        readerFragment.binding!!.readerBottomPanel.translationY = readerFragment.binding!!.readerBottomPanel.height.toFloat()
        readerFragment.binding!!.topPanel.visibility = View.GONE
        readerFragment.binding!!.readerBottomPanel.visibility = View.GONE
        readerFragment.binding!!.readerLoadingIndicator.visibility = View.GONE
    }
}
