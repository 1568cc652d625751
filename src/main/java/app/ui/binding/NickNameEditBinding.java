/*
 * Binds a nickname edit screen rooted at a CoordinatorLayout. bind requires an EditText, a save
 * TextView, a Toolbar and an AppBarLayout, checked in that order, and throws at the first one it
 * cannot find. It keeps the first three views and the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NickNameEditBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final EditText nickName;

    public final TextView save;

    public final Toolbar toolbar;

    public NickNameEditBinding(CoordinatorLayout rootView, EditText nickName, TextView save,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.nickName = nickName;
        this.save = save;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * A found view of the wrong class fails at its cast with a ClassCastException, not the
     * NullPointerException at the end.
     */
    public static NickNameEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ex_nick_name;
            EditText nickName = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.save;
            TextView save = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This id is read from the com.yalantis.ucrop R class rather than the app's own, so
            // the lookup uses the integer that class assigns to topPanel. The AppBarLayout must be
            // present for bind to return, even though no field keeps it.
            id = com.yalantis.ucrop.R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws after all four lookups
            // have passed.
            return new NickNameEditBinding((CoordinatorLayout) rootView, nickName, save, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
