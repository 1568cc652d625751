package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import kotlin.reflect.p_2;
import viewbinding.ViewBinding;

/**
 * Keeps only the root. The six child ids are verified by bind, but none of them is stored, so
 * callers reach the children only through the root.
 */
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
   * Every child must be present, or bind throws. The first null leaves id on that child, so the
   * exception message names it.
   */
  public static BookRankItem bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_book_cv;
      CardView itemBookCv = p_2.h(rootView, id);
      if (itemBookCv == null) {
        break missingId;
      }

      id = R.id.item_book_iv;
      ImageView itemBookIv = p_2.h(rootView, id);
      if (itemBookIv == null) {
        break missingId;
      }

      id = R.id.item_book_rank;
      TextView itemBookRank = p_2.h(rootView, id);
      if (itemBookRank == null) {
        break missingId;
      }

      id = R.id.item_book_score;
      AppCompatTextView itemBookScore = p_2.h(rootView, id);
      if (itemBookScore == null) {
        break missingId;
      }

      id = R.id.item_book_title;
      TextView itemBookTitle = p_2.h(rootView, id);
      if (itemBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView tvTotalPv = p_2.h(rootView, id);
      if (tvTotalPv == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; other types throw ClassCastException.
      return new BookRankItem((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
