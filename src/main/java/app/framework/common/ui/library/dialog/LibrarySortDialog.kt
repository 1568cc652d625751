/*
 * Lets the user choose one of three library sort orders, coded 10 (default), 11 (recent reading)
 * and 12 (time updated). The current code comes from the "SORT_type" argument and selects a radio
 * button. A new choice is passed to onSortType, and the dialog then closes.
 */
package app.framework.common.ui.library.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseDialogFragment
import com.storyteller.app.R
import app.ui.binding.LibrarySortDialogBinding

class LibrarySortDialog : BaseDialogFragment<ViewBinding>() {

    /**
     * Receives 10, 11 or 12, and only when the choice differs from the initial one.
     */
    var onSortType: (Int) -> Unit = {}

    private val sortType by lazy {
        // Falls back to 10 when there are no arguments or the key is missing.
        arguments?.getInt("SORT_type", 10) ?: 10
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return LibrarySortDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_library_sort,
                parent,
                false
            )
        )
    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pre-check happens before the listener is set, so it does not trigger the callback;
        // any unknown code selects the default button.
        when (sortType) {
            12 -> {
                (binding as LibrarySortDialogBinding).dialogLibrarySort.check(R.id.dialog_library_more_time_updated)
            }
            11 -> {
                (binding as LibrarySortDialogBinding).dialogLibrarySort.check(R.id.dialog_library_more_recent_reading)
            }
            else -> {
                (binding as LibrarySortDialogBinding).dialogLibrarySort.check(R.id.dialog_library_more_default)
            }
        }

        (binding as LibrarySortDialogBinding).dialogLibrarySort.setOnCheckedChangeListener { _, checkedId ->
            val sortType = when (checkedId) {
                R.id.dialog_library_more_time_updated -> {
                    12
                }
                R.id.dialog_library_more_recent_reading -> {
                    11
                }
                else -> {
                    10
                }
            }
            // Choosing the button that is already checked sends no callback, but the dialog still
            // dismisses.
            if (this.sortType != sortType) {
                onSortType(sortType)
            }
            this@LibrarySortDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        // The width is 64 percent of the screen; for example, 1080 px gives 691 px. It is
        // reapplied on each resume.
        dialog?.window?.setLayout(
            (dm.widthPixels * 0.64).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The caller's tag is ignored, so the dialog is always registered as "LibrarySortDialog".
        super.show(manager, "LibrarySortDialog")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
