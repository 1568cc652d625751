/*
 * Binds a genre book row: seven children of a ConstraintLayout root are looked up in order, and
 * all seven are kept in final fields along with the root. The field set and types match the search
 * item binding, except that the text under the name is called bookDesc here rather than bookIntro.
 * Any missing id ends bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/** Binds the views of a genre book item. */
public final class GenreItemBookBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final AppCompatTextView bookScore;

  @NonNull public final ShapeableImageView bookCover;

  @NonNull public final TextView bookDesc;

  @NonNull public final TextView bookName;

  /**
   * Field order differs from BookLikeItemBinding: bookFlow comes after bookName here, and the
   * constructor takes its arguments in this order.
   */
  @NonNull public final LineLimitFlowLayout bookFlow;

  @NonNull public final TextView bookState;

  @NonNull public final AppCompatTextView totalPv;

  public GenreItemBookBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView bookScore,
      @NonNull ShapeableImageView bookCover,
      @NonNull TextView bookDesc,
      @NonNull TextView bookName,
      @NonNull LineLimitFlowLayout bookFlow,
      @NonNull TextView bookState,
      @NonNull AppCompatTextView totalPv) {
    this.root = root;
    this.bookScore = bookScore;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookFlow = bookFlow;
    this.bookState = bookState;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static GenreItemBookBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // book_score is looked up first, so a layout missing it reports that id before any
      // genre_item id is checked.
      id = R.id.book_score;
      AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.genre_item_book_cover;
      ShapeableImageView bookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.genre_item_book_desc;
      TextView bookDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.genre_item_book_name;
      TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // These two ids are also required by BookLikeItemBinding, so renaming either one breaks
      // both bindings.
      id = R.id.search_item_book_fl;
      // The genre layout must hold a LineLimitFlowLayout under this id; any other view type fails
      // the cast with ClassCastException.
      LineLimitFlowLayout bookFlow = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookFlow == null) {
        break missingId;
      }

      id = R.id.search_item_book_state;
      TextView bookState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookState == null) {
        break missingId;
      }

      // tv_total_pv is also required by the search and ranking item bindings.
      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      // bookDesc, bookName and bookState are all TextViews, so swapping them here would compile
      // without warning.
      return new GenreItemBookBinding(
          (ConstraintLayout) rootView,
          bookScore,
          bookCover,
          bookDesc,
          bookName,
          bookFlow,
          bookState,
          totalPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
