/*
 * Binds a CardView dialog whose children are a cancel button, a check button, a cover image, a
 * description and a title. bind finds all five by id in order and returns a binding only when each
 * exists; otherwise it throws naming the first absent one. No inflate method is offered, so the
 * caller inflates the layout first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DialogUserActionBinding implements ViewBinding {
    public final CardView root;

    public final TextView cancelButton;

    public final TextView checkButton;

    public final AppCompatImageView coverView;

    public final TextView descView;

    public final TextView titleView;

    public DialogUserActionBinding(CardView root, TextView cancelButton,
            TextView checkButton, AppCompatImageView coverView,
            TextView descView, TextView titleView) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.checkButton = checkButton;
        this.coverView = coverView;
        this.descView = descView;
        this.titleView = titleView;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        return root;
    }

    public static DialogUserActionBinding bind(final View rootView) {
        int id;
        // Every view looked up is stored in a field, so the order only decides which missing id is
        // reported when several are absent.
        id = R.id.dialog_action_cancel;
        TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.dialog_action_check;
            TextView checkButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkButton != null) {
                id = R.id.user_action_cover;
                AppCompatImageView coverView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (coverView != null) {
                    id = R.id.user_action_desc;
                    TextView descView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (descView != null) {
                        id = R.id.user_action_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            // Fails with ClassCastException if the root is not a CardView, before
                            // any field is set.
                            return new DialogUserActionBinding((CardView) rootView, cancelButton, checkButton, coverView, descView, titleView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's id, which
        // getResourceName turns into readable text.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
