/*
 * Gives typed access to the four child views of a book list item whose root is a ConstraintLayout.
 * bind finds the cover, category, name and watch count by ID in that order and builds the binding
 * only when all four exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookItemView implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ShapeableImageView cover;

  public final TextView category;

  public final AppCompatTextView name;

  public final AppCompatTextView watchNum;

  public BookItemView(ConstraintLayout rootView, ShapeableImageView cover,
      TextView category, AppCompatTextView name,
      AppCompatTextView watchNum) {
    this.rootView = rootView;
    this.cover = cover;
    this.category = category;
    this.name = name;
    this.watchNum = watchNum;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Stops at the first absent child. If the cover and category are found but tv_book_name is not,
   * id still holds that ID after the break and the exception names it; the cast to
   * ConstraintLayout happens only once all four are found.
   */
  public static BookItemView bind(View rootView) {
    int id;
    missingId: {
      id = R.id.book_item_cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_book_category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_book_watch_num;
      AppCompatTextView watchNum = ViewBindings.findChildViewById(rootView, id);
      if (watchNum == null) {
        break missingId;
      }

      return new BookItemView((ConstraintLayout) rootView, cover, category, name, watchNum);
    }
    // getResourceName expands the ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
