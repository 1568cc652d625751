/*
 * Binds a notice dialog layout whose root is a ConstraintLayout, exposing its close image, check
 * box and right-hand button text. bind requires seven children to exist, keeps three of them, and
 * throws naming the first absent ID in lookup order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NoticeDialog implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeButton;

  public final CheckBox checkBox;

  public final TextView rightButton;

  public NoticeDialog(ConstraintLayout rootView, ImageView closeButton,
      CheckBox checkBox, TextView rightButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.checkBox = checkBox;
    this.rightButton = rightButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups of kept and dropped views are interleaved: iv_notify_top, ll_container, notice_content
   * and notice_title are checked only for presence. If notice_content is absent, for example,
   * closeButton and checkBox have already been found, but id names notice_content when the
   * exception is thrown.
   */
  public static NoticeDialog bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_notify_top;
      AppCompatImageView ivNotifyTop = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyTop == null) {
        break missingId;
      }

      id = R.id.ll_container;
      // This ConstraintLayout is found among the children and is separate from the root, which is
      // cast at the end.
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.notice_check;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.notice_content;
      TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_tips_right_btn;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      return new NoticeDialog((ConstraintLayout) rootView, closeButton, checkBox, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
