/*
 * Handles clicks for two payment dialogs, chosen by mode. Mode 0, on a DirectPaymentFragment,
 * drops any earlier whole-list product load from the view model's disposables and calls
 * loadPaymentChannel again. Any other mode forwards a cancel to a RetainConfirmDialogFragment's
 * listener when one is set. Both modes report the click to the analytics helper after handling it.
 */
package app.framework.common.ui.payment.dialog;

import static app.support.NullChecks.requireNotNullParam;

import android.view.View;

import app.framework.common.BaseDialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class PaymentClickListener implements View.OnClickListener {
    public final BaseDialogFragment owner;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                DirectPaymentFragment this$0 = (DirectPaymentFragment)this.owner;
                requireNotNullParam(this$0, "this$0");
                PaymentDialogViewModel viewModel = this$0.getViewModel();
                AtomicReference ref = viewModel.productSubscription;
                // productSubscription is set only by the whole-list load in PaymentStartConsumer.
                // When it is set, the earlier load goes to disposables.remove before a new one starts.
                // The first click skips this.
                if (ref != null) {
                    viewModel.disposables.remove((Disposable) ref);
                }
                // The reload is requested on every click, whether or not an earlier subscription
                // was removed.
                viewModel.loadPaymentChannel();
                // The click is tracked after the reload has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                RetainConfirmDialogFragment this$0 = (RetainConfirmDialogFragment)this.owner;
                requireNotNullParam(this$0, "this$0");
                RetainConfirmDialogFragment.ConfirmListener listener = this$0.listener;
                // A fragment with no listener set ignores the cancel but still records the click
                // below.
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }

    public PaymentClickListener(BaseDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
