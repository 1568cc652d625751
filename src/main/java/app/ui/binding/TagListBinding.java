/*
 * Builds the tag list screen's binding either by inflating tag_book_list_frag through inflate or
 * by wrapping an existing tree through bind. inflate ends in bind, so both paths share the same
 * checks. Seven children under a CoordinatorLayout root are required and six are kept. The first
 * one missing stops bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/** Binds the views of the tag list screen. */
public final class TagListBinding implements ViewBinding {
  @NonNull public final CoordinatorLayout root;

  @NonNull public final LinearLayoutCompat filterGroup;

  @NonNull public final EpoxyRecyclerView recyclerView;

  @NonNull public final AppCompatTextView searchFilter;

  @NonNull public final StatusLayout statusLayout;

  @NonNull public final SwipeRefreshLayout tagListRefresh;

  @NonNull public final Toolbar toolbar;

  public TagListBinding(
      @NonNull CoordinatorLayout root,
      @NonNull LinearLayoutCompat filterGroup,
      @NonNull EpoxyRecyclerView recyclerView,
      @NonNull AppCompatTextView searchFilter,
      @NonNull StatusLayout statusLayout,
      @NonNull SwipeRefreshLayout tagListRefresh,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.filterGroup = filterGroup;
    this.recyclerView = recyclerView;
    this.searchFilter = searchFilter;
    this.statusLayout = statusLayout;
    this.tagListRefresh = tagListRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * The view is inflated against parent without attaching, so it takes layout params from parent
   * when one is given. It is added to parent afterwards only when attachToParent is true, and in
   * that case parent must be non-null.
   */
  @NonNull
  public static TagListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_book_list_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup still leaves the new view attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static TagListBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tag_list_refresh;
      SwipeRefreshLayout tagListRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagListRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from the com.yalantis.ucrop R class rather than the app's own, and the
      // AppBarLayout it finds must exist but is not kept in any field.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new TagListBinding(
          (CoordinatorLayout) rootView,
          filterGroup,
          recyclerView,
          searchFilter,
          statusLayout,
          tagListRefresh,
          toolbar);
    }
    // id here is whichever of the seven lookups failed first, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
