/*
 * Builds the second classic action popup with a cover icon, title, description, confirm text and
 * cancel icon, all inside a BaseDialog created at construction. bind fills the texts, loads the
 * cover and records a show event with type code "2".
 */
package app.framework.common.view.actiondialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.c0_2
import app.ui.binding.UserActionDialogBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import group.deny.app.analytics.SensorsAnalytics
import image.GlideRequestOptions
import app.useraction.model.UserActionPopActionDetail

class Type2ActionDialog(context: Context) : BaseActionDialog(context){
    lateinit var mBinding: UserActionDialogBinding

    override fun inflateView() {
        mBinding = UserActionDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type2, null, false))

        createDialog(mBinding.rootView)
    }

    /**
     * Cancel closes the dialog before its listener runs. Both the confirm text and the cover icon
     * confirm, which leaves dismissal to the listener.
     */
    override fun bindListeners() {

        mBinding.cancelIcon.setOnClickListener(this::onCancelClick)

        mBinding.checkText.setOnClickListener(this::onConfirmClick)
        mBinding.coverIcon.setOnClickListener(this::onConfirmClick)
    }

    override fun bind(detail: UserActionPopActionDetail) {
        this.actionDetail = detail
        mBinding.checkText.text = detail.actionName
        mBinding.titleText.text = detail.title
        mBinding.descText.text = detail.desc

        // The request built by c0_2.g from the image and the placeholder resource gets the shared
        // request options and then targets coverIcon.
        c0_2.g(
            f_2.B(mBinding.rootView.context),
            detail.image,
            R.drawable.banner_placeholder,
            R.drawable.banner_placeholder
        )
            .apply(GlideRequestOptions.create())
            .into(mBinding.coverIcon)
        SensorsAnalytics.trackPopupShow(detail.actionId.toString(), "2", detail.popPosition, detail.eventId, detail.groupId)
    }

    override fun setCancelListener(listener: View.OnClickListener?) {
        this.cancelListener = listener
    }

    override fun setConfirmListener(listener: View.OnClickListener?) {
        this.confirmListener = listener
    }
}
