package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import c1.a_2;
import com.storyteller.app.R;

import kotlin.reflect.p_2;

public final class ReportBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView reportDesc;

  @NonNull
  public final AppCompatTextView reportTitle;

  public ReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView reportDesc, @NonNull AppCompatTextView reportTitle) {
    this.rootView = rootView;
    this.reportDesc = reportDesc;
    this.reportTitle = reportTitle;
  }

  @Override
  @NonNull
  public final View b() {
    return rootView;
  }

  @NonNull
  public static ReportBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so on a break it tells which of report_desc or report_title is
    // missing, checked in that order.
    int id;
    missingId: {
      id = R.id.report_desc;
      AppCompatTextView reportDesc = (AppCompatTextView) p_2.h(rootView, id);
      if (reportDesc == null) {
        break missingId;
      }

      id = R.id.report_title;
      AppCompatTextView reportTitle = (AppCompatTextView) p_2.h(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      // Both views share a type, so swapping desc and title here would still compile; keep the
      // constructor's order.
      return new ReportBinding((ConstraintLayout) rootView, reportDesc, reportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
