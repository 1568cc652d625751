/*
 * Handles a swipe-to-refresh on one of three screens, chosen by kind and the fragment passed in.
 * Kind 0 reloads the exclusive page: it shows the spinner, re-enables paging, refreshes the
 * controller, and reloads channels and more items. Kind 1 reloads the payment log, and any other
 * kind reloads the batch-subscribe log, each from page 0 after clearing its disposables. The
 * fragment must have the type its kind expects, or the cast fails.
 */
package app.framework.common.ui.exclusive;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.BaseFragment;
import app.framework.common.ui.home.HomeController;
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;
import app.framework.common.ui.payment.log.PaymentLogFragment;
import app.framework.common.ui.payment.log.PaymentLogViewModel;
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment;
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeViewModel;

import app.support.NullChecks;

import app.ui.binding.HomePageBinding;

public final class ExclusiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final BaseFragment fragment;

    public ExclusiveRefreshListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        switch (this.kind) {
            case 0:
                ExclusiveFragment exclusiveFragment = (ExclusiveFragment) this.fragment;
                ExclusiveFragment.Companion companion = ExclusiveFragment.Companion;
                NullChecks.requireNotNullParam(exclusiveFragment, "this$0");
                androidx.viewbinding.ViewBinding viewBinding = exclusiveFragment.getBinding();
                NullChecks.requireNonNull(viewBinding);
                ((HomePageBinding) viewBinding).homePageRefresh.setRefreshing(true);
                LoadMoreRecyclerViewScrollListener loadMoreRecyclerViewScrollListener = exclusiveFragment.loadMoreListener;
                // The load-more listener and the controller must already be set up; if either is
                // still null, the method throws instead of refreshing.
                if (loadMoreRecyclerViewScrollListener != null) {
                    // Paging is re-enabled before the data is reset, so a list that had reached
                    // its end can load again.
                    loadMoreRecyclerViewScrollListener.setHasMoreData(true);
                    HomeController homeController = exclusiveFragment.controller;
                    if (homeController != null) {
                        homeController.refreshData();
                        ExclusiveViewModel viewModel = exclusiveFragment.getViewModel();
                        viewModel.resetChannels();
                        viewModel.loadChannels(true);
                        // The books cleared above ("You May Also Like") come again from their first page.
                        exclusiveFragment.loadMore();
                        return;
                    }
                    NullChecks.throwUninitialized("exclusiveController");
                    throw null;
                }
                NullChecks.throwUninitialized("loadMoreListener");
                throw null;
            case 1:
                PaymentLogFragment paymentLogFragment = (PaymentLogFragment) this.fragment;
                NullChecks.requireNotNullParam(paymentLogFragment, "this$0");
                PaymentLogViewModel viewModel2 = paymentLogFragment.getViewModel();
                // The view model's disposables are cleared before loadOrders(0), so the reload
                // starts with none of the earlier subscriptions held there.
                viewModel2.disposables.clear();
                viewModel2.loadOrders(0);
                return;
            // Any kind other than 0 or 1 ends up here, so the fragment must then be a
            // BatchSubscribeLogFragment; it repeats the payment-log steps with loadPage(0).
            default:
                BatchSubscribeLogFragment batchSubscribeLogFragment = (BatchSubscribeLogFragment) this.fragment;
                BatchSubscribeLogFragment.Companion companion2 = BatchSubscribeLogFragment.Companion;
                NullChecks.requireNotNullParam(batchSubscribeLogFragment, "this$0");
                BatchSubscribeViewModel viewModel3 = batchSubscribeLogFragment.getViewModel();
                viewModel3.getDisposables().clear();
                viewModel3.loadPage(0);
                return;
        }
    }
}
