/*
 * Wraps a prepared content view in a themed Dialog that sizes its window to a share of the screen
 * width, stays open on outside touches and only shows for a live Activity.
 */
package app.framework.common.view.actiondialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.storyteller.app.R

class BaseDialog(private val context: Context, @JvmField var contentView: View) : Dialog(context, R.style.DefaultDialog){

    private val cancelableOnTouchOutside = false

    @JvmField
    var pendingWidth: Int = 0

    /**
     * Non-positive values leave that dimension untouched. A 1080 px width gives a window 756 px
     * wide, while a height is used as given.
     */
    fun setDialogSize(
        width: Int,
        height: Int
    ) {

        val dialogWindow =
            this.window
        if (dialogWindow != null) {
            val contentViewParams: WindowManager.LayoutParams =
                dialogWindow.attributes
            if (width > 0) {
                contentViewParams.width =
                    (width * 0.7).toInt()
            }
            if (height > 0) {
                contentViewParams.height = height
            }
            dialogWindow.attributes =
                contentViewParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            ActionDialogLayoutListener(
                this
            )
        )
        // Runs on first creation with the full screen width, so the window takes 70 percent of it
        // and keeps its own height.
        setDialogSize(getContext().resources.displayMetrics.widthPixels, 0)
        setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    override fun show() {
        // Showing is skipped unless the context is an Activity that is not finishing, and an
        // exception thrown while showing is printed instead of propagated.
        if (context is Activity && !context.isFinishing) {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }
}
