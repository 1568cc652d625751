/*
 * Holds a typed reference to the single title text view inside a ConstraintLayout-rooted item
 * layout, created through the static bind method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookDetailItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with ID item_book_detail_title, so the field name does not match the ID.
   */
  public final TextView titleText;

  public BookDetailItemBinding(ConstraintLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Fails with NullPointerException naming item_book_detail_title when that child is absent. The
   * root cast to ConstraintLayout happens only after the lookup succeeds.
   */
  public static BookDetailItemBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_book_detail_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BookDetailItemBinding((ConstraintLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
