/*
 * Binds the filter panel layout rooted at a LinearLayout. bind checks nine ids in a fixed order
 * and stops at the first one it cannot find below the root. When all nine are present, it keeps
 * five of them in public final fields, along with the root. The three title views and the search
 * filter view must be present but are not kept, so removing any of them from the layout makes bind
 * fail even though no field refers to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

import elritix.io.component.widget.FlowLayout;

public final class FilterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayoutCompat filterGroup;

  public final FlowLayout filterSort;

  public final FlowLayout filterStatus;

  public final AppCompatTextView filterSubmit;

  public final FlowLayout filterTag;

  public FilterBinding(LinearLayout rootView,
      LinearLayoutCompat filterGroup, FlowLayout filterSort,
      FlowLayout filterStatus, AppCompatTextView filterSubmit,
      FlowLayout filterTag) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.filterSort = filterSort;
    this.filterStatus = filterStatus;
    this.filterSubmit = filterSubmit;
    this.filterTag = filterTag;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a new binding on success and never returns null. Example: if filter_sort_title is
   * absent, id still holds R.id.filter_sort_title when the block breaks, and the message reads
   * Missing required view with ID: <package>:id/filter_sort_title.
   */
  public static FilterBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.filter_sort;
      FlowLayout filterSort = ViewBindings.findChildViewById(rootView, id);
      if (filterSort == null) {
        break missingId;
      }

      id = R.id.filter_sort_title;
      TextView filterSortTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterSortTitle == null) {
        break missingId;
      }

      id = R.id.filter_status;
      FlowLayout filterStatus = ViewBindings.findChildViewById(rootView, id);
      if (filterStatus == null) {
        break missingId;
      }

      id = R.id.filter_status_title;
      TextView filterStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusTitle == null) {
        break missingId;
      }

      id = R.id.filter_submit;
      AppCompatTextView filterSubmit = ViewBindings.findChildViewById(rootView, id);
      if (filterSubmit == null) {
        break missingId;
      }

      id = R.id.filter_tag;
      FlowLayout filterTag = ViewBindings.findChildViewById(rootView, id);
      if (filterTag == null) {
        break missingId;
      }

      id = R.id.filter_tag_title;
      TextView filterTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTagTitle == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout. Any other root type raises
      // ClassCastException here, after every lookup has already succeeded.
      return new FilterBinding((LinearLayout) rootView, filterGroup, filterSort, filterStatus,
          filterSubmit, filterTag);
    }
    // getResourceName turns the integer id into the package:type/entry form. If these resources do
    // not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
