/*
 * Binds a language list row with a check icon and a text label. bind looks both up by id, check
 * icon first, and wraps them with the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView itemText;

  public LanguageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkIcon,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup so the exception after the block names whichever of the two views
    // was absent.
    int id;
    missingId: {
      id = R.id.language_select_item_check;
      ImageView languageSelectItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectItemCheck == null) {
        break missingId;
      }

      id = R.id.language_select_item_text;
      TextView languageSelectItemText = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectItemText == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LanguageItemBinding((ConstraintLayout) rootView, languageSelectItemCheck, languageSelectItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
