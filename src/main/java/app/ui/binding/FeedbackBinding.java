/*
 * Binds a screen rooted at a CoordinatorLayout. bind requires an app bar and a container
 * FrameLayout to exist, then stores two action TextViews and the toolbar with the root. The app
 * bar and container are checked but not kept, so the binding gives no access to them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding with a CoordinatorLayout root, which getRoot() returns.
 */
public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TextView feedbackAction;

    @NonNull
    public final TextView feedbackActionMine;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters map by position: showGoneAction becomes feedbackAction and showGoneContainer
     * becomes feedbackActionMine.
     */
    public FeedbackBinding(@NonNull CoordinatorLayout viewHandle,
                           @NonNull TextView showGoneAction,
                           @NonNull TextView showGoneContainer,
                           @NonNull Toolbar toolbar) {
        this.rootView = viewHandle;
        this.feedbackAction = showGoneAction;
        this.feedbackActionMine = showGoneContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // Checks start with the two views that are not stored. A layout missing appbar_layout
        // fails on that ID before any field view is looked up.
        int id = R.id.appbar_layout;
        if (((AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appbar_layout)) != null) {
            id = R.id.container;
            if (((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container)) != null) {
                id = R.id.feedback_action;
                TextView feedbackAction = (TextView) ViewBindings.findChildViewById(rootView, R.id.feedback_action);
                if (feedbackAction != null) {
                    id = R.id.feedback_action_mine;
                    TextView feedbackActionMine = (TextView) ViewBindings.findChildViewById(rootView, R.id.feedback_action_mine);
                    if (feedbackActionMine != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            // The root is cast to CoordinatorLayout only after all five lookups
                            // succeed, so a different root class throws ClassCastException here.
                            return new FeedbackBinding((CoordinatorLayout) rootView, feedbackAction, feedbackActionMine, toolbar);
                        }
                    }
                }
            }
        }
        // id holds the last ID tried, for example R.id.feedback_action_mine if only that view is
        // missing. getResourceName expands it for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
