/*
 * Binds one book item laid out in a ConstraintLayout, including cover image, name, description,
 * category, score and state views. bind looks up all eight ids in turn below the root. Only when
 * every one is found does it pass them to the constructor, in the same order. The first missing id
 * ends the lookup and is named in the thrown exception. Every view that is looked up is also kept
 * as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

/**
 * The fields are final and set once, so a binding stays tied to the view tree it was built from; a
 * different item view needs its own bind call.
 */
public final class HomeMoreBookItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView bookAddText;

  public final LineLimitFlowLayout homeItemBookCategory;

  public final ShapeableImageView homeItemBookCover;

  public final TextView homeItemBookDesc;

  public final TextView homeItemBookName;

  public final AppCompatTextView homeItemBookScore;

  public final TextView searchItemBookState;

  public final AppCompatTextView tvTotalPv;

  public HomeMoreBookItemBinding(ConstraintLayout rootView, TextView bookAddText,
      LineLimitFlowLayout homeItemBookCategory,
      ShapeableImageView homeItemBookCover, TextView homeItemBookDesc,
      TextView homeItemBookName, AppCompatTextView homeItemBookScore,
      TextView searchItemBookState, AppCompatTextView tvTotalPv) {
    this.rootView = rootView;
    this.bookAddText = bookAddText;
    this.homeItemBookCategory = homeItemBookCategory;
    this.homeItemBookCover = homeItemBookCover;
    this.homeItemBookDesc = homeItemBookDesc;
    this.homeItemBookName = homeItemBookName;
    this.homeItemBookScore = homeItemBookScore;
    this.searchItemBookState = searchItemBookState;
    this.tvTotalPv = tvTotalPv;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The lookup order follows the constructor's parameter order. An added view therefore needs a
   * lookup, a field and a constructor argument kept in step. Example: with book_add_text present
   * but home_item_book_category absent, the block breaks with id set to
   * R.id.home_item_book_category, and the later six ids are never checked.
   */
  public static HomeMoreBookItemBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.book_add_text;
      TextView bookAddText = ViewBindings.findChildViewById(rootView, id);
      if (bookAddText == null) {
        break missingId;
      }

      id = R.id.home_item_book_category;
      LineLimitFlowLayout homeItemBookCategory = ViewBindings.findChildViewById(rootView, id);
      if (homeItemBookCategory == null) {
        break missingId;
      }

      id = R.id.home_item_book_cover;
      ShapeableImageView homeItemBookCover = ViewBindings.findChildViewById(rootView, id);
      if (homeItemBookCover == null) {
        break missingId;
      }

      id = R.id.home_item_book_desc;
      TextView homeItemBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (homeItemBookDesc == null) {
        break missingId;
      }

      id = R.id.home_item_book_name;
      TextView homeItemBookName = ViewBindings.findChildViewById(rootView, id);
      if (homeItemBookName == null) {
        break missingId;
      }

      id = R.id.home_item_book_score;
      AppCompatTextView homeItemBookScore = ViewBindings.findChildViewById(rootView, id);
      if (homeItemBookScore == null) {
        break missingId;
      }

      id = R.id.search_item_book_state;
      TextView searchItemBookState = ViewBindings.findChildViewById(rootView, id);
      if (searchItemBookState == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView tvTotalPv = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPv == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups pass. A root that is not a ConstraintLayout
      // raises ClassCastException here instead of the missing-view exception.
      return new HomeMoreBookItemBinding((ConstraintLayout) rootView, bookAddText, homeItemBookCategory,
          homeItemBookCover, homeItemBookDesc, homeItemBookName, homeItemBookScore,
          searchItemBookState, tvTotalPv);
    }
    // getResourceName gives the full package:id/entry name for the message. An id these resources
    // do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
