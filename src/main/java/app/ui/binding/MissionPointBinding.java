/*
 * Wraps an inflated mission layout. bind checks four child ids in a fixed order and keeps two of
 * them, plus the root, in final fields. If a child cannot be found, bind throws
 * NullPointerException naming the first missing id. The constructor stores its arguments without
 * checks, so only bind ensures the views exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Keeps the root, the mission name text and the point-store image.
 */
public final class MissionPointBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView missionDailyName;

    @NonNull
    public final ShapeableImageView missionPointStoreView;

    public MissionPointBinding(@NonNull ConstraintLayout viewHandle,
                                @NonNull TextView missionDailyName,
                                @NonNull ShapeableImageView missionPointStoreView) {
        this.rootView = viewHandle;
        this.missionDailyName = missionDailyName;
        this.missionPointStoreView = missionPointStoreView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MissionPointBinding bind(@NonNull View rootView) {
        // mission_daily_button and mission_point_store are required but not stored; callers that
        // need them must look them up on the root.
        int id = R.id.mission_daily_button;
        // A view with this id that is not a ConstraintLayout throws ClassCastException here
        // instead of the missing-view error.
        if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.mission_daily_button)) != null) {
            id = R.id.mission_daily_name;
            TextView missionDailyName = (TextView) ViewBindings.findChildViewById(rootView, R.id.mission_daily_name);
            if (missionDailyName != null) {
                id = R.id.mission_point_store;
                if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.mission_point_store)) != null) {
                    id = R.id.mission_point_store_view;
                    ShapeableImageView missionPointStoreView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.mission_point_store_view);
                    if (missionPointStoreView != null) {
                        // The root must be a ConstraintLayout, otherwise ClassCastException.
                        return new MissionPointBinding((ConstraintLayout) rootView, missionDailyName, missionPointStoreView);
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the int id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
