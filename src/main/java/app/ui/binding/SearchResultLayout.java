/*
 * Binds a search results layout rooted at a LinearLayoutCompat: a filter group, a filter line
 * view, a filter text view and filter view, the results RecyclerView and a StatusLayout. bind
 * looks up six children, keeps all of them, and builds the binding only when each one exists.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SearchResultLayout implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final LinearLayoutCompat filterGroup;

  /**
   * Held as a plain View, so a view of any type with this ID satisfies the lookup.
   */
  public final View filterLine;

  public final AppCompatTextView searchFilter;

  public final LinearLayoutCompat searchFilterView;

  public final RecyclerView resultList;

  public final StatusLayout resultStatus;

  public SearchResultLayout(LinearLayoutCompat rootView,
      LinearLayoutCompat filterGroup, View filterLine,
      AppCompatTextView searchFilter,
      LinearLayoutCompat searchFilterView, RecyclerView resultList,
      StatusLayout resultStatus) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.filterLine = filterLine;
    this.searchFilter = searchFilter;
    this.searchFilterView = searchFilterView;
    this.resultList = resultList;
    this.resultStatus = resultStatus;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Follows the same first-failure rule as the other bindings. If search_result_list is absent,
   * the four filter lookups have passed, id holds that list's ID, and search_result_status is
   * never looked up.
   */
  public static SearchResultLayout bind(View rootView) {
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.filter_line;
      View filterLine = ViewBindings.findChildViewById(rootView, id);
      if (filterLine == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.search_filter_view;
      LinearLayoutCompat searchFilterView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterView == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.search_result_status;
      StatusLayout resultStatus = ViewBindings.findChildViewById(rootView, id);
      if (resultStatus == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat; filterGroup and searchFilterView share that
      // type but are separate children.
      return new SearchResultLayout((LinearLayoutCompat) rootView, filterGroup, filterLine,
          searchFilter, searchFilterView, resultList, resultStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
