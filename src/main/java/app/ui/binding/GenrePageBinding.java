/*
 * Binds a genre page rooted in a ConstraintLayout with a top list, a page list with its refresh
 * and status layouts, and a search icon. bind resolves six child IDs under the root in order, and
 * all six must be present. The first one missing stops the search, and bind throws a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class GenrePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EpoxyRecyclerView pageList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final EpoxyRecyclerView topList;

  @NonNull
  public final AppCompatImageView searchIcon;

  public GenrePageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final EpoxyRecyclerView pageList,
      @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final StatusLayout stateLayout,
      @NonNull final EpoxyRecyclerView topList,
      @NonNull final AppCompatImageView searchIcon) {
    this.rootView = rootView;
    this.pageList = pageList;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.topList = topList;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenrePageBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // A break exits with id set to the ID just tried, so the code after the block reports exactly
    // that view. On success the method leaves through the return and never reaches the throw.
    missingId: {
      id = R.id.genre_page_list;
      EpoxyRecyclerView pageList = ViewBindings.findChildViewById(rootView, id);
      if (pageList == null) {
        break missingId;
      }

      id = R.id.genre_page_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.genre_page_state;
      StatusLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // genre_title must be present as well. If it is absent, bind fails here even when the lists
      // before it were found, and genre_top_list is never tried.
      id = R.id.genre_title;
      TextView genreTitle = ViewBindings.findChildViewById(rootView, id);
      if (genreTitle == null) {
        break missingId;
      }

      id = R.id.genre_top_list;
      EpoxyRecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.img_main_search;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException at this point.
      return new GenrePageBinding((ConstraintLayout) rootView, pageList, refreshLayout,
          stateLayout, topList, searchIcon);
    }
    // getResourceName gives the package:type/entry form. For example, the message ends in
    // id/img_main_search when the search icon is the only missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
