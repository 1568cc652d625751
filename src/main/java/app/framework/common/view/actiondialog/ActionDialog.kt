/*
 * Shows a full-width dialog pinned to the top of the screen for one popup action, with a title, a
 * description, a cover image and confirm and cancel buttons. Callers set the listeners and page
 * through the ActionDialogView methods, call bind with a UserActionPopActionDetail, then show it.
 * bind fills the views and reports the popup as shown. Each button click runs the caller's
 * listener first and then reports the click with the bound data and page. The view binding exists
 * from construction, so bind may run before show.
 */
package app.framework.common.view.actiondialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.DialogActionBinding
import group.deny.app.analytics.SensorsAnalytics
import image.GlideRequestOptions
import app.useraction.model.UserActionPopActionDetail
import app.ui.StatusBarUtils

class ActionDialog(context: Context) : Dialog(context), ActionDialogView {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The layout is inflated with a null parent and only becomes the content view in onCreate.
     * Because it is built at construction rather than in onCreate, bind can fill the views before
     * the dialog is first shown.
     */
    private val binding = DialogActionBinding.bind(
        LayoutInflater.from(getContext()).inflate(
            R.layout.dialog_user_action_type5,
            null,
            false
        )
    )
    @JvmField
    var confirmListener: View.OnClickListener? = null
    @JvmField
    var cancelListener: View.OnClickListener? = null
    @JvmField
    var data: UserActionPopActionDetail? = null
    @JvmField
    var page = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // A touch outside cancels the dialog without running cancelListener or sending the click
        // report below.
        setCanceledOnTouchOutside(true)

        // With translucent status and navigation bars the content can draw behind the status bar.
        // That is why standardLayout gets top padding equal to the status bar height.
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }

        binding.standardLayout.updatePadding(top = StatusBarUtils.getStatusBarHeight())

        // Neither button dismisses the dialog, so the supplied listener must do it. The report is
        // skipped when bind was never called, and page is sent as the empty string unless setPage
        // ran.
        binding.dialogActionCancel.setOnClickListener {
            cancelListener?.onClick(it)
            if (null != this.data) {
                SensorsAnalytics.trackPopupButtonClick(
                    this.data!!.actionId.toString(),
                    "2",
                    this.data!!.popPosition,
                    this.data!!.actionName,
                    this.data!!.eventId,
                    this.data!!.groupId,
                    page
                )
            }
        }

        binding.dialogActionCheck.setOnClickListener {
            confirmListener?.onClick(it)
            if (null != this.data) {
                SensorsAnalytics.trackPopupButtonClick(
                    this.data!!.actionId.toString(),
                    "2",
                    this.data!!.popPosition,
                    this.data!!.actionName,
                    this.data!!.eventId,
                    this.data!!.groupId,
                    page
                )
            }
        }
    }

    override fun setConfirmListener(listener: View.OnClickListener?) {
        confirmListener = listener
    }

    override fun setCancelListener(listener: View.OnClickListener?) {
        cancelListener = listener
    }

    override fun setPage(page: String) {
        this.page = page
    }

    override fun bind(popUp: UserActionPopActionDetail) {
        data = popUp

        binding.apply {
            dialogActionCheck.text = popUp.actionName
            userActionTitle.text = popUp.title
            userActionDesc.text = popUp.desc
            Glide.with(context).load(popUp.image)
                .placeholder(R.color.color_F2F2F2)
                .error(R.color.color_F2F2F2)
                .apply(GlideRequestOptions.defaultOptions())
                .into(userActionCover)
        }

        SensorsAnalytics.trackPopupShow(
            popUp.actionId.toString(),
            "2",
            popUp.popPosition,
            popUp.eventId,
            popUp.groupId
        )
    }
}
