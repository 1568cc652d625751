/*
 * Binds a confirmation layout with a ConstraintLayout root and two text views that serve as leave
 * and stay buttons. bind also requires a content text view, which it checks but does not keep.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LeaveConfirmLayout implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView leaveButton;

  public final AppCompatTextView stayButton;

  public LeaveConfirmLayout(ConstraintLayout rootView,
      AppCompatTextView leaveButton, AppCompatTextView stayButton) {
    this.rootView = rootView;
    this.leaveButton = leaveButton;
    this.stayButton = stayButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks tv_content, tv_leave and tv_stay in that order. The first one missing leaves id set to
   * its value for the exception, and only after all three are found is the root cast and the
   * binding built.
   */
  public static LeaveConfirmLayout bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      AppCompatTextView leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.tv_stay;
      AppCompatTextView stayButton = ViewBindings.findChildViewById(rootView, id);
      if (stayButton == null) {
        break missingId;
      }

      return new LeaveConfirmLayout((ConstraintLayout) rootView, leaveButton, stayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
