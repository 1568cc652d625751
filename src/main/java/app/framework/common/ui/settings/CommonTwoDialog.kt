/*
 * Builds a two-button confirmation dialog whose texts, backgrounds and optional text color are
 * passed in the fragment's arguments Bundle. newInstance stores only the values that were supplied
 * and are not blank. Lazy properties read them back on first use and fall back to resource
 * defaults, and initView applies them to the bound views. onStart sizes the window, and each
 * button runs its callback before dismissing the dialog.
 */
package app.framework.common.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseDialogFragment
import com.storyteller.app.R
import app.ui.binding.DialogBinding

class CommonTwoDialog : BaseDialogFragment<ViewBinding>() {

    companion object {
        /**
         * Null or blank strings are left out of the Bundle, so the readers below fall back to
         * their default strings. A leftTextColor of 0 is also left out and means no color
         * override.
         */
        fun newInstance(
            title: String? = "",
            content: String? = "",
            leftContent: String? = "",
            rightContent: String? = "",
            leftBtnStyle: Int = R.drawable.bg_stroke_605c64_20,
            leftTextColor: Int = 0,
            rightBtnStyle: Int = R.drawable.bg_btn_solid_theme_20,
            rootStyle: Int = R.drawable.bg_dialog_add_to_library,
        ): CommonTwoDialog {
            return CommonTwoDialog().apply {
                val args = Bundle()
                if (!title.isNullOrBlank()) {
                    args.putString("dialog_title", title)
                }
                if (!content.isNullOrBlank()) {
                    args.putString("dialog_content", content)
                }
                if (!leftContent.isNullOrBlank()) {
                    args.putString("left_content", leftContent)
                }
                if (!rightContent.isNullOrBlank()) {
                    args.putString("right_content", rightContent)
                }
                args.putInt("left_btn_style", leftBtnStyle)
                args.putInt("right_btn_style", rightBtnStyle)
                args.putInt("root_style", rootStyle)
                if (leftTextColor != 0) {
                    args.putInt("left_text_color", leftTextColor)
                }
                arguments = args
            }
        }
    }

    /**
     * These callbacks live only on this instance, not in the arguments, so the caller sets them
     * after newInstance and before a button is clicked.
     */
    var onCancelCallback: (() -> Unit)? = null
    var onConfirmCallback: (() -> Unit)? = null

    /**
     * Read lazily, first in initView. If the key is absent, the default comes from resources, and
     * it is null when the fragment has no context yet.
     */
    private val title: String? by lazy {
        arguments?.getString("dialog_title", context?.resources?.getString(R.string.tips))
    }

    private val content: String? by lazy {
        arguments?.getString("dialog_content", "")
    }

    private val leftContent: String? by lazy {
        arguments?.getString("left_content", context?.resources?.getString(R.string.cancel_cap))
    }

    private val rightContent: String? by lazy {
        arguments?.getString("right_content", context?.resources?.getString(R.string.confirm_cap))
    }


    /**
     * Null only when arguments is null; otherwise this is the stored drawable or this default.
     */
    private val leftBtnStyle: Int? by lazy {
        arguments?.getInt("left_btn_style", R.drawable.bg_stroke_605c64_20)
    }

    private val rightBtnStyle: Int? by lazy {
        arguments?.getInt("right_btn_style", R.drawable.bg_btn_solid_theme_20)
    }

    private val rootStyle: Int? by lazy {
        arguments?.getInt("root_style", R.drawable.bg_dialog_add_to_library)
    }

    /**
     * getInt without a default gives 0 when the key is missing, and initView treats 0 as no
     * override.
     */
    private val leftTextColor: Int? by lazy{
        arguments?.getInt("left_text_color")
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_common_two_layout,
                container,
                false,
            ),
        )
    }

    override fun onStart() {
        super.onStart()
        val metrics = requireContext().resources.displayMetrics
        // Example: a screen 1080 pixels wide gives 1080 × 0.83 = 896.4, truncated to 896 pixels.
        // The height wraps the content.
        val width = (metrics.widthPixels * 0.83f).toInt()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        (binding as DialogBinding).apply {
            dialogTitle.text = this@CommonTwoDialog.title
            dialogContent.text = this@CommonTwoDialog.content
            dialogLeftBtn.text = this@CommonTwoDialog.leftContent
            dialogRightBtn.text = this@CommonTwoDialog.rightContent
            leftBtnStyle?.let {
                dialogLeftBtn.setBackgroundResource(it)
            }
            rightBtnStyle?.let {
                dialogRightBtn.setBackgroundResource(it)
            }
            rootStyle?.let {
                rootView.setBackgroundResource(it)
            }
            // This one color resource, although it is passed as leftTextColor, recolors both
            // buttons, the content and the title.
            leftTextColor?.takeIf { it != 0 }?.let {
                dialogLeftBtn.setTextColor(ContextCompat.getColor(requireContext(), it))
                dialogRightBtn.setTextColor(ContextCompat.getColor(requireContext(), it))
                dialogContent.setTextColor(ContextCompat.getColor(requireContext(), it))
                dialogTitle.setTextColor(ContextCompat.getColor(requireContext(), it))
            }
            // Each button invokes its callback, if one is set, before it dismisses the dialog.
            dialogLeftBtn.setOnClickListener {
                onCancelCallback?.invoke()
                dismiss()
            }
            dialogRightBtn.setOnClickListener {
                onConfirmCallback?.invoke()
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the app's own dialog theme instead of the default dialog style.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}
