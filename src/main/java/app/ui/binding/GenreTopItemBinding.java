/*
 * Binds a layout whose root is a single TextView, exposing that same view as both rootView and
 * text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class GenreTopItemBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView text;

  public GenreTopItemBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static GenreTopItemBinding bind(View rootView) {
    // A null root is rejected explicitly with the message "rootView", and a root that is not a
    // TextView fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new GenreTopItemBinding((TextView) rootView, text);
  }
}
