/*
 * Binds a dialog layout whose root is a FrameLayout. bind finds two action texts, a cover image, a
 * description and a title, and uses the root itself as standardLayout. The constructor receives
 * the root twice, once as rootView and once as standardLayout, so both fields refer to one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogActionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView dialogActionCancel;

    @NonNull
    public final TextView dialogActionCheck;

    /**
     * Same object as rootView, since bind passes the root in both the first and fourth constructor
     * positions.
     */
    @NonNull
    public final FrameLayout standardLayout;

    @NonNull
    public final AppCompatImageView userActionCover;

    @NonNull
    public final TextView userActionDesc;

    @NonNull
    public final TextView userActionTitle;

    /**
     * Stored by position: createdTextView becomes dialogActionCancel, destroyedTextView becomes
     * dialogActionCheck and currentView becomes standardLayout.
     */
    public DialogActionBinding(@NonNull FrameLayout viewHandle,
                               @NonNull TextView createdTextView,
                               @NonNull TextView destroyedTextView,
                               @NonNull FrameLayout currentView,
                               @NonNull AppCompatImageView userActionCover,
                               @NonNull TextView userActionDesc,
                               @NonNull TextView userActionTitle) {
        this.rootView = viewHandle;
        this.dialogActionCancel = createdTextView;
        this.dialogActionCheck = destroyedTextView;
        this.standardLayout = currentView;
        this.userActionCover = userActionCover;
        this.userActionDesc = userActionDesc;
        this.userActionTitle = userActionTitle;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogActionBinding bind(@NonNull View rootView) {
        int id = R.id.dialog_action_cancel;
        TextView dialogActionCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_action_cancel);
        if (dialogActionCancel != null) {
            id = R.id.dialog_action_check;
            TextView dialogActionCheck = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_action_check);
            if (dialogActionCheck != null) {
                // The root is cast here, before the remaining lookups and while id still names
                // dialog_action_check. A root that is not a FrameLayout throws ClassCastException
                // at this point instead of reaching the cover, description and title checks.
                FrameLayout standardLayout = (FrameLayout) rootView;
                id = R.id.user_action_cover;
                AppCompatImageView userActionCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.user_action_cover);
                if (userActionCover != null) {
                    id = R.id.user_action_desc;
                    TextView userActionDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_action_desc);
                    if (userActionDesc != null) {
                        id = R.id.user_action_title;
                        TextView userActionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_action_title);
                        if (userActionTitle != null) {
                            return new DialogActionBinding(standardLayout, dialogActionCancel, dialogActionCheck, standardLayout, userActionCover, userActionDesc, userActionTitle);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message uses the full resource name of the
        // ID tried last, for example user_action_desc when only the description is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
