/*
 * Builds a filter panel with three groups of tappable options (tag, status and sort) and keeps the
 * chosen option of each group as an id and label pair. setData fills each group from a
 * SearchFilter and puts a leading All or Default entry first, preselected. Taps reach the
 * per-group handlers, which keep one selected view per group and update the matching selected
 * field. Submit passes the three pairs, plus whether any is set, to the callback and hides the
 * panel. Tapping the backdrop clears the pending pairs, reselects the default entries and hides
 * the panel.
 */
package app.framework.common.ui.search.result

import elritix.io.component.widget.FlowLayout
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.children

import app.search.model.SearchFilter
import app.search.model.SortItem
import app.search.model.StatusItem
import app.search.model.TagItem

import app.ui.binding.FilterBinding
import app.ui.binding.FilterSearchItemBinding

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R

class SearchFilterLayout @JvmOverloads constructor(
  context: Context
) : FrameLayout(context, null, 0) {

  /**
   * Null only until init assigns it; every other access goes through mBinding.
   */
  private var binding: FilterBinding? = null

  /**
   * Pending choices, one per group: first is the id read from the view's tag (always 0 for tags)
   * and second is the shown label; null means the All or Default entry is chosen, or nothing is.
   */
  @JvmField var selectedTag: Pair<Int, String>? = null
  @JvmField var selectedStatus: Pair<Int, String>? = null
  @JvmField var selectedSort: Pair<Int, String>? = null

  /**
   * Targets for onResetClick, which reselects the entry whose text equals second, or the first
   * entry when null; setData, and updateSelection with isDefault true, set them back to null.
   */
  @JvmField var defaultTag: Pair<Int, String>? = null
  @JvmField var defaultStatus: Pair<Int, String>? = null
  @JvmField var defaultSort: Pair<Int, String>? = null

  /**
   * Throws if read before init binds the inflated view; init assigns binding before any other use.
   * Private: the result screen's submit handler, written inside this layout's apply block, means
   * its own binding by mBinding (its chips go to the screen's filter line, not into this panel).
   */
  private val mBinding: FilterBinding
    get() = binding!!

  /**
   * Labels of the leading entries that setData adds; onTagClick and updateSelection match views by
   * these texts.
   */
  private val mFilterAll by lazy {
    context.getString(R.string.search_filter_all)
  }

  private val mFilterDefault by lazy {
    context.getString(R.string.search_filter_default)
  }
  private val mLayoutInflater by lazy {
    LayoutInflater.from(context)
  }
  /**
   * Called from the submit button with hasFilter and then the tag, status and sort pairs.
   */
  @JvmField var submitListener: ((
    Boolean,
    Pair<Int, String>?,
    Pair<Int, String>?,
    Pair<Int, String>?
  ) -> Unit)? = null

  init {
    // Inflated without attaching and added by hand, so bind receives the inflated root itself.
    val view = mLayoutInflater.inflate(R.layout.search_filter_layout, this, false)
    addView(view)
    binding = FilterBinding.bind(view)
    mBinding.filterTag.itemClickListener = FlowLayout.OnFlowItemClickListener { _, v, _ -> onTagClick(v) }
    mBinding.filterStatus.itemClickListener = FlowLayout.OnFlowItemClickListener { _, v, _ -> onStatusClick(v) }
    mBinding.filterSort.itemClickListener = FlowLayout.OnFlowItemClickListener { _, v, _ -> onSortClick(v) }
    mBinding.filterSubmit.setOnClickListener {
      // True as soon as any group holds a pair; picking only a status gives true with null tag and
      // sort.
      val hasFilter = selectedTag != null || selectedStatus != null || selectedSort != null
      submitListener?.invoke(hasFilter, selectedTag, selectedStatus, selectedSort)
      visibility = GONE
    }
    // The root acts as the backdrop, so a tap outside the option group resets and hides the panel.
    mBinding.root.setOnClickListener {
      onResetClick(it)
    }
    // Consumes clicks so they don't reach the root
    mBinding.filterGroup.setOnClickListener {
    }
  }

  /**
   * Tapping the selected view deselects it and falls back to the All entry through
   * updateSelection. Otherwise the group is cleared, this view is selected and its label is stored
   * with id 0, unless the label is the All text, which stores null.
   */
  private fun onTagClick(view: View) {
    selectedTag =
      if (view.isSelected) {
        updateSelection(1, false)
        null
      } else {
        clearSelection(mBinding.filterTag)
        view.isSelected = true
        (view as TextView).text.toString()
          .takeUnless { it == mFilterAll }
          ?.let {
            0 to it
          }
      }
  }

  /**
   * Same toggle as onTagClick, but the id is the Int that setData put in the view's tag; a view
   * whose tag is 3 stores Pair(3, its text), and tag 0, the leading All entry, stores null.
   */
  private fun onStatusClick(view: View) {
    selectedStatus =
      if (view.isSelected) {
        updateSelection(2, false)
        null
      } else {
        clearSelection(mBinding.filterStatus)
        view.isSelected = true
        view as TextView
        (view.tag as Int).takeUnless { it == 0 }?.let {
          it to view.text.toString()
        }
      }
  }

  /**
   * Mirrors onStatusClick for the sort group, where the leading Default entry has id 0 and so
   * stores null.
   */
  private fun onSortClick(view: View) {
    selectedSort =
      if (view.isSelected) {
        updateSelection(3, false)
        null
      } else {
        clearSelection(mBinding.filterSort)
        view.isSelected = true
        view as TextView
        (view.tag as Int).takeUnless { it == 0 }?.let {
          it to view.text.toString()
        }
      }
  }

  // Drops the pending selection, restores the default one and hides the panel
  private fun onResetClick(view: View) {
    selectedTag = null
    selectedStatus = null
    selectedSort = null
    mBinding.filterTag.run {
      val count = childCount
      for (i in 0 until count) {
        val child = getChildAt(i) as TextView
        // With no default set, only the first child, the All entry from setData, is selected;
        // otherwise only children whose text equals the default's label are selected.
        child.isSelected = if (defaultTag == null) i == 0 else child.text == defaultTag?.second
      }
    }
    mBinding.filterStatus.run {
      val count = childCount
      for (i in 0 until count) {
        val child = getChildAt(i) as TextView
        child.isSelected =
          if (defaultStatus == null) i == 0 else child.text == defaultStatus?.second
      }
    }
    mBinding.filterSort.run {
      val count = childCount
      for (i in 0 until count) {
        val child = getChildAt(i) as TextView
        child.isSelected = if (defaultSort == null) i == 0 else child.text == defaultSort?.second
      }
    }
    visibility = GONE
    // Reports the click to the Sensors Data auto-track helper after the reset.
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  /**
   * Deselects every child; each child must be a TextView or the cast throws.
   */
  private fun clearSelection(group: ViewGroup) {
    group.children.forEach {
      (it as TextView).isSelected = false
    }
  }

  /**
   * Index 1, 2 or 3 picks the tag, status or sort group; any other index changes nothing. When
   * isDefault is true, that group's default is also cleared. Then every child whose text is the
   * All or Default label is selected, which after setData is the leading entry.
   */
  fun updateSelection(index: Int, isDefault: Boolean) {
    val layout =
      when (index) {
        1 -> {
          if (isDefault) defaultTag = null
          mBinding.filterTag
        }
        2 -> {
          if (isDefault) defaultStatus = null
          mBinding.filterStatus
        }
        3 -> {
          if (isDefault) defaultSort = null
          mBinding.filterSort
        }
        else -> null
      }
    layout?.children?.forEach {
      (it as TextView).apply {
        isSelected = text == mFilterAll || text == mFilterDefault
      }
    }
  }

  /**
   * Rebuilds all three groups and clears the defaults, but leaves the selected pairs as they are.
   * Each list first gets a leading entry: All with id 0 for tags and status, and Default with id 0
   * for sort. Tag views carry their name as their tag, while status and sort views carry their id,
   * which the click handlers read back as Int.
   */
  fun setData(filterData: SearchFilter) {
    defaultTag = null
    defaultStatus = null
    defaultSort = null
    mBinding.filterTag.removeAllViews()
    filterData.tags.toMutableList().apply {
      add(0, TagItem(mFilterAll, 0))
    }.forEachIndexed { index, item ->
      val child = FilterSearchItemBinding.inflate(mLayoutInflater).rootView.apply {
        text = item.tagName
        tag = item.tagName
        if (index == 0) isSelected = true
      }
      mBinding.filterTag.addView(child)
    }
    mBinding.filterStatus.removeAllViews()
    filterData.status.toMutableList().apply {
      add(0, StatusItem(0, mFilterAll))
    }.forEachIndexed { index, item ->
      val child = FilterSearchItemBinding.inflate(mLayoutInflater).rootView.apply {
        text = item.statusName
        tag = item.statusId
        if (index == 0) isSelected = true
      }
      mBinding.filterStatus.addView(child)
    }
    mBinding.filterSort.removeAllViews()
    filterData.sort.toMutableList().apply {
      add(0, SortItem(0, mFilterDefault, mFilterDefault))
    }.forEachIndexed { index, item ->
      val child = FilterSearchItemBinding.inflate(mLayoutInflater).rootView.apply {
        text = item.name
        tag = item.id
        if (index == 0) isSelected = true
      }
      mBinding.filterSort.addView(child)
    }
  }

  fun setOnSubmitListener(listener: (
    Boolean,
    Pair<Int, String>?,
    Pair<Int, String>?,
    Pair<Int, String>?
  ) -> Unit) {
    submitListener = listener
  }

  /**
   * Static entry points that take the layout explicitly, so callers outside the class can reach
   * its private click handlers.
   */
  companion object {
    /** The id of a group's All or Default entry: choosing it means no selection. */
    const val NO_SELECTION = 0

    /** A tapped option, handled by the group it sits in (tag, status or sort). */
    @JvmStatic
    fun onFilterClick(layout: SearchFilterLayout, view: View?) {
      onOptionClick(layout, view)
    }

    @JvmStatic
    fun onOptionClick(layout: SearchFilterLayout, view: View?) {
      view ?: return
      // Dispatches by the group that holds the view; a view in none of the three groups is
      // ignored.
      when (view.parent) {
        layout.mBinding.filterTag -> layout.onTagClick(view)
        layout.mBinding.filterStatus -> layout.onStatusClick(view)
        layout.mBinding.filterSort -> layout.onSortClick(view)
      }
    }

    @JvmStatic
    fun onResetClick(layout: SearchFilterLayout, view: View?) {
      // Throws on a null view, while onOptionClick simply returns.
      layout.onResetClick(view!!)
    }
  }
}
