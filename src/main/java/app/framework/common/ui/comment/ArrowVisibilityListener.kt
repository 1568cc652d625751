/*
 * Shows a comment's expand arrow only when its text takes three or more lines; two lines hide it.
 */
package app.framework.common.ui.comment

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import app.framework.common.ui.bookdetail.FolderTextView

/**
 * 处理箭头显示
 */
class ArrowVisibilityListener(
    private val contentView: FolderTextView,
    private val ivArrow: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Zero lines means the text is not laid out yet, so this pass waits for a later one.
        if (contentView.lineCount > 0) {
            ivArrow.visibility =
                if (contentView.lineCount >= 3) View.VISIBLE else View.GONE
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
