/*
 * Builds the third classic action popup, where the whole popup is one cover image. The cancel and
 * confirm buttons are regions of that image described by the action detail. The regions are set in
 * bind, so no view listeners are wired at construction.
 */
package app.framework.common.view.actiondialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.framework.common.widgets.AreaClickView
import app.ui.binding.UserActionCoverBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import group.deny.app.analytics.SensorsAnalytics
import image.GlideRequestOptions
import app.useraction.model.UserActionPopActionDetail

class Type3ActionDialog(context: Context) : BaseActionDialog(context){

    lateinit var mBinding: UserActionCoverBinding

    override fun inflateView() {
        mBinding = UserActionCoverBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type3, null, false))

        createDialog(mBinding.rootView)
    }

    override fun bindListeners() {}

    override fun bind(detail: UserActionPopActionDetail) {
        this.actionDetail = detail

        // detail.cancelRectF and detail.confirmRectF mark the tappable regions, and a tap reported
        // as outside both does nothing, so the dialog stays open.
        mBinding.coverView.setAreas(object : AreaClickView.Listener {

            override fun onCancelAreaClick() {
                onCancelClick(mBinding.coverView)
            }

            override fun onConfirmAreaClick() {
                // Unlike the other classic popups, a confirm tap here also records a popup click
                // after the confirm handling.
                onConfirmClick(mBinding.coverView)
                detail.let {
                    SensorsAnalytics.trackPopupClick(it.actionId.toString(), "2", it.popPosition, it.eventId, it.groupId)
                }
            }

            override fun onOutsideClick() {}
        }, detail.cancelRectF, detail.confirmRectF)

        // A flat placeholder colour fills the cover until the image loads.
        f_2.B(mBinding.rootView.context)
            .load(detail.image)
            .placeholder(R.color.placeholder_color)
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
