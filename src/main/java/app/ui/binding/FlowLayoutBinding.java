/*
 * Binds a layout made of a single FlowLayout, so the root and the flowLayout field are the same
 * object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Objects;

import elritix.io.component.widget.FlowLayout;

import androidx.viewbinding.ViewBinding;

public final class FlowLayoutBinding implements ViewBinding {

  @NonNull
  public final FlowLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  public FlowLayoutBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout flowLayout) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView"; no child
    // lookup is done, and a root of another type fails the next cast.
    Objects.requireNonNull(rootView, "rootView");

    FlowLayout flowLayout = (FlowLayout) rootView;

    return new FlowLayoutBinding((FlowLayout) rootView, flowLayout);
  }
}
