/*
 * Wraps a tag view: a FrameLayout root around one TextView with id tag. bind throws a
 * NullPointerException naming that id if the child is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class TagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tagText;

  public TagBinding(@NonNull FrameLayout rootView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TagBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the id is written out again in the
    // message instead.
    TextView tagText = ViewBindings.findChildViewById(rootView, R.id.tag);
    if (tagText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tag)));
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new TagBinding((FrameLayout) rootView, tagText);
  }
}
