/*
 * Binds the dialog popup layout: bind looks for the one required child view under a
 * ConstraintLayout root, then returns a holder for both views, or throws an exception naming the
 * id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.AreaClickView;

import com.storyteller.app.R;

public final class DialogPopupBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AreaClickView dialogPopupActCover;

  public DialogPopupBinding(ConstraintLayout rootView,
      AreaClickView dialogPopupActCover) {
    this.rootView = rootView;
    this.dialogPopupActCover = dialogPopupActCover;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * A labeled block acts as a jump: a failed lookup breaks past the return, and id still holds the
   * failing resource so the message can name it. If rootView is not a ViewGroup, findChildViewById
   * finds nothing and this throws.
   */
  public static DialogPopupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_popup_act_cover;
      AreaClickView dialogPopupActCover = ViewBindings.findChildViewById(rootView, id);
      if (dialogPopupActCover == null) {
        break missingId;
      }

      return new DialogPopupBinding((ConstraintLayout) rootView, dialogPopupActCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
