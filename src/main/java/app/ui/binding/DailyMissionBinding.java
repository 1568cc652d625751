/*
 * Binds a daily mission row under one ConstraintLayout: a button container with its label, a name,
 * a description, a progress bar and a progress hint. bind looks up seven children by ID in a set
 * order and, if all are found, passes six of them to the constructor along with the root. The
 * description image must be present but is kept out of the object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DailyMissionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as a ConstraintLayout, not a Button. The text shown with it is held separately in
   * missionDailyButtonText.
   */
  public final ConstraintLayout missionDailyButton;

  public final TextView missionDailyButtonText;

  public final TextView missionDailyDesc;

  public final TextView missionDailyName;

  /**
   * No progress values are set here; the binding only exposes the bar found under
   * mission_daily_progress.
   */
  public final ProgressBar missionDailyProgress;

  public final TextView missionDailyProgressHint;

  public DailyMissionBinding(ConstraintLayout rootView,
      ConstraintLayout missionDailyButton, TextView missionDailyButtonText,
      TextView missionDailyDesc, TextView missionDailyName,
      ProgressBar missionDailyProgress, TextView missionDailyProgressHint) {
    this.rootView = rootView;
    this.missionDailyButton = missionDailyButton;
    this.missionDailyButtonText = missionDailyButtonText;
    this.missionDailyDesc = missionDailyDesc;
    this.missionDailyName = missionDailyName;
    this.missionDailyProgress = missionDailyProgress;
    this.missionDailyProgressHint = missionDailyProgressHint;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException for the first missing ID. Throws ClassCastException when a found
   * view, or the root, has a different type than its cast.
   */
  public static DailyMissionBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mission_daily_button;
      ConstraintLayout missionDailyButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyButton == null) {
        break missingId;
      }

      id = R.id.mission_daily_button_text;
      TextView missionDailyButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyButtonText == null) {
        break missingId;
      }

      id = R.id.mission_daily_desc;
      TextView missionDailyDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyDesc == null) {
        break missingId;
      }

      // Checked between the description and name lookups. Its absence stops binding even though no
      // field keeps it.
      id = R.id.mission_daily_desc_img;
      AppCompatImageView missionDailyDescImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyDescImg == null) {
        break missingId;
      }

      id = R.id.mission_daily_name;
      TextView missionDailyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyName == null) {
        break missingId;
      }

      id = R.id.mission_daily_progress;
      ProgressBar missionDailyProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyProgress == null) {
        break missingId;
      }

      id = R.id.mission_daily_progress_hint;
      TextView missionDailyProgressHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyProgressHint == null) {
        break missingId;
      }

      return new DailyMissionBinding((ConstraintLayout) rootView, missionDailyButton,
          missionDailyButtonText, missionDailyDesc, missionDailyName, missionDailyProgress,
          missionDailyProgressHint);
    }
    // With all views present except mission_daily_progress_hint, the last lookup breaks out and
    // the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
