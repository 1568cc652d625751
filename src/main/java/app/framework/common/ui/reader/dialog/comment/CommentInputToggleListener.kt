package app.framework.common.ui.reader.dialog.comment

import android.view.View
import app.widget.LayoutWatcher

/**
 * Switches between the comment input layout and the toolbar.
 */
class CommentInputToggleListener(private val fragment: CommentFloatFragment) : LayoutWatcher.LayoutCallback {
    /**
     * Input layout and toolbar are exclusive: after either callback exactly one of them is
     * visible.
     */
    override fun onLayoutReady() {
        // The input loses focus before its layout is shown.
        fragment.binding.commentInput.clearFocus()
        fragment.binding.inputLayout.visibility = View.VISIBLE
        fragment.binding.toolbar.visibility = View.GONE
    }

    override fun onLayoutDetached() {
        fragment.binding.inputLayout.visibility = View.GONE
        fragment.binding.toolbar.visibility = View.VISIBLE
    }
}
