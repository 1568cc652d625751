/*
 * Checks a comment-summary layout and wraps only its root. bind requires five child views to be
 * present, checked in a fixed order, yet the resulting binding exposes nothing but the
 * ConstraintLayout root through rootView and getRoot. A missing view makes bind throw a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class BookDetailCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BookDetailCommentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_detail_comment_all;
      LinearLayoutCompat bookDetailCommentAll = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailCommentAll == null) {
        break missingId;
      }

      id = R.id.detail_comment_all;
      TextView detailCommentAll = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentAll == null) {
        break missingId;
      }

      id = R.id.detail_comment_book_score;
      TextView detailCommentBookScore = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentBookScore == null) {
        break missingId;
      }

      id = R.id.detail_comment_book_score_unit;
      TextView detailCommentBookScoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentBookScoreUnit == null) {
        break missingId;
      }

      // The root is cast after four lookups have passed and before the last one. A root of another
      // type therefore fails with ClassCastException even if detail_comment_peoples is also
      // missing.
      ConstraintLayout detailCommentScoreRoot = (ConstraintLayout) rootView;

      id = R.id.detail_comment_peoples;
      // The view must be an AppCompatTextView or a subclass, since the generic lookup result is
      // cast on assignment.
      AppCompatTextView detailCommentPeoples = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentPeoples == null) {
        break missingId;
      }

      return new BookDetailCommentBinding(detailCommentScoreRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
