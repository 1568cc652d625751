/*
 * Shows a push-notification prompt with a check box, a close button and a right button. On
 * dismissal it records a timestamp in the user's cache store under show_push_notice. createBinding
 * returns a NoticeDialog, which is why every use casts binding back to that type. onStart locks
 * the dialog against back presses and outside taps.
 */
package app.framework.common.ui.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseDialogFragment
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import com.storyteller.app.R
import com.elritix.data.UserPreferenceStore
import app.ui.binding.NoticeDialog
import app.state.AppState
import app.ui.touch.ExpandTouchAreaRunnable
import app.ui.touch.ExpandedTouchDelegate

/**
 * 推送通知提示框
 */
class NoticeTipsDialog : BaseDialogFragment<ViewBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return NoticeDialog.bind(inflater.inflate(R.layout.notice_tips_dialog, container, false))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val currentTimeMillis = System.currentTimeMillis()
        // When checked, stores now plus 6 days; 6*24*60*60*1000 = 518,400,000 ms fits in Int
        // before being added to the Long. When unchecked, stores the current time.
        val expiredAt = if ((binding as NoticeDialog).checkBox.isChecked) {
            currentTimeMillis + 6 * 24 * 60 * 60 * 1000
        } else {
            currentTimeMillis
        }
        (AppState.getUserInfoRepository() as UserPreferenceStore).dataSource.cacheStore.putLong("show_push_notice", expiredAt)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val dm = resources.displayMetrics
            // Neither back presses nor outside taps dismiss it, so dismissal has to come from
            // code.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            // 75% of screen width, so 1080 px gives 810 px.
            it.window?.setLayout((dm.widthPixels * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun initView() {
        val checkBox = (binding as NoticeDialog).checkBox
        // Enlarge the check box's touch area through its parent
        (checkBox.parent as? ViewGroup)?.let {
            // Installed only if the parent has no delegate yet, so an existing delegate is not
            // replaced.
            if (it.touchDelegate == null) it.touchDelegate = ExpandedTouchDelegate(checkBox)
            // Posted so the runnable runs after the current UI-thread work, once the check box has
            // been laid out and its bounds can be measured.
            checkBox.post(ExpandTouchAreaRunnable(it, checkBox))
        }
        (binding as NoticeDialog).closeButton.setOnClickListener(ViewClickDispatcher(this, 2))
        (binding as NoticeDialog).rightButton.setOnClickListener(BookDetailMultiClickListener(this, 4))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
