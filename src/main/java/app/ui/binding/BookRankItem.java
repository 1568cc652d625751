/*
 * Checks that a ranking item view contains six expected children and wraps its ConstraintLayout
 * root. bind looks each child up by ID, but only the root is kept, so the binding exposes nothing
 * beyond getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookRankItem implements ViewBinding {
  public final ConstraintLayout rootView;

  public BookRankItem(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The six lookups act only as presence checks. The first null breaks out with id set to that
   * child's ID, so a layout lacking only tv_total_pv fails after the five earlier lookups succeed,
   * with a message naming tv_total_pv.
   */
  public static BookRankItem bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_book_cv;
      CardView itemBookCv = ViewBindings.findChildViewById(rootView, id);
      if (itemBookCv == null) {
        break missingId;
      }

      id = R.id.item_book_iv;
      ImageView itemBookIv = ViewBindings.findChildViewById(rootView, id);
      if (itemBookIv == null) {
        break missingId;
      }

      id = R.id.item_book_rank;
      TextView itemBookRank = ViewBindings.findChildViewById(rootView, id);
      if (itemBookRank == null) {
        break missingId;
      }

      id = R.id.item_book_score;
      AppCompatTextView itemBookScore = ViewBindings.findChildViewById(rootView, id);
      if (itemBookScore == null) {
        break missingId;
      }

      id = R.id.item_book_title;
      TextView itemBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView tvTotalPv = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPv == null) {
        break missingId;
      }

      // The view passed in must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new BookRankItem((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
