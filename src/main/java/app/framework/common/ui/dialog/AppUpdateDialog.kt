/*
 * Shows a confirmation-style dialog whose title, body and two button labels come from the fragment
 * arguments that newInstance writes. The view binding exists from onCreateView to onDestroyView.
 * onViewCreated copies each non-null label into that binding and attaches a listener to both
 * buttons, and onResume then sizes the window. The onPositive and onNegative callbacks are public
 * fields that default to doing nothing.
 */
package app.framework.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.activitycenter.ViewClickHandler
import com.storyteller.app.R
import app.ui.binding.ConfirmDialogBinding

/**
 * 应用升级弹窗
 */
class AppUpdateDialog : DialogFragment() {

    /**
     * Held only while the view exists; the !! uses below rely on onCreateView having run before
     * them.
     */
    private var binding: ConfirmDialogBinding? = null

    /**
     * Lazy, so the argument is read once on first access; missing arguments or a missing key yield
     * null, and the layout's own text is kept.
     */
    val title: String? by lazy { arguments?.getString("dia_title") }

    val desc: String? by lazy { arguments?.getString("dia_desc") }

    val negative: String? by lazy { arguments?.getString("dia_negative") }

    val positive: String? by lazy { arguments?.getString("dia_positive") }

    /**
     * Falls back to true only when arguments is null; when arguments exist but lack the key,
     * Bundle.getBoolean returns false.
     */
    val shouldDismiss: Boolean by lazy { arguments?.getBoolean("dia_dismiss") ?: true }

    @JvmField
    var onPositive: () -> Unit = {}

    @JvmField
    var onNegative: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dia_update_version, container, false)
        binding = ConfirmDialogBinding.bind(view)

        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops referencing views that are being torn down.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        // Width is 83% of the screen, truncated, so 1080 px gives 896 px; height follows the
        // content.
        dialog?.window?.setLayout((dm.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title?.let {
            binding!!.title.text = it
        }
        desc?.let {
            binding!!.content.text = it
        }
        negative?.let {
            binding!!.negative.text = it
        }
        positive?.let {
            binding!!.positive.text = it
        }

        binding!!.negative.setOnClickListener(ViewClickHandler(this, 4))

        binding!!.positive.setOnClickListener(ActivityCenterClickListener(this, 2))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(
        requireContext(),
        R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
    ).apply {
        // Tapping outside the dialog window cancels it.
        setCanceledOnTouchOutside(true)
    }

    companion object {
        fun newInstance(
            title: String? = null,
            desc: String? = null,
            negative: String? = null,
            positive: String? = null,
            shouldDismiss: Boolean
        ) = AppUpdateDialog().apply {
            // Kept in arguments so the values survive fragment recreation; a null string is stored
            // as null and read back as null.
            arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
                putBoolean("dia_dismiss", shouldDismiss)
            }
        }

        /**
         * Same as newInstance with shouldDismiss fixed to true.
         */
        fun newInstanceDismissable(
            title: String? = null,
            desc: String? = null,
            negative: String? = null,
            positive: String? = null
        ) = newInstance(title, desc, negative, positive, true)
    }
}
