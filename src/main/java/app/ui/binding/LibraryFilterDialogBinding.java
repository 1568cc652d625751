/*
 * Binds a filter dialog rooted in a ConstraintLayout whose only exposed child is a RadioGroup.
 * bind checks four IDs under the root in order: the group, two radio buttons and a title text. It
 * throws naming the first absent one, so all four must exist for bind to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class LibraryFilterDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup filterGroup;

  public LibraryFilterDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RadioGroup filterGroup) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFilterDialogBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // A break leaves id at the lookup that failed. For example, when
    // dialog_library_more_updated_today is missing, the group and the all button pass and the
    // message names that ID.
    missingId: {
      id = R.id.dialog_library_filter;
      RadioGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.dialog_library_more_all;
      RadioButton allMore = ViewBindings.findChildViewById(rootView, id);
      if (allMore == null) {
        break missingId;
      }

      id = R.id.dialog_library_more_updated_today;
      RadioButton updatedTodayMore = ViewBindings.findChildViewById(rootView, id);
      if (updatedTodayMore == null) {
        break missingId;
      }

      id = R.id.title_tips;
      TextView titleTips = ViewBindings.findChildViewById(rootView, id);
      if (titleTips == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new LibraryFilterDialogBinding((ConstraintLayout) rootView, filterGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
