/*
 * Wraps a layout that is a single TextView. bind checks the root for null with a named exception
 * and then casts it, so a root that is not a TextView throws ClassCastException; getRoot returns
 * that same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class PlainTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public PlainTextBinding(@NonNull final TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainTextBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    return new PlainTextBinding((TextView) rootView);
  }
}
