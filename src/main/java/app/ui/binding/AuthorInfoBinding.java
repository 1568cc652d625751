/*
 * Holds typed references to the views of an author-info layout whose root is a ConstraintLayout.
 * The static bind method finds each required child under a given root by resource ID, and it
 * throws at the first one that is absent. When every child is found, it builds the binding in one
 * step, and the final fields keep the binding tied to that one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class AuthorInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat followContainer;

  @NonNull
  public final AppCompatImageView followIcon;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final TextView bookStatusDesc;

  public AuthorInfoBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayoutCompat followContainer,
      @NonNull final AppCompatImageView followIcon, @NonNull final TextView followText,
      @NonNull final TextView bookStatus, @NonNull final TextView bookStatusDesc) {
    this.rootView = rootView;
    this.followContainer = followContainer;
    this.followIcon = followIcon;
    this.followText = followText;
    this.bookStatus = bookStatus;
    this.bookStatusDesc = bookStatusDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorInfoBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // The labeled block has two exits. The return runs once every lookup succeeds. A break leaves
    // id set to the ID that just failed, and the code after the block uses it for the message.
    missingId: {
      // id is set before each lookup, so on a break it still names the view that was not found.
      // For example, with book_status absent, the first three lookups pass and the message ends in
      // id/book_status.
      id = R.id.author_follow;
      LinearLayoutCompat followContainer = ViewBindings.findChildViewById(rootView, id);
      if (followContainer == null) {
        break missingId;
      }

      id = R.id.author_follow_iv;
      AppCompatImageView followIcon = ViewBindings.findChildViewById(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.author_follow_tv;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.book_status;
      TextView bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.book_status_desc;
      TextView bookStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookStatusDesc == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, even after every child was found.
      return new AuthorInfoBinding((ConstraintLayout) rootView, followContainer, followIcon,
          followText, bookStatus, bookStatusDesc);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
