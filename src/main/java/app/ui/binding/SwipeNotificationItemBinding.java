/*
 * Binds a notification list item whose root is a swipe menu layout around a content area, a delete
 * action, a shadow mask, message texts and a selection checkbox. bind checks eight children in
 * order, then reuses the root as the swipe menu. It returns a binding holding eight views plus the
 * root. A missing child stops the chain with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class SwipeNotificationItemBinding implements ViewBinding {
  /**
   * Holds the same object as swipeMenu, since both come from the view given to bind.
   */
  public final SwipeMenuLayout rootView;

  public final FrameLayout btnDelete;

  public final FrameLayout flShadowMask;

  public final TextView itemMessageDesc;

  public final AppCompatTextView itemMessageHint;

  public final TextView itemMessageTimeStamp;

  public final TextView itemMessageTitle;

  public final AppCompatCheckBox itemNotificationCheckbox;

  /**
   * Not a separate child: bind fills it with the root, so it aliases rootView.
   */
  public final SwipeMenuLayout swipeMenu;

  /**
   * Assigns the given views without checks. bind is the path that guarantees each one is non-null
   * and was found in the layout.
   */
  public SwipeNotificationItemBinding(SwipeMenuLayout rootView,
      FrameLayout btnDelete, FrameLayout flShadowMask,
      TextView itemMessageDesc, AppCompatTextView itemMessageHint,
      TextView itemMessageTimeStamp, TextView itemMessageTitle,
      AppCompatCheckBox itemNotificationCheckbox,
      SwipeMenuLayout swipeMenu) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.flShadowMask = flShadowMask;
    this.itemMessageDesc = itemMessageDesc;
    this.itemMessageHint = itemMessageHint;
    this.itemMessageTimeStamp = itemMessageTimeStamp;
    this.itemMessageTitle = itemMessageTitle;
    this.itemNotificationCheckbox = itemNotificationCheckbox;
    this.swipeMenu = swipeMenu;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SwipeNotificationItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_delete;
      FrameLayout btnDelete = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The content container is required for a successful bind even though the constructor does
      // not receive it.
      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_shadow_mask;
      FrameLayout flShadowMask = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flShadowMask == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      TextView itemMessageDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMessageDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView itemMessageHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMessageHint == null) {
        break missingId;
      }

      id = R.id.item_message_time_stamp;
      TextView itemMessageTimeStamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMessageTimeStamp == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      TextView itemMessageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemMessageTitle == null) {
        break missingId;
      }

      id = R.id.item_notification_checkbox;
      AppCompatCheckBox itemNotificationCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationCheckbox == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so this step has no id to report. It
      // throws ClassCastException instead if the root is not a SwipeMenuLayout.
      SwipeMenuLayout swipeMenu = (SwipeMenuLayout) rootView;

      // The root is cast again here, and by now the earlier cast has succeeded, so this one cannot
      // fail.
      return new SwipeNotificationItemBinding((SwipeMenuLayout) rootView, btnDelete, flShadowMask,
          itemMessageDesc, itemMessageHint, itemMessageTimeStamp, itemMessageTitle,
          itemNotificationCheckbox, swipeMenu);
    }
    // id keeps its last assignment. If item_message_hint is the first missing view, for example,
    // the two later text views and the checkbox go unsearched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
