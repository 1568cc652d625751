/*
 * Binds a tips panel rooted in a ConstraintLayout that holds two text views. bind finds both
 * beneath the inflated root, throws naming the first absent one, and otherwise returns a binding
 * whose getRoot is that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class TipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btn;

  @NonNull
  public final AppCompatTextView tips;

  public TipsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btn,
      @NonNull AppCompatTextView tips) {
    this.rootView = rootView;
    this.btn = btn;
    this.tips = tips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * btn is checked before tips, so a layout lacking both reports btn; the ConstraintLayout cast
   * runs last, after both lookups succeed.
   */
  @NonNull
  public static TipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      AppCompatTextView btn = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.<AppCompatTextView>findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // No lookup result is cached between calls; each bind call searches the tree again and
      // returns a new binding.
      return new TipsBinding((ConstraintLayout) rootView, btn, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
