/*
 * Binds a layout consisting only of a NestedScrollableRecyclerView, so rootView and recyclerView
 * refer to the same object and bind does no child lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Objects;

import elritix.io.component.widget.NestedScrollableRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class NestedRecyclerBinding implements ViewBinding {

  @NonNull
  public final NestedScrollableRecyclerView rootView;

  @NonNull
  public final NestedScrollableRecyclerView recyclerView;

  public NestedRecyclerBinding(@NonNull NestedScrollableRecyclerView rootView,
      @NonNull NestedScrollableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedRecyclerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView"; a root of any other
    // type fails the following cast with ClassCastException, and these are the two ways bind can
    // fail.
    Objects.requireNonNull(rootView, "rootView");

    NestedScrollableRecyclerView recyclerView = (NestedScrollableRecyclerView) rootView;

    return new NestedRecyclerBinding((NestedScrollableRecyclerView) rootView, recyclerView);
  }
}
