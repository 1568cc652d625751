/*
 * Splits MotionMenu items into an upper and a lower strip on the Mine screen, and opens the
 * feedback screen on the help-center click. Kind 0 partitions the list by position in one pass. It
 * then shows or hides each strip and gives only non-empty groups to that strip's adapter. Any
 * other kind starts FeedBackActivity from the fragment's context and records a click on both
 * static trackers. Each instance holds only its fragment and kind.
 */
package app.framework.common.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.framework.common.ui.help.FeedBackActivity;
import androidx.viewbinding.ViewBinding;
import com.facebook.appevents.AppEventsLogger;
import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;
import app.ui.binding.MineFragmentBinding;
import app.book.model.MotionMenu;
import io.reactivex.functions.Consumer;
import app.support.NullChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineMenuConsumer implements Consumer {
    /**
     * Set once at construction. 0 selects the menu split, and any other value reaches the
     * help-center branch.
     */
    public final int kind;

    public final MineFragment fragment;

    public MineMenuConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                Iterable iterable = (List) obj;
                NullChecks.requireNotNullParam(mineFragment, "this$0");
                NullChecks.requireNotNullNamed(iterable, "it");
                // Fresh lists are built on each emission, so each adapter receives its own new
                // list. Order within a group follows the emitted order.
                ArrayList upMenus = new ArrayList();
                ArrayList downMenus = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    MotionMenu motionMenu = (MotionMenu) it.next();
                    // The comparison is null-safe and exact. Only "up" goes to the upper group,
                    // while "down", "Up", "" or a null position all go to the lower group.
                    if (NullChecks.equalsNullSafe(motionMenu.getPosition(), "up")) {
                        upMenus.add(motionMenu);
                    } else {
                        downMenus.add(motionMenu);
                    }
                }
                // An empty group hides its strip,
                // and setNewData runs only when there is data to show.
                if (!upMenus.isEmpty()) {
                    ViewBinding viewBinding = mineFragment.binding;
                    NullChecks.requireNonNull(viewBinding);
                    View view = ((MineFragmentBinding) viewBinding).motionMenuUp;
                    NullChecks.requireNotNullNamed(view, "mBinding.motionMenuUp");
                    view.setVisibility(View.VISIBLE);
                    // Only this branch replaces the upper adapter's data. When the group is empty,
                    // the adapter keeps its previous items while the strip is hidden.
                    mineFragment.getMotionMenuUpAdapter().setNewData(upMenus);
                } else {
                    ViewBinding viewBinding2 = mineFragment.binding;
                    NullChecks.requireNonNull(viewBinding2);
                    View view2 = ((MineFragmentBinding) viewBinding2).motionMenuUp;
                    NullChecks.requireNotNullNamed(view2, "mBinding.motionMenuUp");
                    view2.setVisibility(View.GONE);
                }
                if (!downMenus.isEmpty()) {
                    ViewBinding viewBinding3 = mineFragment.binding;
                    NullChecks.requireNonNull(viewBinding3);
                    View view3 = ((MineFragmentBinding) viewBinding3).motionMenuDown;
                    NullChecks.requireNotNullNamed(view3, "mBinding.motionMenuDown");
                    view3.setVisibility(View.VISIBLE);
                    // The return ends accept here, because the lower strip is the last one
                    // handled. The code below runs only when the lower group is empty.
                    mineFragment.getMotionMenuDownAdapter().setNewData(downMenus);
                    return;
                }
                // When the lower group is empty, the strip is hidden and its adapter keeps its
                // earlier items.
                ViewBinding viewBinding4 = mineFragment.binding;
                NullChecks.requireNonNull(viewBinding4);
                View view4 = ((MineFragmentBinding) viewBinding4).motionMenuDown;
                NullChecks.requireNotNullNamed(view4, "mBinding.motionMenuDown");
                view4.setVisibility(View.GONE);
                return;
            default:
                MineFragment mineFragment2 = this.fragment;
                Unit unit = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                FeedBackActivity.Companion companion = FeedBackActivity.Companion;
                Context requireContext = mineFragment2.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                // The activity is started on the fragment's context with an explicit intent, and
                // the companion read above is not used for it.
                requireContext.startActivity(new Intent(requireContext, (Class<?>) FeedBackActivity.class));
                // The click event is logged after the activity starts. If a tracker is null, the
                // throw ends the branch after the screen has already been launched.
                AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                if (fbLogger == null) {
                    NullChecks.throwUninitialized("mFbLogger");
                    throw null;
                }
                fbLogger.logEvent("help_center_click", null);
                PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                if (analytics == null) {
                    NullChecks.throwUninitialized("mAnalytics");
                    throw null;
                }
                analytics.helpCenterClick();
                return;
        }
    }
}
