/*
 * Binds a ConstraintLayout-rooted vote-ticket layout but keeps only the root as a field. bind
 * still requires three child views to exist, checking them in order and throwing for the first one
 * missing, so a layout lacking any of them fails at bind time rather than later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class BookVoteTicketBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  public BookVoteTicketBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookVoteTicketBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.book_detail_vote_ticket;
      // The three lookups serve only as presence and type checks; the found views stay local and
      // are not passed to the constructor.
      AppCompatTextView bookDetailVoteTicket =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailVoteTicket == null) {
        break missingId;
      }

      id = R.id.book_vote_title;
      TextView bookVoteTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookVoteTitle == null) {
        break missingId;
      }

      id = R.id.ticket_num;
      AppCompatTextView ticketNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ticketNum == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type.
      return new BookVoteTicketBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
