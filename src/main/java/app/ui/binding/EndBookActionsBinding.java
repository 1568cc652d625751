/*
 * Gives typed access to the gift, share and vote image buttons of an end-of-book action bar rooted
 * in a ConstraintLayout. bind checks four ids in order and returns a binding only when all of them
 * are found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EndBookActionsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView sendGiftButton;

  public final AppCompatImageView shareButton;

  public final AppCompatImageView voteButton;

  public EndBookActionsBinding(ConstraintLayout rootView,
      AppCompatImageView sendGiftButton, AppCompatImageView shareButton,
      AppCompatImageView voteButton) {
    this.rootView = rootView;
    this.sendGiftButton = sendGiftButton;
    this.shareButton = shareButton;
    this.voteButton = voteButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static EndBookActionsBinding bind(View rootView) {
    int id;
    missingId: {
      // The gift text view must exist for bind to succeed, but no field exposes it, so code that
      // needs it has to search rootView itself.
      id = R.id.end_book_gift_tv;
      AppCompatTextView endBookGiftTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (endBookGiftTv == null) {
        break missingId;
      }

      id = R.id.end_book_send_gift;
      AppCompatImageView sendGiftButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.end_book_share;
      AppCompatImageView shareButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.end_book_vote;
      AppCompatImageView voteButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so rootView must itself be a ConstraintLayout.
      return new EndBookActionsBinding((ConstraintLayout) rootView, sendGiftButton, shareButton,
          voteButton);
    }
    // Reached only by a break. For example, a missing end_book_share leaves id at
    // R.id.end_book_share for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
