/*
 * Applies badge counts from a UserBadge to the Mine screen and handles two click events, picking
 * the branch from the kind given to the constructor. Kind 0 updates the help-center and message
 * counters on the fragment's view binding. Kind 1 starts RewardsActivity and logs through both
 * static trackers. The remaining kinds hand the recharge screen to the login gate. Each instance
 * holds only its fragment and kind, and the object passed to accept is cast to the type its kind
 * expects.
 */
package app.framework.common.ui.mine;

import android.view.View;
import android.content.Context;
import android.widget.TextView;

import app.framework.common.BaseFragment;
import app.framework.common.ui.rewards.RewardsActivity;
import androidx.viewbinding.ViewBinding;
import com.facebook.appevents.AppEventsLogger;
import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;
import kotlin.Pair;
import kotlin.Unit;
import app.ui.binding.MineFragmentBinding;
import app.book.model.BadgeItem;
import app.book.model.UserBadge;
import io.reactivex.functions.Consumer;
import app.support.NullChecks;
import work.WorkManagerHolder;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineBadgeConsumer implements Consumer {
    /**
     * Set once at construction. 0 and 1 select the first two branches, and any other value reaches
     * the recharge branch.
     */
    public final int kind;

    public final MineFragment fragment;

    public MineBadgeConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 applies the UserBadge counts. Kind 1 opens RewardsActivity and logs it. Any other
        // kind passes the recharge action to requireLoginFrom.
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                UserBadge userBadge = (UserBadge) obj;
                NullChecks.requireNotNullParam(mineFragment, "this$0");
                NullChecks.requireNotNullNamed(userBadge, "it");
                // A null feedback item leaves helpCenterText as it was. The message badge below is
                // still processed in the same call.
                BadgeItem badgeItem = userBadge.getFeedback();
                if (badgeItem != null) {
                    ViewBinding viewBinding = mineFragment.binding;
                    NullChecks.requireNonNull(viewBinding);
                    TextView textView = ((MineFragmentBinding) viewBinding).helpCenterText;
                    NullChecks.requireNotNullNamed(textView, "mBinding.helpCenterText");
                    textView.setVisibility(badgeItem.getShow() ? View.VISIBLE : View.GONE);
                    // When show is true, the unread number is written as plain text. When it is
                    // false, the text is also cleared, so an old count is gone before the view is
                    // shown again.
                    if (badgeItem.getShow()) {
                        ((MineFragmentBinding) viewBinding).helpCenterText.setVisibility(View.VISIBLE);
                        ((MineFragmentBinding) viewBinding).helpCenterText.setText(String.valueOf(badgeItem.getUnreadNum()));
                    } else {
                        ((MineFragmentBinding) viewBinding).helpCenterText.setVisibility(View.GONE);
                        ((MineFragmentBinding) viewBinding).helpCenterText.setText("");
                    }
                }
                // The message badge is handled apart from the feedback badge. A null message item
                // ends the call with messageText untouched.
                BadgeItem badgeItem2 = userBadge.getMessage();
                if (badgeItem2 != null) {
                    ViewBinding viewBinding2 = mineFragment.binding;
                    NullChecks.requireNonNull(viewBinding2);
                    if (badgeItem2.getShow()) {
                        // Counts of 99 and above are capped, so 98 shows "98" while 99 and 250
                        // both show "99+".
                        if (badgeItem2.getUnreadNum() >= 99) {
                            ((MineFragmentBinding) viewBinding2).messageText.setText("99+");
                        } else {
                            ((MineFragmentBinding) viewBinding2).messageText.setText(String.valueOf(badgeItem2.getUnreadNum()));
                        }
                        ((MineFragmentBinding) viewBinding2).messageText.setVisibility(View.VISIBLE);
                        return;
                    }
                    ((MineFragmentBinding) viewBinding2).messageText.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                MineFragment mineFragment2 = this.fragment;
                Unit unit = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                RewardsActivity.Companion intentFactory = RewardsActivity.Companion;
                Context requireContext = mineFragment2.requireContext();
                NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                // The intent comes from the companion factory with the fragment's context.
                // requireContext() throws if the fragment is not attached.
                mineFragment2.startActivity(intentFactory.createIntent(requireContext));
                AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                if (fbLogger == null) {
                    NullChecks.throwUninitialized("mFbLogger");
                    throw null;
                }
                // The position value is passed exactly as written, leading space included,
                // alongside the event name.
                fbLogger.logEvent("earn_reward_click", WorkManagerHolder.bundleOf(new Pair("position", " menu")));
                PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                if (analytics == null) {
                    NullChecks.throwUninitialized("mAnalytics");
                    throw null;
                }
                analytics.earnRewardClick();
                return;
            default:
                MineFragment mineFragment3 = this.fragment;
                Unit unit2 = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment3, "this$0");
                // The recharge screen is reached only through requireLoginFrom with source "mine".
                // The lambda returns Unit because the gate expects a Kotlin function.
                BaseFragment.requireLoginFrom(mineFragment3, null, "mine", () -> {
                    mineFragment3.openRecharge();
                    return Unit.INSTANCE;
                });
                return;
        }
    }
}
