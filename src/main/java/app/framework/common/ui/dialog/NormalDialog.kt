/*
 * Shows a generic two-button alert whose title, message and button labels are passed through
 * fragment arguments by newInstance. The binding is created in onCreateView, filled and wired in
 * onViewCreated, and released in onDestroyView, so it is only valid between those calls. onResume
 * sizes the window each time the fragment resumes.
 */
package app.framework.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.ClickDispatcher
import com.storyteller.app.R
import app.ui.binding.AlertDialogBinding

class NormalDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: AlertDialogBinding? = null

    /**
     * Read once on first access; null when no arguments or no key were set, which leaves the
     * layout's default text in place.
     */
    val title: String? by lazy { arguments?.getString("dia_title") }

    val desc: String? by lazy { arguments?.getString("dia_desc") }

    val negative: String? by lazy { arguments?.getString("dia_negative") }

    val positive: String? by lazy { arguments?.getString("dia_positive") }

    @JvmField
    var onPositive: () -> Unit = {}

    @JvmField
    var onNegative: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_nomal, container, false)
        binding = AlertDialogBinding.bind(view)

        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        // 83% of screen width truncated to an int, so 720 px gives 597 px, with the height
        // wrapping the content.
        dialog?.window?.setLayout((dm.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each label is applied only when present, so omitted arguments keep the texts defined in
        // the layout.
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

        binding!!.negative.setOnClickListener(ActionClickListener(this, 5))

        binding!!.positive.setOnClickListener(ClickDispatcher(this, 2))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(
        requireContext(),
        R.style.Theme_AppCompat_Dialog_Loading_Fullscreen
    ).apply {
        // Touches outside the window cancel the dialog.
        setCanceledOnTouchOutside(true)
    }

    companion object {
        fun newInstance(
            title: String? = null,
            desc: String? = null,
            negative: String? = null,
            positive: String? = null
        ) = NormalDialog().apply {
            // Arguments persist across configuration changes, unlike constructor parameters, so
            // the dialog can be rebuilt with the same texts.
            arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", desc)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
            }
        }
    }
}
