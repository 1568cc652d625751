/*
 * Resolves the children of a ranking row under a ConstraintLayout root and keeps six of them for
 * callers. A card container is also required but is not exposed. Lookups run in a fixed order, and
 * the first null ends bind with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/** Binds the views of a ranking list book item. */
public final class BookRankingNewItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView rank;

  @NonNull public final LineLimitFlowLayout bookFlow;

  /**
   * Declared as a plain ImageView, unlike the ShapeableImageView covers in the search and genre
   * bindings, so only ImageView methods are reachable through it.
   */
  @NonNull public final ImageView bookCover;

  @NonNull public final TextView bookSort;

  @NonNull public final TextView bookTitle;

  @NonNull public final AppCompatTextView totalPv;

  public BookRankingNewItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView rank,
      @NonNull LineLimitFlowLayout bookFlow,
      @NonNull ImageView bookCover,
      @NonNull TextView bookSort,
      @NonNull TextView bookTitle,
      @NonNull AppCompatTextView totalPv) {
    this.root = root;
    this.rank = rank;
    this.bookFlow = bookFlow;
    this.bookCover = bookCover;
    this.bookSort = bookSort;
    this.bookTitle = bookTitle;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BookRankingNewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.item_ranking_book_rank;
      TextView rank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The card must exist for bind to succeed, even though no field keeps it.
      id = R.id.ranking_item_book_cv;
      CardView rankingItemBookCv = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemBookCv == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_fl;
      LineLimitFlowLayout bookFlow = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookFlow == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_iv;
      ImageView bookCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_sort;
      TextView bookSort = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookSort == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_title;
      TextView bookTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      // The root is cast before the last lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when tv_total_pv is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // tv_total_pv is the same id that the search and genre book bindings require.
      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      // rank, bookSort and bookTitle are all TextViews, so the compiler would not catch them being
      // passed in the wrong order.
      return new BookRankingNewItemBinding(
          root, rank, bookFlow, bookCover, bookSort, bookTitle, totalPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
