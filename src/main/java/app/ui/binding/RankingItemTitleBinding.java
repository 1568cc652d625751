/*
 * Checks that a ranking title row contains a more action and a name label. It keeps only its
 * ConstraintLayout root, so callers must find the children again themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import elritix.io.component.widget.IconTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankingItemTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RankingItemTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * ranking_item_title_more is checked first, so when both views are missing the error names that
   * id.
   */
  @NonNull
  public static RankingItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ranking_item_title_more;
      IconTextView rankingItemTitleMore = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemTitleMore == null) {
        break missingId;
      }

      id = R.id.ranking_item_title_name;
      TextView rankingItemTitleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingItemTitleName == null) {
        break missingId;
      }

      // The two looked-up views are dropped; only the root is stored.
      return new RankingItemTitleBinding((ConstraintLayout) rootView);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
