/*
 * Lets the user choose between two library filters: all items, or only those updated today. The
 * current filter comes from the "filter_type" argument and preselects a radio option in
 * onViewCreated. Later changes go to LibraryFilterCheckListener, which is given this dialog.
 */
package app.framework.common.ui.library.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseDialogFragment
import com.storyteller.app.R
import app.ui.binding.LibraryFilterDialogBinding

class LibraryFilterDialog : BaseDialogFragment<LibraryFilterDialogBinding>() {
    companion object {
        const val defaultFilter = 0
    }

    /**
     * Read lazily from the arguments. A value of 1 selects updated today, and any other value or
     * missing arguments fall back to all.
     */
    private val filterType: Int by lazy {
        arguments?.getInt("filter_type", defaultFilter) ?: defaultFilter
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryFilterDialogBinding {
        return LibraryFilterDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_library_filter, container, false
            )
        )
    }

    @JvmField
    var onFilterType: (Int) -> Unit = {}
    override fun onResume() {
        super.onResume()
        requireContext().resources.displayMetrics.run {
            // Width is 64% of the screen, so 1080 px gives 691 px.
            dialog?.window?.setLayout((widthPixels * 0.64).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (filterType == 1) {
            binding!!.filterGroup.check(R.id.dialog_library_more_updated_today)
        } else {
            binding!!.filterGroup.check(R.id.dialog_library_more_all)
        }
        // The listener is registered after the initial check, so restoring the current filter does
        // not reach it.
        binding!!.filterGroup.setOnCheckedChangeListener(
            LibraryFilterCheckListener(this)
        )
    }

    /**
     * The given tag is ignored, and the dialog is always added under this fixed tag.
     */
    override fun show(fm: FragmentManager, tag: String?) {
        super.show(fm, "LibraryFilterDialog")
    }
}
