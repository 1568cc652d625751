/*
 * Gives typed access to the text and image views of an activity-center card from
 * item_mission_active_center_layout. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child by id in a fixed order and returns a binding only when all of them
 * are found. Otherwise it throws naming the first missing view, so a caller never holds a partly
 * filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActCenterItemBinding implements ViewBinding {
    public final CircularRevealCardView root;

    public final TextView expiredView;

    public final ImageView imageView;

    public final TextView ongoingView;

    public final TextView timeView;

    public final TextView titleView;

    public ActCenterItemBinding(CircularRevealCardView root, TextView expiredView,
            ImageView imageView, TextView ongoingView, TextView timeView,
            TextView titleView) {
        this.root = root;
        this.expiredView = expiredView;
        this.imageView = imageView;
        this.ongoingView = ongoingView;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * The inflater gets attachToRoot false, so the parent only supplies layout parameters. The
     * view is then added by hand when attachToParent is true, which needs a non-null parent.
     */
    public static ActCenterItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mission_active_center_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActCenterItemBinding bind(final View rootView) {
        int id;
        // id tracks the current lookup, so when the chain falls through it still holds the first
        // id that was not found.
        id = R.id.item_actcenter_cl;
        // The layout found here and the line card below are required but not stored: a layout
        // lacking either still makes bind throw.
        ConstraintLayout cl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (cl != null) {
            id = R.id.item_actcenter_expired;
            TextView expiredView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredView != null) {
                id = R.id.item_actcenter_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.item_actcenter_line;
                    CardView line = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (line != null) {
                        id = R.id.item_actcenter_ongoing;
                        TextView ongoingView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (ongoingView != null) {
                            id = R.id.item_actcenter_time;
                            TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (timeView != null) {
                                id = R.id.item_actcenter_title;
                                TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleView != null) {
                                    // A root that is not a CircularRevealCardView fails this cast
                                    // with ClassCastException instead of the missing-view error.
                                    return new ActCenterItemBinding((CircularRevealCardView) rootView, expiredView, imageView, ongoingView, timeView, titleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with item_actcenter_image absent, id holds that id here and getResourceName
        // gives its full package:type/name text for the message.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
