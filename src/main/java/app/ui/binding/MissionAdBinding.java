/*
 * Wraps a mission ad card from item_mission_ad_layout but keeps only its CardView root. inflate
 * creates the view and passes it to bind, which confirms that ten named children exist before
 * building the binding. None of those children is stored, so callers reach them through getRoot.
 * bind serves only to reject a layout that lacks any of them, throwing with the first missing id's
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LimitChronometer;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MissionAdBinding implements ViewBinding {
    public final CardView root;

    public MissionAdBinding(CardView root) {
        this.root = root;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflating with attachToRoot false lets parent supply layout parameters without adding the
     * view. It is added afterwards only when attachToParent is true, and then parent must not be
     * null.
     */
    public static MissionAdBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mission_ad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MissionAdBinding bind(final View rootView) {
        int id;
        // Each lookup sets id first, so after a failed lookup id always holds the first absent
        // view; later lookups are skipped.
        id = R.id.mission_ad_button_complete;
        AppCompatTextView complete = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (complete != null) {
            id = R.id.mission_ad_desc;
            AppCompatTextView desc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (desc != null) {
                id = R.id.mission_ad_desc_img;
                AppCompatImageView descImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (descImg != null) {
                    id = R.id.mission_ad_finish;
                    AppCompatTextView finish = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (finish != null) {
                        id = R.id.mission_ad_loading;
                        ConstraintLayout loading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (loading != null) {
                            id = R.id.mission_ad_name;
                            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (name != null) {
                                id = R.id.mission_ad_reload;
                                AppCompatTextView reload = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (reload != null) {
                                    id = R.id.mission_ad_timing;
                                    // The casts assume these widget types; a view with this id of
                                    // another class throws ClassCastException rather than the
                                    // missing-view error.
                                    LimitChronometer timing = (LimitChronometer) ViewBindings.findChildViewById(rootView, id);
                                    if (timing != null) {
                                        id = R.id.progress;
                                        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                        if (progress != null) {
                                            id = R.id.tv_loading;
                                            AppCompatTextView tvLoading = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvLoading != null) {
                                                // All ten children are found but discarded; only the
                                                // root, cast to CardView, is kept.
                                                return new MissionAdBinding((CardView) rootView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if progress is missing, eight checks pass, id holds R.id.progress, and
        // tv_loading is never searched.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
