/*
 * Wraps an inflated ConstraintLayout as a binding whose only field is the root, after checking
 * that the layout holds a detail_comment_title TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DetailCommentTitleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public DetailCommentTitleBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DetailCommentTitleBinding bind(View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException
    // before the title check runs.
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.detail_comment_title;
      // The title view is required but not exposed as a field, so callers reach it through
      // rootView.
      TextView detailCommentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailCommentTitle == null) {
        break missingId;
      }

      return new DetailCommentTitleBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
