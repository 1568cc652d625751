/*
 * Runs the pull-to-refresh action for one of three fragments, chosen by kind_. Kind 0 resubmits an
 * empty query on ActivityCenterFragment, 1 calls fetchData on SubRecommendFragment, and any other
 * value clears the SubscribeRecordFragment view model's disposables and loads page 0. Unlike the
 * matching retry clicks in ActivityCenterClickListener, no path here resets a state helper or
 * records a click.
 */
package app.framework.common.ui.activitycenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.NullChecks;

import app.framework.common.BaseFragment;
import app.framework.common.ui.home.recommend.SubRecommendFragment;
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment;
import app.framework.common.ui.subscribe.record.SubscribeRecordViewModel;

public final class ActivityCenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind_;
    public final BaseFragment owner_;

    @Override
    public final void onRefresh() {
        switch (this.kind_) {
            case 0:
                ActivityCenterFragment activityCenterFragment = (ActivityCenterFragment) this.owner_;
                NullChecks.requireNotNullParam(activityCenterFragment, "this$0");
                activityCenterFragment.getViewModel().submitQuery("");
                return;
            case 1:
                SubRecommendFragment subRecommendFragment = (SubRecommendFragment) this.owner_;
                SubRecommendFragment.Companion subRecommendCompanion = SubRecommendFragment.Companion;
                NullChecks.requireNotNullParam(subRecommendFragment, "this$0");
                subRecommendFragment.getViewModel().fetchData();
                return;
            default:
                SubscribeRecordFragment subscribeRecordFragment = (SubscribeRecordFragment) this.owner_;
                NullChecks.requireNotNullParam(subscribeRecordFragment, "this$0");
                SubscribeRecordViewModel viewModel = subscribeRecordFragment.getViewModel();
                // Clearing comes before loadPage(0), so subscriptions held from earlier pages are
                // dropped first.
                viewModel.disposables.clear();
                viewModel.loadPage(0);
                return;
        }
    }

    /**
     * owner_ must be the fragment type its kind expects; a mismatch fails with ClassCastException
     * when a refresh fires.
     */
    public ActivityCenterRefreshListener(BaseFragment baseFragment, int kind) {
        this.kind_ = kind;
        this.owner_ = baseFragment;
    }
}
