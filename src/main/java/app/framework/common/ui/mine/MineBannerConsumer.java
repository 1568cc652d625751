/*
 * Fills or hides the Mine screen's recommend banner from an ActOperationList, and hands the
 * messages click to the login gate. For a non-empty list, every operation is wrapped in a fragment
 * BannerItem and set as banner data. The indicator shows only for two or more items. One show
 * event is logged per item, the first item is reported to the fragment's SensorReportViewModel,
 * and a MineCallback is attached to follow indicator changes. An empty or missing list hides the
 * banner and its wrapper.
 */
package app.framework.common.ui.mine;

import android.view.View;
import com.facebook.appevents.AppEventsLogger;
import com.storyteller.app.R;

import app.framework.common.BaseFragment;
import app.framework.common.ui.home.SensorReportViewModel;
import androidx.viewbinding.ViewBinding;
import group.deny.app.analytics.AnalyticsTracker;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import app.ui.binding.MineFragmentBinding;
import app.book.model.ActOperation;
import app.book.model.ActOperationList;
import io.reactivex.functions.Consumer;
import app.support.NullChecks;
import work.WorkManagerHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import elritix.io.component.widget.BannerView;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineBannerConsumer implements Consumer {
    /**
     * Set once at construction. 0 selects the banner branch, and every other value reaches the
     * messages branch.
     */
    public final int kind;

    public final MineFragment fragment;

    public MineBannerConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 fills the recommend banner from an ActOperationList. Any other kind passes the
        // message action to requireLoginFrom.
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                ActOperationList actOperationList = (ActOperationList) obj;
                NullChecks.requireNotNullParam(mineFragment, "this$0");
                NullChecks.requireNotNullNamed(actOperationList, "it");
                // Both the total and the list are checked. A positive total with a null or empty
                // list still falls through to the hide path at the end.
                if (actOperationList.getTotal() > 0) {
                    Collection collection = actOperationList.getList();
                    if (collection != null && !collection.isEmpty()) {
                        ViewBinding viewBinding2 = mineFragment.binding;
                        NullChecks.requireNonNull(viewBinding2);
                        ((MineFragmentBinding) viewBinding2).mineRecommendBanner.adapter.placeholderColor = R.drawable.banner_placeholder;
                        ((MineFragmentBinding) viewBinding2).mineRecommendBanner.adapter.errorColor = R.drawable.banner_placeholder;
                        BannerView bannerView = ((MineFragmentBinding) viewBinding2).mineRecommendBanner;
                        List<ActOperation> list = actOperationList.getList();
                        // The list is pre-sized to the operation count, and BannerItem is an inner
                        // class bound to this fragment.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (ActOperation actOperation : list) {
                            arrayList.add(mineFragment.new BannerItem(actOperation));
                        }
                        bannerView.setData(arrayList);
                        // The indicator follows getTotal(), not the list size. A total of 1 hides
                        // it, and 2 or more shows it.
                        if (actOperationList.getTotal() < 2) {
                            ((MineFragmentBinding) viewBinding2).mineRecommendBanner.indicatorContainer.setVisibility(View.GONE);
                        } else {
                            ((MineFragmentBinding) viewBinding2).mineRecommendBanner.indicatorContainer.setVisibility(View.VISIBLE);
                        }
                        ((MineFragmentBinding) viewBinding2).mineRecommendBannerWrap.setVisibility(View.VISIBLE);
                        ((MineFragmentBinding) viewBinding2).mineRecommendBanner.setVisibility(View.VISIBLE);
                        // One event_banner_show is logged per operation, with position "19" and
                        // that operation's id, so three operations give three events.
                        Iterator<ActOperation> it = actOperationList.getList().iterator();
                        while (it.hasNext()) {
                            String eventId = String.valueOf(it.next().getId());
                            NullChecks.requireNotNullParam(eventId, "eventId");
                            // The tracker is read inside the loop. If it is null, the throw ends
                            // the branch, and the report and listener below are never set.
                            AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                            if (fbLogger == null) {
                                NullChecks.throwUninitialized("mFbLogger");
                                throw null;
                            }
                            fbLogger.logEvent("event_banner_show",
                                    WorkManagerHolder.bundleOf(new Pair("position", "19"), new Pair("event_id", eventId)));
                        }
                        // Only the first operation's id, event id and group id are reported here,
                        // with the fixed arguments "2", "0" and true.
                        SensorReportViewModel sensorReportViewModel = (SensorReportViewModel) mineFragment.homeViewModel.getValue();
                        sensorReportViewModel.reportBanner("2", String.valueOf(actOperationList.getList().get(0).getId()), "0", true, actOperationList.getList().get(0).getEventId(), String.valueOf(actOperationList.getList().get(0).getGroupId()));
                        ((MineFragmentBinding) viewBinding2).mineRecommendBanner.setOnIndicatorPositionChangedListener(new MineCallback(mineFragment, actOperationList, 0));
                        return;
                    }
                }
                // Reached when the total is 0 or less, or the list is null or empty. Both the
                // wrapper and the banner are hidden, and the data set earlier stays in place.
                ViewBinding viewBinding = mineFragment.binding;
                NullChecks.requireNonNull(viewBinding);
                ((MineFragmentBinding) viewBinding).mineRecommendBannerWrap.setVisibility(View.GONE);
                ((MineFragmentBinding) viewBinding).mineRecommendBanner.setVisibility(View.GONE);
                return;
            default:
                MineFragment mineFragment2 = this.fragment;
                Unit unit = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                // The messages screen opens only through requireLoginFrom with source "mine".
                BaseFragment.requireLoginFrom(mineFragment2, null, "mine", () -> {
                    mineFragment2.openMessages();
                    return Unit.INSTANCE;
                });
                return;
        }
    }
}
