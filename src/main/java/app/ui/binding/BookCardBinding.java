/*
 * Holds typed references to the views of a book card whose root is a CardView, built by bind from
 * a view that has already been inflated. bind looks up each required child by id in a fixed order.
 * It either returns a filled binding or throws for the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookCardBinding implements ViewBinding {
  public final CardView rootView;

  public final AppCompatImageView cover;

  public final AppCompatTextView addLibraryButton;

  public final AppCompatTextView bookName;

  public final AppCompatTextView titleText;

  /**
   * The arguments come in a different order from the field declarations, with bookName before
   * addLibraryButton, so callers must follow this signature rather than the field list.
   */
  public BookCardBinding(CardView rootView, AppCompatImageView cover,
      AppCompatTextView bookName, AppCompatTextView addLibraryButton,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cover = cover;
    this.addLibraryButton = addLibraryButton;
    this.bookName = bookName;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static BookCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.book_cover;
      AppCompatImageView cover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView bookName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.btn_add_library;
      AppCompatTextView addLibraryButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addLibraryButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      // A child with the cardView id must be present, while the binding's root is rootView itself,
      // cast to CardView.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BookCardBinding((CardView) rootView, cover, bookName, addLibraryButton, titleText);
    }
    // Reached only through a break. For example, if btn_add_library is absent, id still holds
    // R.id.btn_add_library and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
