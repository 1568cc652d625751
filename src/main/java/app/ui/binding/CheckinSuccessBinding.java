/*
 * Binds the check-in success screen: a banner image, a button, recommendation and prize lists, a
 * recommendation group, a close icon and a title, all under a ConstraintLayout root. bind walks
 * nine required ids in a fixed nested order and builds the binding only after every one resolves,
 * so its fields are never null. Three of the nine, the background image, the content layout and
 * the divider line, must exist but are kept nowhere. With no inflate method, the caller supplies
 * an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CheckinSuccessBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ShapeableImageView bannerImage;

    public final TextView button;

    public final RecyclerView recommendList;

    public final ConstraintLayout recommendGroup;

    public final RecyclerView prizeList;

    public final AppCompatImageView closeView;

    public final AppCompatTextView titleView;

    public CheckinSuccessBinding(ConstraintLayout root,
            ShapeableImageView bannerImage, TextView button,
            RecyclerView recommendList,
            ConstraintLayout recommendGroup, RecyclerView prizeList,
            AppCompatImageView closeView, AppCompatTextView titleView) {
        this.root = root;
        this.bannerImage = bannerImage;
        this.button = button;
        this.recommendList = recommendList;
        this.recommendGroup = recommendGroup;
        this.prizeList = prizeList;
        this.closeView = closeView;
        this.titleView = titleView;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        return root;
    }

    public static CheckinSuccessBinding bind(final View rootView) {
        int id;
        // Each step overwrites id before its lookup. When any lookup returns null, the chain exits
        // with id still naming that view, and later views are never searched.
        id = R.id.checkin_success_banner_image;
        ShapeableImageView bannerImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (bannerImage != null) {
            id = R.id.checkin_success_button;
            TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.checkin_success_recommend;
                RecyclerView recommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recommendList != null) {
                    id = R.id.checkin_success_recommend_group;
                    ConstraintLayout recommendGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (recommendGroup != null) {
                        id = R.id.prize_list;
                        RecyclerView prizeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (prizeList != null) {
                            // The background is looked up only to confirm it exists; a layout
                            // missing it fails bind even though no field uses it.
                            id = R.id.success_bg;
                            AppCompatImageView bg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (bg != null) {
                                id = R.id.success_close_view;
                                AppCompatImageView closeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (closeView != null) {
                                    id = R.id.success_content_view;
                                    LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (content != null) {
                                        id = R.id.success_line;
                                        // The line is fetched as a plain View, so any view type
                                        // with this id satisfies the check.
                                        View line = ViewBindings.findChildViewById(rootView, id);
                                        if (line != null) {
                                            id = R.id.success_title;
                                            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (titleView != null) {
                                                // Only the root is cast here; a root that is not a
                                                // ConstraintLayout throws ClassCastException. The
                                                // child casts above fail the same way if an id names
                                                // a different widget type.
                                                return new CheckinSuccessBinding((ConstraintLayout) rootView,
                                                        bannerImage, button, recommendList, recommendGroup, prizeList, closeView,
                                                        titleView);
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
        // Example: if prize_list is missing, the four lookups after it never run, and the message
        // reads "Missing required view with ID: " followed by that id's package:type/name.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
