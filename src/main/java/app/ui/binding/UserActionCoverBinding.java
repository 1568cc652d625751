/*
 * Binds a layout whose ConstraintLayout root holds one AreaClickView with id user_action_cover.
 * bind fails with a NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.AreaClickView;

import com.storyteller.app.R;

public final class UserActionCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AreaClickView coverView;

  public UserActionCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull AreaClickView coverView) {
    this.rootView = rootView;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionCoverBinding bind(@NonNull View rootView) {
    // The view must be the app's AreaClickView type; a view of another type under this id throws
    // ClassCastException on assignment.
    AreaClickView coverView = ViewBindings.findChildViewById(rootView, R.id.user_action_cover);
    if (coverView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.user_action_cover)));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new UserActionCoverBinding((ConstraintLayout) rootView, coverView);
  }
}
