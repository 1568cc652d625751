/*
 * Binds the move-to-folder dialog layout, exposing the root, an add-button container, cancel and
 * close buttons and the folder RecyclerView. bind walks seven ids in a fixed order; the first
 * whose lookup yields null breaks out of the labelled block to the throw, which names that id. Two
 * plain View lookups and the title text are checked for presence only and are not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class DialogMoveToFolderBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a ConstraintLayout container rather than a button widget, matching the cast applied
   * to dialog_move_to_folder_add in bind.
   */
  @NonNull
  public final ConstraintLayout addButton;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView folderList;

  public DialogMoveToFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addButton, @NonNull AppCompatTextView cancelButton,
      @NonNull AppCompatImageView closeButton, @NonNull RecyclerView folderList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.folderList = folderList;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveToFolderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_move_to_folder_add;
      ConstraintLayout addButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_cancel;
      AppCompatTextView cancelButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_close;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_diver;
      // Fetched as a plain View with no cast, so any view type with this id passes; only its
      // absence fails.
      View dialogMoveToFolderDiver = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoveToFolderDiver == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_first_view;
      // Same presence-only check as the previous lookup; the result is dropped after the null
      // test.
      View dialogMoveToFolderFirstView = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoveToFolderFirstView == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_rv;
      RecyclerView folderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_title;
      // The title is required and type-checked but kept local, so it is not reachable through any
      // field of the binding.
      AppCompatTextView dialogMoveToFolderTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMoveToFolderTitle == null) {
        break missingId;
      }

      // Five of the seven found views are passed on; a root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new DialogMoveToFolderBinding((ConstraintLayout) rootView, addButton, cancelButton,
          closeButton, folderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
