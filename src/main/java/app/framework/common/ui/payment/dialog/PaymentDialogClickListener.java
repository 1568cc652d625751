/*
 * Mode 0 forwards the clicked view and its id to a PaymentDialogController's onItemClicked, with a
 * null third argument. Any other mode calls onConfirm on a RetainConfirmDialogFragment's listener
 * when one is set, then records the click.
 */
package app.framework.common.ui.payment.dialog;

import static app.support.NullChecks.requireNotNullParam;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PaymentDialogClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                ((PaymentDialogController) this.owner).onItemClicked(view.getId(), view, null);
                return;
            default: {
                RetainConfirmDialogFragment this$0 = (RetainConfirmDialogFragment)this.owner;
                requireNotNullParam(this$0, "this$0");
                RetainConfirmDialogFragment.ConfirmListener listener = this$0.listener;
                if (listener != null) {
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }

    public PaymentDialogClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
