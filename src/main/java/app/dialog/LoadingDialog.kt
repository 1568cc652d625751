/*
 * A loading dialog with a centered layout and an optional message. Set message before calling
 * show(). The text view is looked up in onCreate, which runs inside the first show, so the message
 * is copied only after super.show(). A null message leaves the layout's own text.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.storyteller.app.R

class LoadingDialog(context: Context) :
    Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    var message: CharSequence? = null
    lateinit var mTextView: TextView

    /**
     * Back press can cancel the dialog, but touches outside it cannot.
     */
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        mTextView = findViewById(R.id.dialog_loading_text)
        window?.setGravity(Gravity.CENTER)
    }

    override fun show() {
        super.show()
        message?.let {
            mTextView.text = it
        }
    }
}
