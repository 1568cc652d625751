/*
 * Handles pull-to-refresh for two fragments chosen by type: a channel recommendation list and a
 * notification list. The channel path shows the spinner, re-enables paging, refreshes the
 * controller and reloads the channel through the view model.
 */
package app.framework.common.ui.home.channel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.BaseFragment;
import app.framework.common.ui.message.NotificationFragment;

import app.ui.binding.BookListBinding;
import app.ui.binding.MessageListBinding;

import app.support.NullChecks;

import androidx.viewbinding.ViewBinding;

public final class ChannelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   // 0: channel recommendations, otherwise notifications
   public final int type;
   public final BaseFragment fragment;

   public ChannelRefreshListener(BaseFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      switch(this.type) {
      case 0:
         ChannelRecommendFragment channelFragment = (ChannelRecommendFragment)this.fragment;
         ChannelRecommendFragment.Companion channelCompanion = ChannelRecommendFragment.Companion;
         NullChecks.checkNotNullParameter(channelFragment, "this$0");
         ViewBinding channelBinding = channelFragment.binding;
         NullChecks.checkNotNull(channelBinding);
         ((BookListBinding)channelBinding).refreshLayout.setRefreshing(true);
         // Paging is re-enabled before the reload, so a list that had reached its end can page
         // again after refreshing.
         channelFragment.getLoadmoreListener().setHasMoreData(true);
         channelFragment.getChannelController().refreshData();
         channelFragment.getMViewModel().loadChannel();
         break;
      default:
         NotificationFragment notificationFragment = (NotificationFragment)this.fragment;
         NotificationFragment.Companion notificationCompanion = NotificationFragment.Companion;
         NullChecks.checkNotNullParameter(notificationFragment, "this$0");
         // While notifications are being edited, the refresh is cancelled by stopping the spinner
         // at once. Otherwise the view model's clearDisposables is called, and the spinner is not
         // touched here.
         if (notificationFragment.editing) {
            ViewBinding messageBinding = notificationFragment.binding;
            NullChecks.checkNotNull(messageBinding);
            ((MessageListBinding)messageBinding).messageListRefresh.setRefreshing(false);
         } else {
            notificationFragment.getViewModel().clearDisposables();
         }
      }

   }
}
