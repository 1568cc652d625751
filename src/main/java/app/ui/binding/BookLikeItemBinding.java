/*
 * Checks seven named children of a ConstraintLayout item view in a fixed order. Once all are
 * found, it stores them with the root in final fields for a caller to fill with book data. Nothing
 * is kept between calls: each bind searches the tree again and returns a new holder. A missing
 * child stops the search at that point, so only the first absent id is reported, never a list of
 * all of them.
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

/** Binds the views of a search result book item. */
public final class BookLikeItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final AppCompatTextView bookScore;

  @NonNull public final ShapeableImageView bookCover;

  @NonNull public final LineLimitFlowLayout bookFlow;

  @NonNull public final TextView bookIntro;

  @NonNull public final TextView bookName;

  @NonNull public final TextView bookState;

  @NonNull public final AppCompatTextView totalPv;

  public BookLikeItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView bookScore,
      @NonNull ShapeableImageView bookCover,
      @NonNull LineLimitFlowLayout bookFlow,
      @NonNull TextView bookIntro,
      @NonNull TextView bookName,
      @NonNull TextView bookState,
      @NonNull AppCompatTextView totalPv) {
    this.root = root;
    this.bookScore = bookScore;
    this.bookCover = bookCover;
    this.bookFlow = bookFlow;
    this.bookIntro = bookIntro;
    this.bookName = bookName;
    this.bookState = bookState;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BookLikeItemBinding bind(@NonNull View rootView) {
    // Starts unassigned, and each step writes the id before its lookup, so when control leaves the
    // block early it holds the id of the view just found missing.
    int id;
    missingId:
    {
      id = R.id.book_score;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches; a match of the wrong class fails the cast with ClassCastException instead.
      AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.search_item_book_cover;
      ShapeableImageView bookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.search_item_book_fl;
      LineLimitFlowLayout bookFlow = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookFlow == null) {
        break missingId;
      }

      id = R.id.search_item_book_intro;
      TextView bookIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookIntro == null) {
        break missingId;
      }

      id = R.id.search_item_book_name;
      TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.search_item_book_state;
      TextView bookState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookState == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; bookIntro, bookName and
      // bookState are all TextViews, so swapping them would still compile.
      return new BookLikeItemBinding(
          (ConstraintLayout) rootView,
          bookScore,
          bookCover,
          bookFlow,
          bookIntro,
          bookName,
          bookState,
          totalPv);
    }
    // Reached only through a break, so id names the missing view; getResourceName gives it in
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
