/*
 * Shows a titled block of rule text that scrolls inside its view, plus a close button, and takes
 * both strings from fragment arguments under the rule_ keys. onViewCreated fills the binding
 * created in onCreateView, and onStart sizes the window once the dialog starts.
 */
package app.framework.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.bookdetail.CloseClickListener
import com.storyteller.app.R
import app.ui.binding.RulesDialogBinding

class NormalRulesDialog : DialogFragment() {
    private var binding: RulesDialogBinding? = null
    /**
     * Lazily read; null leaves the layout's default text.
     */
    val title: String? by lazy { arguments?.getString("rule_title") }
    val desc: String? by lazy { arguments?.getString("rule_desc") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.normal_rules_dialog, container, false)
        binding = RulesDialogBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        // 77% of screen width, truncated, so 1080 px gives 831 px.
        dialog?.window?.setLayout((dm.widthPixels * 0.77).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the text view scroll its own content when the rules are taller than the view,
        // without an enclosing ScrollView.
        binding!!.desc.movementMethod = ScrollingMovementMethod.getInstance()
        title?.let {
            binding!!.title.text = it
        }
        desc?.let {
            binding!!.desc.text = it
        }
        binding!!.close.setOnClickListener(CloseClickListener(this, 5))
    }

    /**
     * setCanceledOnTouchOutside is not called here, so outside-touch behaviour follows what the
     * theme gives the Dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(
        requireContext(),
        R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
    )

    companion object {
        const val DEFAULT_CODE = 0

    }
}
