/*
 * Maps Resource states onto the payment screen's state helper and product list, switched by kind.
 * Kind 0 delegates loading state to PaymentFragment$ensureSubscribe$1. Kind 1 handles the SKU
 * wrapper list: Done resets the state view, and a non-empty Success shows content, appends the
 * products to totalProductList and gives the wrappers to the controller. An empty or null Success
 * and FailedState both show the empty view, and Error shows a described error message. Any other
 * kind takes a Pair for an UpToFragment and writes its second value, as an int, into the
 * fragment's download value delegate.
 */
package app.framework.common.ui.payment;

import android.content.Context;

import app.framework.common.BaseFragment;
import app.framework.common.widgets.DefaultStateHelper;

import app.startup.ErrorMessageHelper;

import app.support.NullChecks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;

import resource.Resource;
import resource.ResourceState;

public final class PaymentStateConsumer implements Consumer {
    public final int kind;
    public final BaseFragment owner;

    @Override
    public final void accept(Object o) {
        int kindValue = this.kind;
        // Stands for "empty" in the non-empty test below; the expression yields 0 only when there
        // is data.
        int emptyFlag = 1;
        switch (kindValue) {
            case 0:
                PaymentFragment$ensureSubscribe$1.onLoadingState((PaymentFragment) this.owner, (Resource) o);
                return;
            case 1:
            {
                PaymentFragment fragment = (PaymentFragment) this.owner;
                Resource resource = (Resource) o;
                PaymentFragment.Companion companion = PaymentFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState state = resource.state;
                if (NullChecks.equalsNullSafe(state, ResourceState.Done.INSTANCE)) {
                    DefaultStateHelper helper = fragment.stateHelper;
                    // stateHelper is late-initialised, so each read is guarded and throws through
                    // throwUninitialized if the view was never set up.
                    if (helper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    helper.reset();
                } else if (NullChecks.equalsNullSafe(state, ResourceState.SuccessState.INSTANCE)) {
                    Collection data = (Collection) resource.data;
                    // Evaluates to 0 only for non-null, non-empty data. A list of two wrappers
                    // shows content, while an empty list or null data falls through to showEmpty.
                    if ((data != null && !data.isEmpty() ? 0 : emptyFlag) == 0) {
                        DefaultStateHelper helper = fragment.stateHelper;
                        if (helper == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        helper.showContent();
                        // The products are appended to whatever totalProductList already holds;
                        // nothing on this path clears it first.
                        List value = (List) fragment.totalProductList.getValue();
                        Iterable items = (Iterable) resource.data;
                        ArrayList skus = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                        Iterator loopIterator = items.iterator();
                        while (loopIterator.hasNext()) {
                            SkuWrapper wrapper = (SkuWrapper) loopIterator.next();
                            skus.add(wrapper.product);
                        }
                        value.addAll(skus);
                        PaymentController controller = fragment.controller;
                        if (controller != null) {
                            // The controller receives the fragment's channel list together with
                            // the wrappers, so both rows can be built from one call.
                            controller.setProducts(fragment.channelList, (List) resource.data);
                            return;
                        }
                        NullChecks.throwUninitialized("controller");
                        throw null;
                    }
                    DefaultStateHelper helper = fragment.stateHelper;
                    if (helper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    helper.showEmpty();
                } else if (state instanceof ResourceState.ErrorState) {
                    Context context = fragment.requireContext();
                    NullChecks.requireNotNullNamed(context, "requireContext()");
                    ResourceState.ErrorState error = (ResourceState.ErrorState) resource.state;
                    // ErrorMessageHelper turns the error's code and description into display text,
                    // which is stored on the helper before the error view is shown.
                    String message = ErrorMessageHelper.describe(context, error.code, error.desc);
                    DefaultStateHelper helper = fragment.stateHelper;
                    if (helper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    helper.setErrorDesc(message);
                    DefaultStateHelper helper1 = fragment.stateHelper;
                    if (helper1 == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    helper1.showError();
                } else if (NullChecks.equalsNullSafe(state, ResourceState.FailedState.INSTANCE)) {
                    DefaultStateHelper helper = fragment.stateHelper;
                    if (helper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    helper.showEmpty();
                }
                return;
            }
            default:
            {
                // The pair's second value must be a Number; intValue truncates it, so 3.7 becomes
                // 3. properties[1] is passed to setValue as the delegated property's metadata.
                UpToFragment fragment = (UpToFragment) this.owner;
                Pair pair = (Pair) o;
                kotlin.reflect.j_2<Object>[] properties = UpToFragment.properties;
                NullChecks.requireNotNullParam(fragment, "this$0");
                int intValue = ((Number) pair.getSecond()).intValue();
                fragment.downloadValueDelegate.setValue(fragment, UpToFragment.properties[1], intValue);
                return;
            }
        }
    }

    /**
     * owner must match the kind: a PaymentFragment for kinds 0 and 1, and an UpToFragment
     * otherwise.
     */
    public PaymentStateConsumer(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
