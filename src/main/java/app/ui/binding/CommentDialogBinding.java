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

import c1.a_2;
import kotlin.reflect.p_2;

/**
 * The root is a NestedScrollView. Nine IDs must resolve, and seven of the child views are kept as
 * fields.
 */
public final class CommentDialogBinding implements a_2 {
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
   * The parameter order (close, submit, title, input, loading, list, status) differs from the
   * field order. Positional callers must follow the parameters.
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
  public View b() {
    return rootView;
  }

  @NonNull
  public static CommentDialogBinding bind(@NonNull View rootView) {
    // Holds the ID under check. When a lookup yields null, the break leaves it set, so the error
    // names that view.
    int id;
    missingId: {
      id = R.id.btn_dialog_close;
      AppCompatImageButton closeButton = (AppCompatImageButton) p_2.h(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatTextView submitButton = (AppCompatTextView) p_2.h(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView titleView = (AppCompatTextView) p_2.h(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is applied here, so a view of any type with this ID passes.
      View divider = p_2.h(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_comment;
      AppCompatEditText commentInput = (AppCompatEditText) p_2.h(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.list_container;
      // Must be a FrameLayout. Any other type with this ID throws ClassCastException instead of
      // the missing-view error.
      FrameLayout listContainer = (FrameLayout) p_2.h(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) p_2.h(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView commentList = (RecyclerView) p_2.h(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) p_2.h(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new CommentDialogBinding((NestedScrollView) rootView, closeButton, submitButton,
          titleView, commentInput, loadingLayout, commentList, statusLayout);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
