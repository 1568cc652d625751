/*
 * Closes the activity that hosts the captured comment fragment, letting any exit transition run
 * through ActivityCompat, and then records the click with the auto-track helper.
 */
package app.framework.common.ui.comment;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.support.NullChecks;

public final class CloseClickListener
implements View.OnClickListener {
    public final CommentFragment fragment;

    @Override
    public final void onClick(View view) {
        Fragment closingFragment = this.fragment;
        CommentFragment.Companion companion = CommentFragment.Companion;
        NullChecks.requireNotNullParam(closingFragment, "this$0");
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        ActivityCompat.finishAfterTransition(closingFragment.requireActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CloseClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }
}
