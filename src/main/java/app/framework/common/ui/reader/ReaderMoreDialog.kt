/*
 * Shows the reader's bottom "more" menu, which takes its starting state from fragment arguments,
 * styles itself for day or night, and passes each tap to a callback the host sets. The argument
 * values are read lazily, so the Bundle is consulted once, on first use inside initView. The
 * callbacks are read only when a tap happens, so the host can assign them any time before the user
 * interacts. The window's size and gravity are set in onStart, after the dialog from
 * onCreateDialog exists.
 */
package app.framework.common.ui.reader

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.framework.common.BaseDialogFragment
import app.ui.binding.ReaderMenuBinding
import com.storyteller.app.R
import config.AppConfig

class ReaderMoreDialog : BaseDialogFragment<ReaderMenuBinding>() {
    /**
     * Callbacks are nullable and invoked with safe calls, so one left unset turns its tap into a
     * no-op; JvmField exposes them as plain fields for the host to assign.
     */
    @JvmField var reportAction: (() -> Unit)? = null
    @JvmField var detailAction: (() -> Unit)? = null
    @JvmField var onAutoUnlockChanged: ((Boolean) -> Unit)? = null
    @JvmField var onNightModeChanged: ((Boolean) -> Unit)? = null
    var downloadListener: (() -> Unit)? = null

    /**
     * Each flag falls back to false when there are no arguments or the key is missing.
     */
    private val autoUnlock: Boolean by lazy {
        arguments?.getBoolean("autoUnlock", false) ?: false
    }
    private val showParagraphComments: Boolean by lazy {
        arguments?.getBoolean("showParagraphComments", false) ?: false
    }
    /**
     * Falls back to "theme.4" both when the key is absent and when arguments are null; the value
     * picks the day-mode background from readerStore.
     */
    private val themeId: String by lazy {
        arguments?.getString("themeId", "theme.4") ?: "theme.4"
    }
    private val isNightMode: Boolean by lazy {
        arguments?.getBoolean("isNightMode", false) ?: false
    }
    /**
     * Inflating with attachToRoot false leaves attaching the view to the dialog machinery.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReaderMenuBinding {
        val itemView = inflater.inflate(R.layout.reader_more_view, container, false)
        return ReaderMenuBinding.bind(itemView)
    }

    override fun onStart() {
        super.onStart()
        // Full width, content height and bottom gravity make the dialog sit as a strip along the
        // screen's bottom edge.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with BottomTransparentStyle replaces the fragment's default dialog, and
        // both cancel flags are set before it is returned.
        return Dialog(requireContext(), R.style.BottomTransparentStyle).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Relies on mBinding having been filled from createBinding before this runs.
     */
    override fun initView() {
        val binding = this.mBinding
        binding.readerShowParagraphComments.visibility = View.GONE
        val theme = themeId
        // The night-mode flag is pushed into each view's selected state, so selector resources can
        // pick night or day colours per view.
        binding.readerMoreReport.setSelected(isNightModeEnabled())
        binding.readerMoreDetail.setSelected(isNightModeEnabled())
        binding.readerAutoUnlockText.setSelected(isNightModeEnabled())
        binding.readerParagraphCommentsText.setSelected(isNightModeEnabled())
        binding.readerAutoUnlockIcon.setSelected(isNightModeEnabled())
        binding.readerParagraphCommentsIcon.setSelected(isNightModeEnabled())
        // Dark grey border at night, light border by day.
        binding.readerMoreView.setStrokeColorResource(if (isNightModeEnabled()) R.color.color_3A3A3A else R.color.color_DFDDD9)
        if (isNightModeEnabled()) {
            binding.readerMoreReport.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_reader_menu_report_night,
                0,
                0,
                0,
            )
            binding.readerMoreDetail.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_reader_details_night,
                0,
                0,
                0,
            )
        } else {
            binding.readerMoreReport.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_reader_menu_report_night,
                0,
                0,
                0,
            )
            binding.readerMoreDetail.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_reader_details_night,
                0,
                0,
                0,
            )
        }
        // For example, at night the image is a solid color_reader_night fill; by day with no
        // themeId argument, it is the background stored for "theme.4".
        binding.readerMoreView.setImageDrawable(
            if (isNightModeEnabled()) ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_reader_night
                )
            ) else AppConfig.readerStore.read(theme).getBackground(requireContext())
        )
        // Both switches start from the argument values.
        binding.readerAutoUnlock.isChecked = autoUnlock
        binding.readerShowParagraphCommentsSwitch.isChecked = showParagraphComments
        binding.readerMoreReport.setOnClickListener { reportAction?.invoke() }
        binding.readerMoreDetail.setOnClickListener { detailAction?.invoke() }
        // The listener reads isChecked after the click has toggled the switch, so the callback
        // gets the new state.
        binding.readerAutoUnlock.setOnClickListener { onAutoUnlockChanged?.invoke(binding.readerAutoUnlock.isChecked) }
        binding.readerShowParagraphCommentsSwitch.setOnClickListener { onNightModeChanged?.invoke(binding.readerShowParagraphCommentsSwitch.isChecked) }
        binding.readerMoreClose.setOnClickListener { dismiss() }
    }

    /**
     * Every styling step in initView reads night mode through this method.
     */
    fun isNightModeEnabled(): Boolean {
        return isNightMode
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
