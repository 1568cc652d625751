/*
 * Binds an issue-report form inside a scrolling root, with a character counter, a submit button, a
 * text input, a selection label and a radio group of issue types. bind checks twelve children in a
 * fixed order and returns a binding built from the root and five of them. Any absent child stops
 * the chain and raises a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class ReportIssueBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final TextView editCount;

  public final Button reportIssueButton;

  public final EditText reportIssueContent;

  public final TextView reportIssueSelection;

  public final RadioGroup reportIssueType;

  public ReportIssueBinding(NestedScrollView rootView, TextView editCount,
      Button reportIssueButton, EditText reportIssueContent,
      TextView reportIssueSelection, RadioGroup reportIssueType) {
    this.rootView = rootView;
    this.editCount = editCount;
    this.reportIssueButton = reportIssueButton;
    this.reportIssueContent = reportIssueContent;
    this.reportIssueSelection = reportIssueSelection;
    this.reportIssueType = reportIssueType;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ReportIssueBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup rather than after it, which is what lets the code after
    // the block report the right view.
    missingId: {
      id = R.id.edit_count;
      // The counter and its maximum label are separate views, and both are required.
      TextView editCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      // Required for the bind to succeed, though the constructor does not receive it.
      id = R.id.edit_count_max;
      TextView editCountMax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editCountMax == null) {
        break missingId;
      }

      id = R.id.report_issue_button;
      Button reportIssueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueButton == null) {
        break missingId;
      }

      id = R.id.report_issue_content;
      EditText reportIssueContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueContent == null) {
        break missingId;
      }

      id = R.id.report_issue_selection;
      TextView reportIssueSelection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueSelection == null) {
        break missingId;
      }

      id = R.id.report_issue_title;
      TextView reportIssueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueTitle == null) {
        break missingId;
      }

      id = R.id.report_issue_type;
      RadioGroup reportIssueType = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueType == null) {
        break missingId;
      }

      // Each issue-type button is required by its own id. Removing any one of them from the layout
      // makes bind throw with that button's name.
      id = R.id.report_issue_type_1;
      MaterialRadioButton reportIssueType1 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueType1 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_2;
      MaterialRadioButton reportIssueType2 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueType2 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_3;
      MaterialRadioButton reportIssueType3 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueType3 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_5;
      MaterialRadioButton reportIssueType5 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueType5 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_6;
      MaterialRadioButton reportIssueType6 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (reportIssueType6 == null) {
        break missingId;
      }

      // The root cast requires a NestedScrollView at the top. Any other type throws
      // ClassCastException.
      return new ReportIssueBinding((NestedScrollView) rootView, editCount, reportIssueButton,
          reportIssueContent, reportIssueSelection, reportIssueType);
    }
    // id still holds the last value assigned before the break. For example, it is
    // R.id.report_issue_title if every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
