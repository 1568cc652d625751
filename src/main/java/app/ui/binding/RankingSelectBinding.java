/*
 * Binds a selector row under a ConstraintLayout root: a title text, a LinearLayout, a selection
 * text and an image. bind looks up all four children and stores each one, so every field maps to
 * exactly one required ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RankingSelectBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout. A view of another type at ranking_right_ll makes bind throw
   * ClassCastException.
   */
  public final LinearLayout rankingRightLl;

  public final TextView rankingRightSelect;

  public final ImageView rankingRightSelectIc;

  public final TextView rankingSelectTitle;

  public RankingSelectBinding(ConstraintLayout rootView,
      LinearLayout rankingRightLl, TextView rankingRightSelect,
      ImageView rankingRightSelectIc, TextView rankingSelectTitle) {
    this.rootView = rootView;
    this.rankingRightLl = rankingRightLl;
    this.rankingRightSelect = rankingRightSelect;
    this.rankingRightSelectIc = rankingRightSelectIc;
    this.rankingSelectTitle = rankingSelectTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Every view this method looks up is kept. The root is cast to ConstraintLayout only after all
   * four lookups succeed.
   */
  public static RankingSelectBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ranking_right_ll;
      LinearLayout rankingRightLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingRightLl == null) {
        break missingId;
      }

      id = R.id.ranking_right_select;
      TextView rankingRightSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingRightSelect == null) {
        break missingId;
      }

      id = R.id.ranking_right_select_ic;
      ImageView rankingRightSelectIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rankingRightSelectIc == null) {
        break missingId;
      }

      id = R.id.ranking_select_title;
      TextView rankingSelectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingSelectTitle == null) {
        break missingId;
      }

      return new RankingSelectBinding((ConstraintLayout) rootView, rankingRightLl,
          rankingRightSelect, rankingRightSelectIc, rankingSelectTitle);
    }
    // Reached only when a lookup returns null. With ranking_right_select_ic absent, the message
    // names that ID, since id was set just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
