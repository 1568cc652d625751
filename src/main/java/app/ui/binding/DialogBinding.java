/*
 * Wraps a layout with a title, a content text and two buttons as typed TextView fields. bind finds
 * the four TextViews under the root by id and hands them, with the root cast to ConstraintLayout,
 * to the constructor. Any absent id ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogLeftBtn;

  @NonNull
  public final TextView dialogRightBtn;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Plain assignment with no checks, so a caller other than bind must supply matching views
   * itself.
   */
  public DialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogContent,
      @NonNull TextView dialogLeftBtn, @NonNull TextView dialogRightBtn,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogLeftBtn = dialogLeftBtn;
    this.dialogRightBtn = dialogRightBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_content;
      TextView dialogContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_left_btn;
      TextView dialogLeftBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogLeftBtn == null) {
        break missingId;
      }

      id = R.id.dialog_right_btn;
      TextView dialogRightBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogRightBtn == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root of another type throws ClassCastException only
      // after the three earlier ids were found; if one of those is missing, its id is reported
      // first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogBinding(rootLayout, dialogContent, dialogLeftBtn,
          dialogRightBtn, dialogTitle);
    }
    // id holds the lookup that failed, for example R.id.dialog_title when only the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
