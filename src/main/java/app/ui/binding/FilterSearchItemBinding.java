/*
 * Binds a layout whose root is a single TextView, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for {@code item_filter_search.xml}.
 */
public final class FilterSearchItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FilterSearchItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until a caller adds it somewhere.
    View root = inflater.inflate(R.layout.item_filter_search, null, false);
    return bind(root);
  }

  @NonNull
  public static FilterSearchItemBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message rootView; a non-TextView
    // root fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FilterSearchItemBinding((TextView) rootView);
  }
}
