/*
 * Drop-down filter panel laid over the activity content that lets the user pick one status and one
 * sort option from chip groups and report the choice. setData rebuilds both groups from a
 * SearchFilter and puts an entry with id 0 first, which stands for no filter. Chip taps store the
 * picked id and label in the selected fields, and leave them null for the id-0 entry. show
 * attaches and positions the panel, and the submit button hides it and hands the selections to
 * submitListener. A tap on the backdrop goes through onResetClick, which drops the selections,
 * reselects the default chips and hides the panel.
 */
package app.framework.common.ui.home.tag

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.children

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R

import app.ui.binding.FilterLayoutBinding
import app.ui.binding.FilterSearchItemBinding

import app.search.model.SearchFilter
import app.search.model.SortItem
import app.search.model.StatusItem

class FilterLayout : FrameLayout {

    /**
     * With only this constructor the panel is built in code; inflating it from XML would need a
     * constructor taking an AttributeSet.
     */
    constructor(context: Context) : super(context, null, 0)

    /**
     * These lazies are declared ahead of init because property initializers and init blocks run in
     * declaration order, and init already uses the inflater; the strings are read only when first
     * needed.
     */
    private val filterAllLazy = lazy { context.getString(R.string.search_filter_all) }
    private val filterDefaultLazy = lazy { context.getString(R.string.search_filter_default) }
    private val layoutInflaterLazy = lazy { LayoutInflater.from(context) }

    private val mFilterAll: String by filterAllLazy
    private val mFilterDefault: String by filterDefaultLazy
    private val mLayoutInflater: LayoutInflater by layoutInflaterLazy

    private var binding: FilterLayoutBinding? = null
    /**
     * Non-null once init has bound the layout, so every member may use it; only during
     * construction is it null.
     */
    private val mBinding: FilterLayoutBinding get() = binding!!

    /**
     * Current picks as id and label; null means nothing narrows that facet. This class only ever
     * clears category and word count, never sets them.
     */
    @JvmField var selectedCategory: Pair<Int, String>? = null
    @JvmField var selectedStatus: Pair<Int, String>? = null
    @JvmField var selectedSort: Pair<Int, String>? = null
    @JvmField var selectedWordCount: Pair<Int, String>? = null

    /**
     * Labels that onResetClick matches against chip text to pick the chip to reselect; setData and
     * resetGroup with isAll = true clear the status and sort ones, and defaultCategory is not read
     * in this class.
     */
    @JvmField var defaultCategory: Pair<Int, String>? = null
    @JvmField var defaultStatus: Pair<Int, String>? = null
    @JvmField var defaultSort: Pair<Int, String>? = null

    @JvmField var submitListener: ((isAll: Boolean, status: Pair<Int, String>?, sort: Pair<Int, String>?, wordCount: Pair<Int, String>?) -> Unit)? =
        null

    init {

        val view = mLayoutInflater.inflate(R.layout.filter_layout, this, false)
        addView(view)
        binding = FilterLayoutBinding.bind(view)

        mBinding.filterStatus.setItemClickListener { _, v: View, _ ->
            val status = if (v.isSelected) {
                resetGroup(2, isAll = false)
                null
            } else {
                clearSelection(mBinding.filterStatus)
                v.isSelected = true
                // The tag is the item id stored by setData; the first entry has id 0, so choosing
                // it also yields null. A tag that is not an Int makes this cast throw.
                val intTag = (v as TextView).tag as Int
                val text = v.text.toString()
                if (intTag != 0) intTag to text else null
            }
            selectedStatus = status
        }

        mBinding.filterSort.setItemClickListener { _, v: View, _ ->
            val sort = if (v.isSelected) {
                resetGroup(3, isAll = false)
                null
            } else {
                clearSelection(mBinding.filterSort)
                v.isSelected = true
                val first = (v as TextView).tag as Int
                val second = v.text.toString()
                if (first != 0) first to second else null
            }
            selectedSort = sort
        }

        mBinding.filterSubmit.setOnClickListener {
            // The panel is hidden before the listener runs, so the callback sees it already gone.
            visibility = GONE
            // isAll is true only when no selection of any kind is held; the screens search again
            // only when one is (their first argument is "submit"), and take the status third (its
            // chip resets group 2) and the sort fourth (group 3).
            val isAll = selectedCategory == null && selectedStatus == null && selectedSort == null && selectedWordCount == null
            submitListener?.invoke(!isAll, selectedCategory, selectedStatus, selectedSort)
        }

        mBinding.rootView.setOnClickListener {
            // A backdrop tap cancels: selections are dropped and the panel hides without calling
            // submitListener.
            onResetClick(this, it)
        }
        // Swallows clicks inside the panel so they don't reach the root view.
        mBinding.filterGroup.setOnClickListener { }
    }

    /** Marks the tapped child of a filter group as the selected one. */
    fun onChildSelected(child: View?) {
        child?.isSelected = true
    }

