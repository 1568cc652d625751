/*
 * Wraps a ConstraintLayout row that holds one required TextView, item_title, and exposes both.
 * bind throws a NullPointerException naming that id when the text view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/** Binds the views of a title item. */
public final class ItemTitleBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView title;

  public ItemTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // With a single lookup, a break can only leave id set to item_title, so that is the only name
    // the message can show.
    int id;
    missingId:
    {
      id = R.id.item_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTitleBinding((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
