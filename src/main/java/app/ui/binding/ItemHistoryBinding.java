/*
 * Binds one row of a history-word list: a ConstraintLayout root holding a word TextView and a
 * clear image. bind requires both children, checking the clear image first, and throws
 * NullPointerException naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class ItemHistoryBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final TextView wordText;

  public ItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clearButton, @NonNull TextView wordText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.wordText = wordText;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.item_history_clear;
      // If both children are missing, only item_history_clear is reported, since the lookup of the
      // word is never reached.
      AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.item_history_word;
      // Fetched as the base TextView type, so any TextView subclass with this id passes the cast.
      TextView wordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      // Both children were found; the root cast throws ClassCastException if the row root is not a
      // ConstraintLayout.
      return new ItemHistoryBinding((ConstraintLayout) rootView, clearButton, wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
