/*
 * Serves as one swipe-to-refresh callback for five screens and picks its reload steps by an
 * integer code fixed at construction. Codes 0 to 3 select the genre-more, discount, tag book list
 * and premium list fragments, and any other value is treated as the rewards fragment. The fragment
 * passed in must be the class its code expects, because each branch casts it and a mismatch throws
 * ClassCastException on refresh. Most branches re-enable load-more before asking the view model to
 * reload.
 */
package app.framework.common.ui.genre.more;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.ui.home.discount.DiscountFragment;
import app.framework.common.ui.home.discount.DiscountViewModel;
import app.framework.common.ui.home.tag.TagBookListFragment;
import app.framework.common.ui.payment.premium.PremiumListFragment;
import app.framework.common.ui.payment.premium.PremiumViewModel;
import app.framework.common.ui.rewards.RewardsFragment;

import app.ui.binding.MissionBinding;

/**
 * Swipe-to-refresh handler shared by several fragments; {@code type} selects which
 * fragment's refresh logic runs.
 */
public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int type;
    public final Fragment fragment;

    public FragmentRefreshListener(final Fragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        switch (type) {
            case 0: {
                GenreMoreFragment genreMoreFragment = (GenreMoreFragment) fragment;
                genreMoreFragment.getLoadMoreListener().setHasMoreData(true);
                genreMoreFragment.getViewModel().loadBooks();
                return;
            }
            case 1: {
                DiscountFragment discountFragment = (DiscountFragment) fragment;
                discountFragment.getLoadMoreListener().setHasMoreData(true);
                discountFragment.getController().resetLoadMoreState();
                DiscountViewModel viewModel = discountFragment.getViewModel();
                // Paging goes back to page 0, after the controller's load-more state is reset, so
                // loadBooks starts from the first page.
                viewModel.setPage(0);
                viewModel.loadBooks();
                return;
            }
            case 2: {
                TagBookListFragment tagBookListFragment = (TagBookListFragment) fragment;
                tagBookListFragment.scrollListener.setHasMoreData(true);
                tagBookListFragment.getViewModel().refresh();
                return;
            }
            case 3: {
                PremiumListFragment premiumListFragment = (PremiumListFragment) fragment;
                PremiumViewModel viewModel = premiumListFragment.getViewModel();
                // Clears the view model's disposables first, then requests page 0.
                viewModel.getDisposables().clear();
                viewModel.loadPage(0);
                return;
            }
            default: {
                // Turns the refresh indicator on through the binding before it resets load-more,
                // refreshes the controller data and binds missions again.
                RewardsFragment rewardsFragment = (RewardsFragment) fragment;
                ((MissionBinding) rewardsFragment.binding).refresh.setRefreshing(true);
                rewardsFragment.scrollListener.setHasMoreData(true);
                rewardsFragment.controller.refreshData();
                rewardsFragment.getViewModel().bindMissions();
                rewardsFragment.setMNext("");
                return;
            }
        }
    }
}
