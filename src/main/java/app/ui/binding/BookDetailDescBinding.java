/*
 * Looks up the description text, its arrow and two more children under a ConstraintLayout root,
 * and wraps the first two in an immutable holder. Every lookup must succeed before anything is
 * returned. The first missing id ends the search with a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.bookdetail.FolderTextView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/** Binds the views of the book detail description block. */
public final class BookDetailDescBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final FolderTextView desc;

  @NonNull public final ImageView arrow;

  public BookDetailDescBinding(
      @NonNull ConstraintLayout root, @NonNull FolderTextView desc, @NonNull ImageView arrow) {
    this.root = root;
    this.desc = desc;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BookDetailDescBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so the throw below can name exactly the view that was absent.
    int id;
    missingId:
    {
      id = R.id.book_detail_desc;
      FolderTextView desc = (FolderTextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // This child and the title below must be present for bind to succeed, yet neither is kept in
      // a field.
      id = R.id.book_detail_desc_ctl;
      ConstraintLayout bookDetailDescCtl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailDescCtl == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_title;
      TextView bookDetailDescTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailDescTitle == null) {
        break missingId;
      }

      // If the root is some other layout type, this cast throws ClassCastException rather than the
      // NullPointerException below.
      return new BookDetailDescBinding((ConstraintLayout) rootView, desc, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
