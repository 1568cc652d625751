/*
 * Handles pull-to-refresh for three fragments: the home page, the home "more" page and an external
 * web page, chosen by the type given at construction. onRefresh casts fragment to the class
 * matching type, so a mismatched pair fails with ClassCastException. The home path shows the
 * spinner, re-enables paging, refreshes the controller and reloads books. The "more" path only
 * asks its view model to fetch again. The web path resets and shows its progress bar, reloads the
 * page and hides the swipe spinner.
 */
package app.framework.common.ui.home;

import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.BaseFragment;
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;
import app.framework.common.ui.home.more.HomeMoreFragment;
import app.framework.common.ui.web.ExternalWebFragment;

import app.ui.binding.HomePageBinding;
import app.ui.binding.WebViewBinding;

import app.support.NullChecks;

import androidx.viewbinding.ViewBinding;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   // 0: home page, 1: "more" page, otherwise external web page
   public final int type;
   public final BaseFragment fragment;

   public HomeRefreshListener(BaseFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      switch(this.type) {
      case 0:
         HomeFragment homeFragment = (HomeFragment)this.fragment;
         NullChecks.checkNotNullParameter(homeFragment, "this$0");
         ViewBinding homeBinding = homeFragment.binding;
         NullChecks.checkNotNull(homeBinding);
         ((HomePageBinding)homeBinding).homePageRefresh.setRefreshing(true);
         // Paging is turned back on before the reload, so a list that earlier reached its end can
         // load further pages afterwards. If the listener or the controller was never assigned, an
         // exception is thrown instead of refreshing.
         LoadMoreRecyclerViewScrollListener loadMoreListener = homeFragment.pagingScrollListener;
         if (loadMoreListener == null) {
            NullChecks.throwUninitializedProperty("loadMoreListener");
            throw null;
         } else {
            loadMoreListener.setHasMoreData(true);
            HomeController homeController = homeFragment.homeController;
            if (homeController == null) {
               NullChecks.throwUninitializedProperty("homeController");
               throw null;
            } else {
               homeController.refreshData();
               HomeViewModel homeViewModel = homeFragment.getMViewModel();
               // The view model is reset before books are requested with true, and this case
               // returns here rather than breaking out of the switch.
               homeViewModel.reset();
               homeViewModel.loadBooks(true);
               return;
            }
         }
      case 1:
         HomeMoreFragment moreFragment = (HomeMoreFragment)this.fragment;
         HomeMoreFragment.Companion moreCompanion = HomeMoreFragment.Companion;
         NullChecks.checkNotNullParameter(moreFragment, "this$0");
         // This path neither shows nor hides the swipe spinner itself.
         moreFragment.getViewModel().fetchData();
         break;
      default:
         ExternalWebFragment webFragment = (ExternalWebFragment)this.fragment;
         ExternalWebFragment.Factory factory = ExternalWebFragment.Factory;
         NullChecks.checkNotNullParameter(webFragment, "this$0");
         // The progress bar is set to 0 and made visible before the reload.
         // The swipe spinner is then stopped, because the progress bar shows loading from then on.
         // The binding is null-checked again before each use.
         ViewBinding progressBinding = webFragment.binding;
         NullChecks.checkNotNull(progressBinding);
         ((WebViewBinding)progressBinding).progressBar.setProgress(0);
         ViewBinding visibilityBinding = webFragment.binding;
         NullChecks.checkNotNull(visibilityBinding);
         ((WebViewBinding)visibilityBinding).progressBar.setVisibility(View.VISIBLE);
         ViewBinding reloadBinding = webFragment.binding;
         NullChecks.checkNotNull(reloadBinding);
         ((WebViewBinding)reloadBinding).webView.reload();
         ViewBinding refreshBinding = webFragment.binding;
         NullChecks.checkNotNull(refreshBinding);
         ((WebViewBinding)refreshBinding).refreshLayout.setRefreshing(false);
      }

   }
}
