/*
 * Shows a confirmation dialog for deleting library items, with a toggleable extra option and a
 * hint message. The caller sets onDelete and calls show with the message. onViewCreated then fills
 * the hint and wires the buttons, and the option's state reaches the caller only through onDelete.
 */
package app.framework.common.ui.library.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseDialogFragment
import com.storyteller.app.R
import app.ui.binding.LibraryDeleteDialogBinding

class LibraryDeleteDialog : BaseDialogFragment<LibraryDeleteDialogBinding>() {
    companion object {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryDeleteDialogBinding {
        return LibraryDeleteDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_library_delete, container, false
            )
        )
    }

    @JvmField
    var onDelete: (Boolean) -> Unit = {}

    /**
     * Set by show and read in onViewCreated, so it must be assigned before the view is created.
     */
    private var message: String? = ""

    override fun onResume() {
        super.onResume()
        requireContext().resources.displayMetrics.run {
            // Width is 83% of the screen, so 1080 px gives 896 px.
            dialog?.window?.setLayout((widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.checkBoxGroup.setOnClickListener {
            // Tapping anywhere in the group flips the checkbox's selected state, not its checked
            // state.
            binding!!.checkBox.isSelected = binding!!.checkBox.isSelected.not()
        }
        binding!!.cancelButton.setOnClickListener {
            dismiss()
        }
        binding!!.deleteButton.setOnClickListener {
            dismiss()
            // The callback receives whether the option was selected at the moment Delete was
            // tapped.
            onDelete(binding!!.checkBox.isSelected)
        }
        binding!!.deleteHint.text = message
    }

    override fun show(fm: FragmentManager, message: String?) {
        this.message = message
        super.show(fm, "welfare_dialog")
    }
}
