/*
 * Binds a screen rooted in a CoordinatorLayout that exposes a filter row, a search filter text, a
 * toolbar and a list with its swipe-to-refresh and status layouts. bind finds every required child
 * under the root by ID in a fixed order. It either returns a complete binding or throws, naming
 * the first missing ID. The constructor runs only after all lookups pass, so a partly filled
 * binding is never produced.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class GenreListScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final EpoxyRecyclerView genreList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final AppCompatTextView searchFilter;

  @NonNull
  public final Toolbar toolbar;

  public GenreListScreenBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final LinearLayoutCompat filterGroup,
      @NonNull final EpoxyRecyclerView genreList,
      @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final StatusLayout stateLayout,
      @NonNull final AppCompatTextView searchFilter, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.genreList = genreList;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.searchFilter = searchFilter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreListScreenBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // A break skips the constructor and lands on the throw with id still holding the ID of the
    // lookup that failed. For example, if genre_list_refresh is absent, filter_group and
    // genre_list_list are found first and the error names genre_list_refresh.
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.genre_list_list;
      EpoxyRecyclerView genreList = ViewBindings.findChildViewById(rootView, id);
      if (genreList == null) {
        break missingId;
      }

      id = R.id.genre_list_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.genre_list_state;
      StatusLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This ID comes from a different package's R class than the others. The AppBarLayout it
      // names must still be present under the root for bind to succeed.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; a different root type throws ClassCastException
      // here after all lookups succeed.
      return new GenreListScreenBinding((CoordinatorLayout) rootView, filterGroup, genreList,
          refreshLayout, stateLayout, searchFilter, toolbar);
    }
    // This is reached only through a break; getResourceName turns the integer ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