    /**
     * Rebuilds the chips, so call it before show; selectedStatus and selectedSort are not touched
     * here, so picks made on earlier data survive a rebuild.
     */
    fun setData(filterData: SearchFilter) {

        selectedWordCount = null
        defaultStatus = null
        defaultSort = null

        mBinding.filterStatus.removeAllViews()
        filterData.status.toMutableList().run {
            // The id-0 entry goes first and starts selected, which the tap handlers and
            // onResetClick treat as no status filter.
            add(0, StatusItem(0,mFilterAll))
            forEachIndexed { i, s ->

                val itemBinding = FilterSearchItemBinding.inflate(mLayoutInflater)
                itemBinding.rootView.text = s.statusName
                itemBinding.rootView.tag = s.statusId
                if (i == 0) itemBinding.rootView.isSelected = true
                mBinding.filterStatus.addView(itemBinding.rootView)
            }

        }
        mBinding.filterSort.removeAllViews()
        filterData.sort.toMutableList().run {
            // Name and second field both take the default label, so resetGroup's text match finds
            // this chip.
            add(0, SortItem(0,mFilterDefault,mFilterDefault))
            forEachIndexed { i, s ->
                val itemBinding =FilterSearchItemBinding.inflate(mLayoutInflater)
                itemBinding.rootView.text = s.name
                itemBinding.rootView.tag = s.id
                if (i == 0) itemBinding.rootView.isSelected = true
                mBinding.filterSort.addView(itemBinding.rootView)
            }
        }


    }

    /**
     * Shows the panel over the activity's content: the first time it is added there at full
     * size, later it is made visible again. With an [anchor] the panel drops down from the
     * anchor's bottom edge, leaving what is above it uncovered.
     */
    fun show(anchor: View? = null) {
        if (parent == null) {
            // The cast needs an Activity context; any other context throws ClassCastException.
            val content = (context as Activity).findViewById<FrameLayout>(android.R.id.content)
            content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        if (anchor != null) {
            val anchorLocation = IntArray(2)
            val contentLocation = IntArray(2)
            anchor.getLocationInWindow(anchorLocation)
            (parent as View).getLocationInWindow(contentLocation)
            // Example: anchor top at 300 px in the window, content top at 80 and anchor height 120
            // give a top padding of 340, so the panel's content starts just below the anchor.
            setPadding(0, anchorLocation[1] - contentLocation[1] + anchor.height, 0, 0)
        }
        visibility = VISIBLE
    }

    fun setOnSubmitListener(listener: (isAll: Boolean, status: Pair<Int, String>?, sort: Pair<Int, String>?, wordCount: Pair<Int, String>?) -> Unit) {
        submitListener = listener
    }

    fun clearSelection(group: ViewGroup) {
        // Every child must be a TextView or the cast throws.
        group.children.forEach { (it as TextView).isSelected = false }
    }

    // Code 2 is the status group, 3 the sort group; other codes do nothing.
     fun resetGroup(code: Int, isAll: Boolean) {
        when (code) {
            2 -> {
                if (isAll) defaultStatus = null
                mBinding.filterStatus
            }
            3 -> {
                // With isAll the remembered default is also forgotten, so the next onResetClick
                // falls back to the first chip.
                if (isAll) defaultSort = null
                mBinding.filterSort
            }
            else -> null
        }?.apply {
            children.forEach {
                // Both labels are checked in either group, so any chip carrying the all or default
                // text is selected. Example: after setData, the status group ends with only its
                // first chip selected, since that chip carries the all label.
                it.isSelected = (it as TextView).text == mFilterAll || it.text == mFilterDefault
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /** [onChildSelected] as the merged item-click handler (CloudBookMapper) calls it. */
        @JvmStatic
        fun selectItem(filterLayout: FilterLayout, child: View?) = filterLayout.onChildSelected(child)

        @JvmStatic fun onResetClick(filterLayout: FilterLayout, v: View) {
            val filterLayout2 = filterLayout
            // Word count is left as it is; setData is where it gets cleared.
            filterLayout2.selectedCategory = null
            filterLayout2.selectedStatus = null
            filterLayout2.selectedSort = null
            val count = filterLayout2.mBinding.filterStatus.childCount
            if (count > 0) {
                var i = INITIAL_VALUE
                // Visits indices 0 until count: with no stored default the first chip is selected,
                // otherwise the chip whose text equals the default label; if none matches, no chip
                // stays selected.
                do {
                    val i2 = i+1
                    val child = filterLayout2.mBinding.filterStatus.getChildAt(i) as TextView
                    child.isSelected = if (filterLayout.defaultStatus == null) i == 0 else child.text == filterLayout.defaultStatus?.second
                    if (i2 >= count) {
                        break
                    }
                    i = i2
                } while (true)
            }
            val count2 = filterLayout2.mBinding.filterSort.childCount
            if (count2 > 0) {
                var i3 = INITIAL_VALUE
                do {
                    val i4 = i3+1
                    // Same rule as the status loop, applied to the sort chips and defaultSort.
                    val child2 = filterLayout2.mBinding.filterSort.getChildAt(i3) as TextView
                    child2.isSelected = if (filterLayout.defaultSort == null) i3 == 0 else child2.text == filterLayout.defaultSort?.second
                    if (i4 >= count2) {
                        break
                    }
                    i3 = i4
                } while (true)

            }
            filterLayout2.visibility = View.GONE
            // Hands the clicked view to the analytics click tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
