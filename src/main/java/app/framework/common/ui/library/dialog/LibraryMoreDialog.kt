/*
 * Shows a bottom sheet of library actions: downloads, unlocked items, filter and sort. Labels on
 * the sheet show the current filter and sort, read lazily from the "filter" and "sort" arguments
 * when onViewCreated runs. Each row runs its caller-set callback and then dismisses the sheet, and
 * every callback does nothing by default. Lifecycle overrides also forward view creation, hidden
 * changes, pause, resume and visibility hints to an analytics tracking helper.
 */
package app.framework.common.ui.library.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.storyteller.app.R
import app.ui.binding.LibraryListBinding

class LibraryMoreDialog : DialogFragment() {
    companion object {
        const val defaultIndex = 0
    }

    private val filter: Int by lazy {
        arguments?.getInt("filter", defaultIndex) ?: defaultIndex
    }
    /**
     * Missing arguments give 10, which matches neither 11 nor 12 and so shows the default sort
     * label.
     */
    private val sort: Int by lazy {
        arguments?.getInt("sort", 10) ?: 10
    }

    /**
     * Inflated once on first use, without a parent, and returned as the fragment's root view.
     */
    private val mBinding: LibraryListBinding by lazy {
        LibraryListBinding.bind(
            layoutInflater.inflate(R.layout.lib_more_layout, null, false)
        )
    }

    /**
     * Each callback runs before dismiss in its click handler, so the caller's action starts before
     * the sheet closes.
     */
    var onOpenDownLoad: () -> Unit = {}
    var onOpenUnlocked: () -> Unit = {}
    var onFilter: () -> Unit = {}
    var onSort: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Clears the window and decor backgrounds so only the layout's own background shows,
        // stretches the sheet to full width and pins it to the bottom edge.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Uses a plain Dialog with the BottomDialog style, and a tap outside the sheet closes it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            R.style.BottomDialog
        ).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only 1 means updated today, the same value LibraryFilterDialog uses; any other value
        // shows all.
        mBinding.filtersType.text = if (filter == 1) {
            getString(R.string.library_filter_updated_today)
        } else {
            getString(R.string.library_filter_all)
        }
        // 11: recent reading, 12: time updated, anything else: default order
        mBinding.sortType.text = when (sort) {
            11 -> {
                getString(R.string.library_sort_recent_reading)
            }
            12 -> {
                getString(R.string.library_sort_time_updated)
            }
            else -> {
                getString(R.string.library_sort_default)
            }
        }
        mBinding.downloadList.setOnClickListener {
            onOpenDownLoad()
            dismiss()
        }
        mBinding.myUnlocked.setOnClickListener {
            onOpenUnlocked()
            dismiss()
        }
        mBinding.filters.setOnClickListener {
            onFilter()
            dismiss()
        }
        mBinding.sort.setOnClickListener {
            onSort()
            dismiss()
        }
        // Reports view creation to the tracking helper once the labels and listeners are set.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
