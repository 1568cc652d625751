package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import c1.a_2;
import kotlin.reflect.p_2;

/**
 * Eight IDs must resolve before a binding is built. rootView is the root ConstraintLayout,
 * distinct from the report_input view looked up below.
 */
public final class ReportErrorBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final CheckBox errorCheckBox;

  @NonNull
  public final ImageView screenshotView;

  @NonNull
  public final TextView submitButton;

  /**
   * Submit comes before the check box and screenshot in the parameters, unlike the field order.
   * Positional callers must follow the parameters.
   */
  public ReportErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView countText,
      @NonNull AppCompatEditText inputEdit, @NonNull TextView submitButton,
      @NonNull CheckBox errorCheckBox, @NonNull ImageView screenshotView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countText = countText;
    this.inputEdit = inputEdit;
    this.submitButton = submitButton;
    this.errorCheckBox = errorCheckBox;
    this.screenshotView = screenshotView;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

  @NonNull
  public static ReportErrorBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so a break reports the first absent view, in the order below.
    int id;
    missingId: {
      id = R.id.report_close;
      ImageView closeButton = (ImageView) p_2.h(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.report_error_edit_count;
      TextView countText = (TextView) p_2.h(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.report_error_edit_input;
      AppCompatEditText inputEdit = (AppCompatEditText) p_2.h(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.report_input;
      ConstraintLayout reportInput = (ConstraintLayout) p_2.h(rootView, id);
      if (reportInput == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submitButton = (TextView) p_2.h(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This ID comes from the Tapjoy SDK's R class. A TextView with it must exist in the layout,
      // or binding fails.
      id = com.tapjoy.sdk.R.id.title;
      TextView title = (TextView) p_2.h(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_report_error_cb;
      CheckBox errorCheckBox = (CheckBox) p_2.h(rootView, id);
      if (errorCheckBox == null) {
        break missingId;
      }

      id = R.id.web_report_screenshot;
      ImageView screenshotView = (ImageView) p_2.h(rootView, id);
      if (screenshotView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ReportErrorBinding((ConstraintLayout) rootView, closeButton, countText, inputEdit,
          submitButton, errorCheckBox, screenshotView);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
