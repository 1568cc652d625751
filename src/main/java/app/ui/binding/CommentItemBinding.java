/*
 * Checks that an inflated comment row carries the full set of avatar, name, time, content,
 * like-count, reply and more-button views. The static bind method looks up nineteen IDs in order
 * and stops at the first one missing. When every ID is found, the binding is built around the
 * LinearLayout root alone, so getRoot is the only view reference it offers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.bookdetail.FolderTextView;

import com.storyteller.app.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CommentItemBinding implements ViewBinding {
  /**
   * The only field; set from bind's argument and returned by getRoot.
   */
  public final LinearLayout rootView;

  /**
   * Accepts just the root; no child view is passed in or stored.
   */
  public CommentItemBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * A successful return means all nineteen IDs resolved under the root with the expected types.
   * The found views are then dropped, so callers needing a child must look it up again from
   * getRoot.
   */
  public static CommentItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.book_detail_desc_arrow;
      // ViewBindings.findChildViewById searches the root's children and their descendants only, so
      // a row whose root itself carries this ID still fails the check.
      ImageView bookDetailDescArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookDetailDescArrow == null) {
        break missingId;
      }

      id = R.id.cl_comment_content;
      ConstraintLayout clCommentContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCommentContent == null) {
        break missingId;
      }

      id = R.id.comment_item_author;
      AppCompatImageView commentItemAuthor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemAuthor == null) {
        break missingId;
      }

      id = R.id.comment_item_avatar;
      // CircleImageView comes from an image-view library; the view under comment_item_avatar must
      // be that class or a subclass, or the cast throws ClassCastException.
      CircleImageView commentItemAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemAvatar == null) {
        break missingId;
      }

      id = R.id.comment_item_avatar_fl;
      FrameLayout commentItemAvatarFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentItemAvatarFl == null) {
        break missingId;
      }

      id = R.id.comment_item_avatar_level;
      AppCompatImageView commentItemAvatarLevel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemAvatarLevel == null) {
        break missingId;
      }

      id = R.id.comment_item_comment;
      ConstraintLayout commentItemComment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentItemComment == null) {
        break missingId;
      }

      id = R.id.comment_item_content;
      // FolderTextView is an app widget type, so the view under comment_item_content must be
      // declared as that class for this cast to pass.
      FolderTextView commentItemContent = (FolderTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemContent == null) {
        break missingId;
      }

      id = R.id.comment_item_like_num;
      AppCompatTextView commentItemLikeNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemLikeNum == null) {
        break missingId;
      }

      id = R.id.comment_item_name;
      TextView commentItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemName == null) {
        break missingId;
      }

      id = R.id.comment_item_replay;
      // The reply block under comment_item_replay must be a RelativeLayout, while the reply
      // author, content, time and user-name views checked next are separate IDs looked up on their
      // own.
      RelativeLayout commentItemReplay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentItemReplay == null) {
        break missingId;
      }

      id = R.id.comment_item_replay_author_iv;
      AppCompatImageView commentItemReplayAuthorIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemReplayAuthorIv == null) {
        break missingId;
      }

      id = R.id.comment_item_replay_content;
      TextView commentItemReplayContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemReplayContent == null) {
        break missingId;
      }

      id = R.id.comment_item_replay_time;
      TextView commentItemReplayTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemReplayTime == null) {
        break missingId;
      }

      id = R.id.comment_item_replay_user_name;
      TextView commentItemReplayUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemReplayUserName == null) {
        break missingId;
      }

      id = R.id.comment_item_time;
      TextView commentItemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemTime == null) {
        break missingId;
      }

      id = R.id.comment_item_top_tag;
      AppCompatImageView commentItemTopTag = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (commentItemTopTag == null) {
        break missingId;
      }

      id = R.id.comment_more;
      // The view under comment_more must be an AppCompatImageButton or a subclass; a plain
      // ImageButton there throws ClassCastException.
      AppCompatImageButton commentMore = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = R.id.user_level_iv;
      AppCompatImageView userLevelIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userLevelIv == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only at run time, after all nineteen lookups have passed.
      return new CommentItemBinding((LinearLayout) rootView);
    }
    // Reached only through a break, so id names the first ID that was not found in lookup order.
    // getResourceName expands it to the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
