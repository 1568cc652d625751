package app.framework.common.ui.rewards

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.RulesDialogBinding
import com.storyteller.app.R

/**
 * The rewards screen's help (its toolbar's help item, for a signed-in user): how check-ins and
 * tasks earn vouchers, in the rules dialog's layout; the close button dismisses it.
 */
class RewardsHelpDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RulesDialogBinding.bind(inflater.inflate(R.layout.normal_rules_dialog, container, false))
        binding.title.setText(R.string.mission_help)
        binding.desc.setText(R.string.rewards_help_desc)
        binding.desc.movementMethod = ScrollingMovementMethod.getInstance()
        binding.close.setOnClickListener { dismiss() }
        return binding.root
    }
}
