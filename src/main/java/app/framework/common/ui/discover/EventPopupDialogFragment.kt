/*
 * Shows an event popup dialog built from a PopupAct, which must be assigned to mPopupAct before
 * the view is created. The cover image carries two tap areas whose rectangles come from the
 * PopupAct. The cancel area closes the dialog. The confirm area asks UrlRouter to open the event
 * URL: on success it logs a click event and closes the dialog, and when the router declines it
 * opens LoginActivity and leaves the dialog up.
 */
package app.framework.common.ui.discover

import androidx.viewbinding.ViewBinding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseDialogFragment
import app.framework.common.ui.login.LoginActivity
import app.framework.common.widgets.AreaClickView
import app.ui.binding.DialogPopupBinding
import com.storyteller.app.R
import group.deny.app.analytics.AnalyticsTracker
import app.book.model.PopupAct
import androidx.core.os.bundleOf
import app.navigation.UrlRouter

class EventPopupDialogFragment : BaseDialogFragment<DialogPopupBinding>() {
    lateinit var mPopupAct: PopupAct

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogPopupBinding = DialogPopupBinding.bind(
        inflater.inflate(R.layout.dialog_popup_act, parent, false)
    )

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart so the dialog's window exists. The width is 75.2% of the
        // screen width, so 1080 px gives 812 px, and the height wraps the content.
        dialog?.window?.setLayout(
            (requireContext().resources.displayMetrics.widthPixels * 0.752).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a PopupAct there are no areas or image to show, and reading the unset lateinit
        // property would throw, so the dialog closes itself and returns.
        if (!::mPopupAct.isInitialized) {
            dismiss()
            return
        }

        binding!!.dialogPopupActCover.setAreas(object : AreaClickView.Listener {
            override fun onCancelAreaClick() {
                dismiss()
            }

            override fun onConfirmAreaClick() {
                if (UrlRouter().openUrl(requireContext(), mPopupAct.url)) {
                    //埋点
                    val eventId = mPopupAct.id.toString()
                    AnalyticsTracker.mFbLogger.logEvent(
                        "event_dialog_click",
                        bundleOf("position" to "main", "event_id" to eventId)
                    )
                    dismiss()
                } else {
                    // The dialog stays open here, so the user comes back to it after the login
                    // screen.
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
            }

            override fun onOutsideClick() {
            }

        }, mPopupAct.cancelRectF, mPopupAct.confirmRectF)
        // The chain below loads mPopupAct.image into the cover view and shows place_holder_cover
        // until the image arrives.
        com.bumptech.glide.f_2.B(requireContext())
            .load(mPopupAct.image)
            .placeholder(R.drawable.place_holder_cover)
            .into(binding!!.dialogPopupActCover)
    }

    override fun initView() = Unit
}
