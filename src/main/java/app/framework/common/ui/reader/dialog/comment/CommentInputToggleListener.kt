package app.framework.common.ui.reader.dialog.comment

import android.view.View
import app.widget.LayoutWatcher

/**
 * Switches between the comment input row and the bar that opens it.
 */
class CommentInputToggleListener(private val fragment: CommentFloatFragment) : LayoutWatcher.LayoutCallback {
    /**
     * Input row and opening bar are exclusive: after either callback exactly one of them is
     * visible.
     */
    override fun onLayoutReady() {
        // The input loses focus before its layout is shown.
        fragment.binding!!.commentEdit.clearFocus()
        fragment.binding!!.realInputGroup.visibility = View.VISIBLE
        fragment.binding!!.inputGroup.visibility = View.GONE
    }

    override fun onLayoutDetached() {
        fragment.binding!!.realInputGroup.visibility = View.GONE
        fragment.binding!!.inputGroup.visibility = View.VISIBLE
    }
}
