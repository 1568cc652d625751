/*
 * Wraps a ranking-list item whose root is a ConstraintLayout; bind verifies that the cover and
 * title children are present beneath the root and then keeps only the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

public final class BookRankingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BookRankingItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The cover id is checked before the title id, so if the cover is absent the error names it even
   * when the title is absent too. Only after both checks pass is the root cast to
   * ConstraintLayout, and a root of another type then fails with ClassCastException.
   */
  @NonNull
  public static BookRankingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_ranking_book_cover;
      ShapeableImageView itemRankingBookCover = ViewBindings.<ShapeableImageView>findChildViewById(rootView, id);
      if (itemRankingBookCover == null) {
        break missingId;
      }

      id = R.id.item_ranking_book_title;
      TextView itemRankingBookTitle = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (itemRankingBookTitle == null) {
        break missingId;
      }

      return new BookRankingItemBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
