/*
 * Holds typed references to the child views of one inflated layout and builds them through a
 * single lookup path. bind searches beneath the given root for each required id in a fixed order.
 * It stops at the first lookup that comes back null and throws an error naming that view.
 * Otherwise it casts the root to LinearLayout and passes everything to the constructor, whose
 * fields stay final. getRoot hands that root back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The reader's paragraph-comment panel (comment_float_frag): a LinearLayout root and nine views,
 * all required.
 */
public final class CommentFloatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout inputGroup;

  @NonNull
  public final AppCompatTextView inputTrigger;

  @NonNull
  public final LinearLayout realInputGroup;

  @NonNull
  public final AppCompatEditText commentEdit;

  @NonNull
  public final AppCompatTextView commentPost;

  private CommentFloatBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleView, @NonNull AppCompatImageView closeButton, @NonNull StatusLayout statusLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout inputGroup, @NonNull AppCompatTextView inputTrigger, @NonNull LinearLayout realInputGroup, @NonNull AppCompatEditText commentEdit, @NonNull AppCompatTextView commentPost) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.statusLayout = statusLayout;
    this.recyclerView = recyclerView;
    this.inputGroup = inputGroup;
    this.inputTrigger = inputTrigger;
    this.realInputGroup = realInputGroup;
    this.commentEdit = commentEdit;
    this.commentPost = commentPost;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from bind, this is the same object bind received, kept under its
    // LinearLayout type and widened back to View here.
    return rootView;
  }

  @NonNull
  public static CommentFloatBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the error.
    int id;
    // A labeled block: each break jumps past the return to the throw below, with id still holding
    // the lookup that failed. The block cannot end any other way because its last statement
    // returns.
    missingId: {
      id = R.id.comment_float_title;
      // findChildViewById's result type is inferred from the local variable, so a view of another
      // class at this id throws ClassCastException here instead of being reported as missing.
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.comment_float_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comment_float_status;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.comment_float_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.comment_float_input_group;
      LinearLayout inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.comment_float_input_trigger;
      AppCompatTextView inputTrigger = ViewBindings.findChildViewById(rootView, id);
      if (inputTrigger == null) {
        break missingId;
      }

      id = R.id.comment_float_real_input_group;
      LinearLayout realInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (realInputGroup == null) {
        break missingId;
      }

      id = R.id.comment_float_edit;
      AppCompatEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.comment_float_post;
      AppCompatTextView commentPost = ViewBindings.findChildViewById(rootView, id);
      if (commentPost == null) {
        break missingId;
      }

      // Runs only after all nine lookups return non-null. The root cast comes last, so a root that
      // is not a LinearLayout throws ClassCastException only once every child was found.
      return new CommentFloatBinding((LinearLayout) rootView, titleView, closeButton, statusLayout, recyclerView, inputGroup, inputTrigger, realInputGroup, commentEdit, commentPost);
    }
    // Example: if comment_float_edit is absent, id was last set to R.id.comment_float_edit, so its
    // resource name goes into the message. An id that does not resolve makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
