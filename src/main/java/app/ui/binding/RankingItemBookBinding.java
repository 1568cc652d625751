/*
 * Checks that a ranking book row, rooted in a ConstraintLayout, contains its category, cover,
 * description, name and rank views. Of these, only the root is kept. Callers that need a child
 * must find it again from getRoot, because bind discards each view after checking that it exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankingItemBookBinding implements ViewBinding {
  /**
   * The only field. The child views verified in bind are not exposed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public RankingItemBookBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Five lookups run in order: category, cover, desc, name, top. The first null result aborts, and
   * its id is named in the exception.
   */
  @NonNull
  public static RankingItemBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ranking_item_book_category;
      TextView rankingItemBookCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemBookCategory == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_cover;
      ShapeableImageView rankingItemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemBookCover == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_desc;
      TextView rankingItemBookDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemBookDesc == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_name;
      TextView rankingItemBookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemBookName == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_top;
      AppCompatTextView rankingItemBookTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemBookTop == null) {
        break missingId;
      }

      // Only the root is stored; the five child references go out of scope here.
      return new RankingItemBookBinding((ConstraintLayout) rootView);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
