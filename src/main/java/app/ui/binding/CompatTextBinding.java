/*
 * Wraps a layout whose root is itself an AppCompatTextView, so bind needs no child lookup. It
 * casts the root once and stores that one object as both rootView and text.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class CompatTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  public CompatTextBinding(@NonNull final AppCompatTextView rootView,
      @NonNull final AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompatTextBinding bind(@NonNull final View rootView) {
    // The explicit check throws a NullPointerException named "rootView" before any cast is tried.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    AppCompatTextView text = (AppCompatTextView) rootView;

    return new CompatTextBinding((AppCompatTextView) rootView, text);
  }
}
