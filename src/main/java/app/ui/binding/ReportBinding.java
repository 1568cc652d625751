/*
 * Binds a ConstraintLayout root with a description and a title AppCompatTextView, looked up by
 * report_desc and report_title. bind checks them in that order and reports the first absent one in
 * a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class ReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView reportDesc;

  @NonNull
  public final AppCompatTextView reportTitle;

  /**
   * Description comes before title here, matching the lookup order in bind.
   */
  public ReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView reportDesc, @NonNull AppCompatTextView reportTitle) {
    this.rootView = rootView;
    this.reportDesc = reportDesc;
    this.reportTitle = reportTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_desc;
      AppCompatTextView reportDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reportDesc == null) {
        break missingId;
      }

      id = R.id.report_title;
      AppCompatTextView reportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      return new ReportBinding((ConstraintLayout) rootView, reportDesc, reportTitle);
    }
    // If both ids are absent, only report_desc is named, since the break happens at the first
    // miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
