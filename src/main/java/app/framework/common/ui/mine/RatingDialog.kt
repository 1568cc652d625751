/*
 * Shows a centered rating dialog sized to 80% of the screen width. It has rating, suggesting and
 * close buttons. Rating and close only dismiss it. Suggesting goes through onFeedbackClick, which
 * may open user feedback behind a login check. The dialog is built with a fullscreen loading theme
 * rather than the default dialog theme.
 */
package app.framework.common.ui.mine

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseDialogFragment
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import com.storyteller.app.R
import app.ui.binding.SuggestRatingBinding

class RatingDialog : BaseDialogFragment<SuggestRatingBinding>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SuggestRatingBinding {
        return SuggestRatingBinding.bind(inflater.inflate(R.layout.dialog_rating, container, false))
    }

    override fun initView() {
    }

    override fun onStart() {
        super.onStart()
        // Sizing is applied in onStart because the dialog window exists by then. For example, a
        // 1080 px wide screen gives 1080 × 0.8 = 864 px.
        val dm = resources.displayMetrics
        dialog?.window?.run {
            setLayout((dm.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is asserted non-null with !!, so these listeners must be set after the base
        // class has created the binding.
        binding!!.rating.setOnClickListener { dismiss() }
        binding!!.suggesting.setOnClickListener { onFeedbackClick(it) }
        binding!!.close.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    fun onFeedbackClick(view: View) {
        // The block opens UserFeedBackActivity and then dismisses the dialog. It runs only when
        // requireLoginFrom invokes it.
        requireLoginFrom(this) {
            UserFeedBackActivity.launch(requireContext())
            dismiss()
        }
        // Runs whether or not the login block ran, so the dialog closes on every feedback tap.
        dismiss()
    }
}
