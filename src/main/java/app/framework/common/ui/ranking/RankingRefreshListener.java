/*
 * Handles pull-to-refresh on the ranking list. It turns the refresh spinner on, then picks between
 * a full ranking load and reloading the first page, depending on what the adapter holds.
 */
package app.framework.common.ui.ranking;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.RankingFragmentBinding;

import java.util.Collection;

import app.support.NullChecks;

public final class RankingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RankingFragment fragment;

    public RankingRefreshListener(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        RankingFragment rankingFragment = this.fragment;
        RankingFragment.Companion companion = RankingFragment.Companion;
        ViewBinding binding = rankingFragment.binding;
        NullChecks.checkNotNull(binding);
        ((RankingFragmentBinding) binding).rankingRefresh.setRefreshing(true);
        Collection data = rankingFragment.getAdapter().getData();
        boolean empty = false;
        // A null collection counts as empty, the same as one with zero items. For example, null or
        // an empty list gives loadRankings, while 20 shown items give loadPage(1).
        if (data == null || data.isEmpty()) {
            empty = true;
        }
        // Nothing listed yet: load the ranking; otherwise reload the first page.
        if (empty) {
            rankingFragment.getViewModel().loadRankings(rankingFragment.getSectionName());
        } else {
            rankingFragment.loadPage(1);
        }
    }
}
