/*
 * Consumer for the payment screen's streams, switched by kind. Kind 0 forwards loaded channels to
 * ChannelsLoadedAction, kind 1 drives the purchase flow from an order Resource, and any other kind
 * republishes a user-info Resource on the view model's subject. In kind 1 the resource state
 * decides the UI. Done shows the loading dialog with the purchasing text. Success with an order
 * dismisses it and either opens the order's PayPal URL or starts a store payment through the
 * client registered for the current platform. Error dismisses the dialog and shows a described
 * message.
 */
package app.framework.common.ui.payment;

import android.content.Context;

import com.storyteller.app.R;

import app.book.model.PaymentOrder;

import app.startup.ErrorMessageHelper;

import app.dialog.LoadingDialog;

import app.navigation.UrlRouter;

import app.support.NullChecks;

import group.deny.platform_api.payment.IPaymentClient;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.functions.Consumer;

import resource.Resource;
import resource.ResourceState;

public final class PaymentDialogConsumer implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                ChannelsLoadedAction.onChannelsLoaded((PaymentFragment) this.target, (List) o);
                return;
            case 1:
            {
                PaymentFragment fragment = (PaymentFragment) this.target;
                Resource resource = (Resource) o;
                PaymentFragment.Companion companion = PaymentFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState state = resource.state;
                // The Done state shows the purchasing dialog, which stays up until a Success with
                // an order or an Error dismisses it.
                if (NullChecks.equalsNullSafe(state, ResourceState.Done.INSTANCE)) {
                    LoadingDialog dialog = fragment.getLoadingDialog();
                    String text = fragment.getString(R.string.dialog_text_purchasing);
                    NullChecks.requireNotNullNamed(text, "getString(R.string.dialog_text_purchasing)");
                    Objects.requireNonNull(dialog);
                    dialog.setMessage(text);
                    fragment.getLoadingDialog().show();
                } else if (NullChecks.equalsNullSafe(state, ResourceState.SuccessState.INSTANCE)) {
                    PaymentOrder order = (PaymentOrder) resource.data;
                    // A Success without order data does nothing, so the dialog stays visible.
                    if (order != null) {
                        fragment.getLoadingDialog().dismiss();
                        String platform = fragment.currPlatform;
                        // currPlatform is a late-initialised field; reading it before it is set
                        // throws through throwUninitialized.
                        if (platform == null) {
                            NullChecks.throwUninitialized("currPlatform");
                            throw null;
                        }
                        // Any platform code other than huawei or googleplay pays in the browser.
                        // It opens order.paypalUrl through UrlRouter with "other" and the
                        // fragment's source, then returns.
                        if (!NullChecks.equalsNullSafe(platform, "huawei")) {
                            String platform2 = fragment.currPlatform;
                            if (platform2 == null) {
                                NullChecks.throwUninitialized("currPlatform");
                                throw null;
                            }
                            if (!NullChecks.equalsNullSafe(platform2, "googleplay")) {
                                UrlRouter router = new UrlRouter();
                                Context context = fragment.requireContext();
                                NullChecks.requireNotNullNamed(context, "requireContext()");
                                String paypalUrl = order.paypalUrl;
                                String source = fragment.getSource();
                                NullChecks.requireNotNullNamed(source, "source");
                                router.openUrl(context, paypalUrl, "other", source);
                                return;
                            }
                        }
                        // huawei and googleplay look up their IPaymentClient by the platform key
                        // and pay for the order's skuId. If no client is registered under that
                        // key, no payment is started.
                        Map paymentClients = fragment.getPaymentClients();
                        String platform3 = fragment.currPlatform;
                        if (platform3 != null) {
                            IPaymentClient client = (IPaymentClient) paymentClients.get(platform3);
                            if (client != null) {
                                client.pay(fragment, order.skuId, "");
                            }
                        } else {
                            NullChecks.throwUninitialized("currPlatform");
                            throw null;
                        }
                    }
                } else if (state instanceof ResourceState.ErrorState) {
                    // The dialog is dismissed first so it does not cover the error message that
                    // follows.
                    fragment.getLoadingDialog().dismiss();
                    Context context = fragment.requireContext();
                    NullChecks.requireNotNullNamed(context, "requireContext()");
                    ResourceState.ErrorState error = (ResourceState.ErrorState) resource.state;
                    String message = ErrorMessageHelper.describe(context, error.code, error.desc);
                    com.bumptech.glide.f_2.w(fragment.requireContext(), message);
                }
                return;
            }
            default:
            {
                // Any kind other than 0 or 1 expects a PaymentViewModel target and passes the
                // resource through unchanged.
                PaymentViewModel viewModel = (PaymentViewModel) this.target;
                Resource resource = (Resource) o;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                viewModel.userInfoSubject.onNext(resource);
                return;
            }
        }
    }

    /**
     * target must match the kind: a PaymentFragment for kinds 0 and 1, and a PaymentViewModel
     * otherwise.
     */
    public PaymentDialogConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
