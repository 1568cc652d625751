/*
 * Handles clicks in the ranking fragment, with two actions chosen by kind. Kind 0 asks the view
 * model to load rankings for the fragment's section name. Any other kind closes the hosting
 * activity with finishAfterTransition, which plays an exit transition if one is set. Both branches
 * report the click to Sensors analytics after acting.
 */
package app.framework.common.ui.ranking;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class RankingClickListener implements View.OnClickListener {
    public final int kind;
    public final RankingFragment fragment;

    public RankingClickListener(RankingFragment rankingFragment, int kind) {
        this.kind = kind;
        this.fragment = rankingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RankingFragment rankingFragment = this.fragment;
                RankingFragment.Companion companion = RankingFragment.Companion;
                // The section name is read at click time, so the load uses whatever section the
                // fragment holds then.
                rankingFragment.getViewModel().loadRankings(rankingFragment.getSectionName());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                Fragment rankingFragment2 = this.fragment;
                RankingFragment.Companion companion2 = RankingFragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                ActivityCompat.finishAfterTransition(rankingFragment2.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
