/*
 * Click handler for PaymentFragment buttons. Kind 0 retries loading the channel list and any other
 * kind leaves the screen through the host activity's back handling. In both cases the click is
 * recorded with Sensors auto-track after the action.
 */
package app.framework.common.ui.payment;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class PaymentClickListener implements View.OnClickListener {
    public final int kind;
    public final PaymentFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            {
                PaymentFragment target = this.fragment;
                PaymentFragment.Companion companion = PaymentFragment.Companion;
                NullChecks.requireNotNullParam(target, "this$0");
                PaymentViewModel viewModel = target.getViewModel();
                // Takes the pending purchase subscription out of the view model's disposables
                // before reloading the channel list, so the fresh load starts without it.
                io.reactivex.disposables.Disposable purchaseRef = viewModel.purchaseRef;
                if (purchaseRef != null) {
                    viewModel.disposables.remove(purchaseRef);
                }
                viewModel.loadChannelList();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default:
            {
                Fragment target = this.fragment;
                PaymentFragment.Companion companion = PaymentFragment.Companion;
                NullChecks.requireNotNullParam(target, "this$0");
                ComponentActivity activity = target.getActivity();
                // A fragment that is no longer attached has no activity; in that case only the
                // click is tracked.
                if (activity != null) {
                    activity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }

    public PaymentClickListener(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
