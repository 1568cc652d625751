/*
 * Holds the views of a report layout whose root is a ConstraintLayout: a close button, a report
 * button and a radio group of report types. The static bind call finds each required child by id
 * in a fixed order and then builds the instance. Callers attach getRoot to the screen and use the
 * public fields to wire clicks and read the checked option. A title and four radio buttons must
 * exist in the layout, but they are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatTextView reportButton;

  @NonNull
  public final RadioGroup reportTypeGroup;

  public BookReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatTextView reportButton,
      @NonNull RadioGroup reportTypeGroup) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.reportButton = reportButton;
    this.reportTypeGroup = reportTypeGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookReportBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the first view that was found
    // missing.
    int id;
    missingId: {
      // The title only has to be present; it is not passed to the constructor.
      id = R.id.book_report_title;
      AppCompatTextView bookReportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookReportTitle == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_report;
      AppCompatTextView reportButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      // All four radio buttons must be present, or bind fails, even though only their group is
      // kept as a field.
      id = R.id.comment_report_type1;
      RadioButton commentReportType1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (commentReportType1 == null) {
        break missingId;
      }

      id = R.id.comment_report_type2;
      RadioButton commentReportType2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (commentReportType2 == null) {
        break missingId;
      }

      id = R.id.comment_report_type3;
      RadioButton commentReportType3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (commentReportType3 == null) {
        break missingId;
      }

      id = R.id.comment_report_type4;
      RadioButton commentReportType4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (commentReportType4 == null) {
        break missingId;
      }

      id = R.id.rg_types;
      RadioGroup reportTypeGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (reportTypeGroup == null) {
        break missingId;
      }

      // Runs only after every lookup has succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BookReportBinding((ConstraintLayout) rootView, closeButton, reportButton,
          reportTypeGroup);
    }
    // Reached only through a break; the numeric id becomes its resource name for the message, so a
    // layout without the close button fails naming btn_close.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
