/*
 * Click handler bound to one tab of the rewards screen by its position. A click clears the
 * fragment's user-scrolling flag and selects that tab. It then looks up the tab's name in tabList
 * and the list position the MissionController maps to that name, and scrolls the mission list
 * there. Finally it reports the click through the Sensors Data auto-track helper.
 */
package app.framework.common.ui.rewards;

import android.view.View;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.ui.binding.MissionBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import androidx.viewbinding.ViewBinding;

public final class TabClickListener implements View.OnClickListener {
    public final int position;

    public TabClickListener(RewardsFragment rewardsFragment, int position) {
        this.fragment = rewardsFragment;
        this.position = position;
    }

    public final RewardsFragment fragment;

    @Override
    public final void onClick(View view) {
        RewardsFragment fragment = this.fragment;
        int position = this.position;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flag is cleared before selectTab and the scroll run, so both see it already false.
        fragment.setUserScrolling(false);
        RewardsFragment.selectTab(fragment, position);
        ViewBinding binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        EpoxyRecyclerView missionList = ((MissionBinding) binding).list;
        Intrinsics.checkNotNullExpressionValue(missionList, "mBinding.missionList");
        MissionController controller = fragment.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        Map<String, Integer> missPosMap = controller.getMissPosMap();
        String[] tabList = fragment.tabList;
        if (tabList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabList");
            throw null;
        }
        // Position must be a valid index into tabList. A tab name that is missing from the map
        // scrolls to position 0.
        Integer integer = missPosMap.get(tabList[position]);
        // For example, with tabList {"daily", "once"}, position 1 and a map holding once=12, the
        // list scrolls to 12.
        RewardsFragment.scrollToPosition(fragment, missionList, integer != null ? integer.intValue() : 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
