/*
 * Binds a recommended-book item laid out in a constraint root, with a cover image and text for the
 * description, name and watch count. bind checks five children in turn and builds the binding from
 * the root and four of them. The first absent child throws a NullPointerException that carries its
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class LibraryRecommendItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ShapeableImageView bookItemCover;

  public final TextView tvBookDes;

  public final AppCompatTextView tvBookName;

  public final AppCompatTextView tvBookWatchNum;

  public LibraryRecommendItemBinding(ConstraintLayout rootView,
      ShapeableImageView bookItemCover, TextView tvBookDes,
      AppCompatTextView tvBookName, AppCompatTextView tvBookWatchNum) {
    this.rootView = rootView;
    this.bookItemCover = bookItemCover;
    this.tvBookDes = tvBookDes;
    this.tvBookName = tvBookName;
    this.tvBookWatchNum = tvBookWatchNum;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LibraryRecommendItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.book_item_cover;
      ShapeableImageView bookItemCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookItemCover == null) {
        break missingId;
      }

      // The card view is required for binding to succeed. A layout that lacks it fails here, with
      // cardView's id in the message.
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_book_des;
      // Declared as a plain TextView, so any TextView subclass placed in the layout under this id
      // satisfies the cast.
      TextView tvBookDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookDes == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_book_watch_num;
      AppCompatTextView tvBookWatchNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookWatchNum == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the item's top-level view is a
      // ConstraintLayout.
      return new LibraryRecommendItemBinding((ConstraintLayout) rootView, bookItemCover, tvBookDes, tvBookName,
          tvBookWatchNum);
    }
    // Runs only after a break, with id left at the failing lookup. For example, it is
    // R.id.tv_book_name if the name view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
