/*
 * Gives typed access to the views of a chapter comment-editing panel rooted in a ScrollView. bind
 * looks up each required id beneath an already inflated root, stops at the first absent one and
 * reports its resource name, and otherwise hands the found views to the constructor. getRoot
 * returns that same ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.bookdetail.ScoreView;

import com.storyteller.app.R;

/**
 * Fields are final and set only by the constructor, so the binding cannot be repointed at new
 * views; bind again after re-inflating.
 */
public final class ChapterContentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView chaptersParagraphContent;

  @NonNull
  public final AppCompatImageView commentEditClose;

  @NonNull
  public final TextView commentEditCount;

  @NonNull
  public final EditText commentEditInput;

  @NonNull
  public final TextView commentEditSubmit;

  @NonNull
  public final ScoreView scoreView;

  public ChapterContentBinding(@NonNull ScrollView rootView,
      @NonNull TextView chaptersParagraphContent, @NonNull AppCompatImageView commentEditClose,
      @NonNull TextView commentEditCount, @NonNull EditText commentEditInput,
      @NonNull TextView commentEditSubmit, @NonNull ScoreView scoreView) {
    this.rootView = rootView;
    this.chaptersParagraphContent = chaptersParagraphContent;
    this.commentEditClose = commentEditClose;
    this.commentEditCount = commentEditCount;
    this.commentEditInput = commentEditInput;
    this.commentEditSubmit = commentEditSubmit;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Seven ids are checked in a fixed order starting with chapters_paragraph_content. The first
   * null result ends the search, so when several views are absent only the earliest one in this
   * order is reported.
   */
  @NonNull
  public static ChapterContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each break leaves id at the value that failed; for example, a layout lacking only
    // comment_edit_input passes the first four checks, and the message then names
    // comment_edit_input.
    missingId: {
      id = R.id.chapters_paragraph_content;
      TextView chaptersParagraphContent = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (chaptersParagraphContent == null) {
        break missingId;
      }

      id = R.id.comment_center_view;
      FrameLayout commentCenterView = ViewBindings.<FrameLayout>findChildViewById(rootView, id);
      if (commentCenterView == null) {
        break missingId;
      }

      id = R.id.comment_edit_close;
      AppCompatImageView commentEditClose = ViewBindings.<AppCompatImageView>findChildViewById(rootView, id);
      if (commentEditClose == null) {
        break missingId;
      }

      id = R.id.comment_edit_count;
      TextView commentEditCount = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (commentEditCount == null) {
        break missingId;
      }

      id = R.id.comment_edit_input;
      EditText commentEditInput = ViewBindings.<EditText>findChildViewById(rootView, id);
      if (commentEditInput == null) {
        break missingId;
      }

      id = R.id.comment_edit_submit;
      TextView commentEditSubmit = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (commentEditSubmit == null) {
        break missingId;
      }

      id = R.id.score_view;
      ScoreView scoreView = ViewBindings.<ScoreView>findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new ChapterContentBinding((ScrollView) rootView, chaptersParagraphContent,
          commentEditClose, commentEditCount, commentEditInput, commentEditSubmit, scoreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
