/*
 * Binds a block rooted in a LinearLayout that holds a title and a description text. bind requires
 * both children beneath the root, throws with the resource name of the first absent one, and
 * otherwise returns a binding whose getRoot is that LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class UpInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up under tv_title, so the field name and the layout id differ.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView upDesc;

  public UpInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView upDesc) {
    this.rootView = rootView;
    this.title = title;
    this.upDesc = upDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * tv_title is tried before up_desc, so a layout lacking both reports tv_title; the LinearLayout
   * cast runs only after both are found.
   */
  @NonNull
  public static UpInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.up_desc;
      AppCompatTextView upDesc = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (upDesc == null) {
        break missingId;
      }

      return new UpInfoBinding((LinearLayout) rootView, title, upDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
