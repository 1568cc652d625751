/*
 * Binds a library layout rooted in a ConstraintLayout with download-list, my-unlocked, filter and
 * sort entries, plus text views for the filter and sort type. bind finds the six children under
 * the root by ID in a fixed order. The first missing child stops the search and is reported by
 * resource name in a NullPointerException; otherwise a binding holding all six is returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class LibraryListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout downloadList;

  @NonNull
  public final ConstraintLayout filters;

  @NonNull
  public final TextView filtersType;

  @NonNull
  public final ConstraintLayout myUnlocked;

  @NonNull
  public final ConstraintLayout sort;

  @NonNull
  public final TextView sortType;

  public LibraryListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout downloadList, @NonNull final ConstraintLayout filters,
      @NonNull final TextView filtersType,
      @NonNull final ConstraintLayout myUnlocked,
      @NonNull final ConstraintLayout sort, @NonNull final TextView sortType) {
    this.rootView = rootView;
    this.downloadList = downloadList;
    this.filters = filters;
    this.filtersType = filtersType;
    this.myUnlocked = myUnlocked;
    this.sort = sort;
    this.sortType = sortType;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryListBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // Success exits through the return inside the block. A break skips that return and falls
    // through to the throw with id set to whichever lookup returned null, e.g. lib_sort_type if
    // all earlier ones are present.
    missingId: {
      id = R.id.lib_download_list;
      ConstraintLayout downloadList = ViewBindings.findChildViewById(rootView, id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.lib_filters;
      ConstraintLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.lib_filters_type;
      TextView filtersType = ViewBindings.findChildViewById(rootView, id);
      if (filtersType == null) {
        break missingId;
      }

      id = R.id.lib_my_unlocked;
      ConstraintLayout myUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (myUnlocked == null) {
        break missingId;
      }

      // The sort container and its type text have separate IDs, so lib_sort can be present while
      // lib_sort_type is missing, and that still fails the bind.
      id = R.id.lib_sort;
      ConstraintLayout sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.lib_sort_type;
      TextView sortType = ViewBindings.findChildViewById(rootView, id);
      if (sortType == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new LibraryListBinding((ConstraintLayout) rootView, downloadList, filters, filtersType,
          myUnlocked, sort, sortType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
