/*
 * Wraps an inflated notification card and keeps its button text, icon and message text. The static
 * bind method requires three IDs in order and then casts the root to MaterialCardView, which
 * getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NotifierViewBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final TextView buttonView;

  public final ImageView iconView;

  public final TextView messageView;

  public NotifierViewBinding(MaterialCardView rootView, TextView buttonView,
      ImageView iconView, TextView messageView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.iconView = iconView;
    this.messageView = messageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches only the card's children and their descendants. A
   * missing ID breaks out of the labeled block with id naming that view.
   */
  public static NotifierViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.notifier_view_button;
      TextView buttonView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.notifier_view_icon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.notifier_view_message;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The MaterialCardView cast is checked only at run time and throws ClassCastException for
      // any other root type.
      return new NotifierViewBinding((MaterialCardView) rootView, buttonView, iconView,
          messageView);
    }
    // id is the first of the three IDs not found; getResourceName turns it into its
    // package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
