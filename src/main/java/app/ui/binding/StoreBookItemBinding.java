/*
 * Binds a book item in a ConstraintLayout: a cover image, a name, a category text and a tag text.
 * bind verifies five children, including a layout guideline that is not stored. It builds the
 * binding from the other four plus the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class StoreBookItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView bookTag;

  public final TextView storeItemBookCategory;

  /**
   * Typed as the Material ShapeableImageView. The view at store_item_book_cover must be that type
   * or a subclass.
   */
  public final ShapeableImageView storeItemBookCover;

  public final TextView storeItemBookName;

  public StoreBookItemBinding(ConstraintLayout rootView, TextView bookTag,
      TextView storeItemBookCategory, ShapeableImageView storeItemBookCover,
      TextView storeItemBookName) {
    this.rootView = rootView;
    this.bookTag = bookTag;
    this.storeItemBookCategory = storeItemBookCategory;
    this.storeItemBookCover = storeItemBookCover;
    this.storeItemBookName = storeItemBookName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups follow the order guideline, tag, category, cover, name, so the first missing one in
   * that order is the one reported.
   */
  public static StoreBookItemBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The guideline's ID starts with an underscore, and the local name drops it. This first
      // check fails the whole bind when the guideline is missing, even though it has no field.
      id = R.id._book_item_2_guideline;
      Guideline bookItem2Guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bookItem2Guideline == null) {
        break missingId;
      }

      id = R.id.book_tag;
      TextView bookTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.store_item_book_category;
      TextView storeItemBookCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookCategory == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView storeItemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView storeItemBookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookName == null) {
        break missingId;
      }

      return new StoreBookItemBinding((ConstraintLayout) rootView, bookTag, storeItemBookCategory,
          storeItemBookCover, storeItemBookName);
    }
    // For instance, a layout lacking only book_tag passes the guideline check and breaks at the
    // tag check, so the message names book_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
