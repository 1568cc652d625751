package app.framework.common.ui.reader

import android.view.View

class ReaderHideControlsTask(
    view: View,
    private val readerFragment: ReaderFragment
) : Runnable {
    override fun run() {
        // hide overlays
        readerFragment.binding.topBar.translationY = -readerFragment.binding.topBar.height.toFloat()
        readerFragment.binding.bottomBar.translationY = readerFragment.binding.bottomBar.height.toFloat()
        readerFragment.binding.topBar.visibility = View.GONE
        readerFragment.binding.bottomBar.visibility = View.GONE
        readerFragment.binding.loadingView.visibility = View.GONE
    }
}
