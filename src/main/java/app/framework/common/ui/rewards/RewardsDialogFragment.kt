/*
 * Shows a fixed-width dialog announcing a reward amount, passed in at construction and shown with
 * a leading plus sign. The amount lives in the fragment arguments. It is read back in
 * onViewCreated, after onCreateView has inflated and bound the layout. onStart then sizes the
 * dialog window and clears its background, and the single button sends its clicks to a
 * ViewClickHandler that holds this fragment.
 */
package app.framework.common.ui.rewards

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.activitycenter.ViewClickHandler
import com.storyteller.app.R
import app.ui.binding.RewardsBinding

@Suppress("SpellCheckingInspection")
class RewardsDialogFragment(rewards: String = "", desc: String = "") : DialogFragment() {

    // Kept in the arguments, which the FragmentManager hands back to the no-argument instance it
    // re-creates a restored dialog with (after a rotation or a process restart).
    init { arguments = bundleOf("rewards" to rewards) }
    /**
     * Read from the arguments on each access rather than stored in a field, so a restored instance
     * shows the same amount; a reward of "50" is shown as "+50".
     */
    private val rewards get() = requireArguments().getString("rewards")

    lateinit var binding: RewardsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RewardsBinding.bind(
            inflater.inflate(
                R.layout.vip_rewards_dialog,
                container,
                false
            )
        )
        return binding.rootView
    }

    override fun onStart() {
        super.onStart()
        // Width is 67% of the screen, truncated: a 1080 px wide screen gives 723 px.
        val widthPixels = resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(
            (widthPixels * 0.67f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rewardsText.text = "+$rewards"
        binding.getItButton.setOnClickListener(ViewClickHandler(this, 25))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(
        requireContext(),
        R.style.VipDialogTheme
    )

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
