/*
 * Binds a row showing a search word with a clear icon, rooted in a LinearLayoutCompat. The inflate
 * overloads build the row from the layout and then call bind. bind finds both children and throws
 * if either one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@code item_filter_search_display.xml}.
 */
public final class FilterSearchDisplayBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final TextView wordText;

  public FilterSearchDisplayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView clearButton, @NonNull TextView wordText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the root keeps layout params built from parent. It then
   * adds the root itself when asked; parent must be non-null in that case.
   */
  @NonNull
  public static FilterSearchDisplayBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_search_display, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same as the three-argument form with attachToParent false: parent only supplies layout params
   * and the row is never added.
   */
  @NonNull
  public static FilterSearchDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_filter_search_display, parent, false);
    return bind(root);
  }

  /**
   * Checks item_clear before item_word, so when both are absent the error names item_clear.
   */
  @NonNull
  public static FilterSearchDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_clear;
      AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.item_word;
      TextView wordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      return new FilterSearchDisplayBinding((LinearLayoutCompat) rootView, clearButton, wordText);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
