/*
 * Binds a comment dialog whose root is a NestedScrollView. It exposes the close and submit
 * buttons, the title, the comment input, a shimmer loading layout, the comment RecyclerView and a
 * StatusLayout. The static bind call checks nine child ids in sequence and stops at the first one
 * that is missing. A divider and a list container must be present but are not kept. Once bound,
 * callers reach the views only through the final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentDialogBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final ShimmerFrameLayout loadingLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The parameter order differs from the field order: submitButton and titleView come before
   * commentInput. Both are AppCompatTextView, so passing them the wrong way round would still
   * compile.
   */
  public CommentDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatTextView submitButton,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatEditText commentInput,
      @NonNull ShimmerFrameLayout loadingLayout, @NonNull RecyclerView commentList,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commentInput = commentInput;
    this.commentList = commentList;
    this.loadingLayout = loadingLayout;
    this.statusLayout = statusLayout;
    this.submitButton = submitButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; the error path below turns this id into a name.
    int id;
    missingId: {
      id = R.id.btn_dialog_close;
      AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatTextView submitButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Looked up as a plain View, so any widget type satisfies this check; the result is
      // discarded.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_comment;
      AppCompatEditText commentInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      // The container is cast to FrameLayout only to check that it exists; no field keeps it.
      id = R.id.list_container;
      FrameLayout listContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView commentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's positional order, not the order the views were
      // looked up in.
      return new CommentDialogBinding((NestedScrollView) rootView, closeButton, submitButton,
          titleView, commentInput, loadingLayout, commentList, statusLayout);
    }
    // Only reached by a break; the message names the first id from the sequence above that found
    // no view.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
