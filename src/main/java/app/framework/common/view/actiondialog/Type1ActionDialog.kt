/*
 * Builds the first classic action popup: a title, a description, a cover image and two buttons
 * inside a BaseDialog. The constructor inflates the layout and wires clicks. bind then fills the
 * texts, starts the cover load and records a show event.
 */
package app.framework.common.view.actiondialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.DialogUserActionBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import group.deny.app.analytics.SensorsAnalytics
import image.GlideRequestOptions
import app.useraction.model.UserActionPopActionDetail

class Type1ActionDialog(context: Context) : BaseActionDialog(context){

    lateinit var mBinding: DialogUserActionBinding

    override fun inflateView() {
        // Inflated without a parent, so the root's own layout params are ignored and the dialog
        // window sets the size.
        mBinding = DialogUserActionBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type1, null, false))

        createDialog(mBinding.root)
    }

    override fun bindListeners() {
        mBinding.cancelButton.setOnClickListener(this::onCancelClick)
        mBinding.checkButton.setOnClickListener(this::onConfirmClick)

        // The cover image is a second confirm target, so tapping it logs and notifies exactly like
        // the button.
        mBinding.coverView.setOnClickListener(this::onConfirmClick)
    }

    override fun bind(detail: UserActionPopActionDetail) {
        this.actionDetail = detail
        mBinding.titleView.text = detail.title
        mBinding.descView.text = detail.desc
        mBinding.checkButton.text = detail.actionName

        // The placeholder drawable serves as both thumbnail and error image, so the cover slot
        // shows it while loading and after a failure.
        f_2.B(mBinding.root.context)
            .load(detail.image)
            .thumbnail(
                f_2.B(context).asDrawable().load(ContextCompat.getDrawable(context, R.drawable.banner_placeholder))
            )
            .centerCrop()
            .error(R.drawable.banner_placeholder)
            .apply(GlideRequestOptions.create())
            .into(mBinding.coverView)

        SensorsAnalytics.trackPopupShow(detail.actionId.toString(), "2", detail.popPosition, detail.eventId, detail.groupId)
    }

    override fun setCancelListener(listener: View.OnClickListener?) {
        this.cancelListener = listener
    }

    override fun setConfirmListener(listener: View.OnClickListener?) {
        this.confirmListener = listener
    }
}
