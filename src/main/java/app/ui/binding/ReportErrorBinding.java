/*
 * Binds a web error-report dialog rooted in a ConstraintLayout. It holds the close icon, the
 * character count text, the input field, the submit button, an error checkbox and a screenshot
 * image. inflate builds the layout and calls bind. bind checks eight ids in a fixed order and
 * keeps six views. The input container and title are required but not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportErrorBinding implements ViewBinding {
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
   * The constructor takes submitButton before errorCheckBox and screenshotView, while inputEdit
   * sits between countText and submitButton. Two of these TextView arguments share a type, so
   * swapping them would compile.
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportErrorBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the dialog layout detached, so the root gets parent's layout params, and attaches
    // it only when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_web_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_close;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.report_error_edit_count;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.report_error_edit_input;
      AppCompatEditText inputEdit = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      // The input container must exist, but it is checked only as a ConstraintLayout and not
      // stored.
      id = R.id.report_input;
      ConstraintLayout reportInput = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportInput == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The title id comes from another package's R class. The lookup still runs against this
      // root, and a missing match ends binding like any other id.
      id = com.tapjoy.sdk.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_report_error_cb;
      CheckBox errorCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (errorCheckBox == null) {
        break missingId;
      }

      id = R.id.web_report_screenshot;
      ImageView screenshotView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (screenshotView == null) {
        break missingId;
      }

      // The root is cast last; a root of another type throws ClassCastException after all eight
      // lookups have passed.
      return new ReportErrorBinding((ConstraintLayout) rootView, closeButton, countText, inputEdit,
          submitButton, errorCheckBox, screenshotView);
    }
    // The name in the message is that of the first id in the order above that returned null.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
