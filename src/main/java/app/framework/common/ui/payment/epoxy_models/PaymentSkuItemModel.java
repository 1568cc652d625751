/*
 * Epoxy model that builds a full-width PaymentSkuItem in code and hands it a required SkuWrapper,
 * a selection callback taking that sku, and a no-argument limit-finish callback. Setters store
 * each value, call onMutation, and for the sku set bit 0 of assignedFlags, which addTo requires. A
 * full bind applies product and both callbacks; a diff bind against a previous model of the same
 * type reapplies the product when it differs by equals and each callback only when it switches
 * between null and non-null. realIndex takes part in equals, hashCode and toString but is not
 * passed to the view by bind. handlePostBind finishes with bindProduct, and unbind and reset clear
 * the callbacks.
 */
package app.framework.common.ui.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.framework.common.ui.payment.SkuWrapper;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

/**
 * Model for PaymentSkuItem.
 */
@SuppressWarnings("unchecked")
public final class PaymentSkuItemModel extends EpoxyModel<PaymentSkuItem> implements GeneratedModel<PaymentSkuItem>, PaymentSkuItemModelBuilder {

    /**
     * Bit 0 records that a sku was set; addTo checks it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(4);
    @NonNull
    public SkuWrapper sku;
    /**
     * Defaults to 0; used only for equality, hashing and toString in this model.
     */
    public int realIndex = 0;
    @Nullable
    public kotlin.jvm.functions.Function1<? super SkuWrapper, Unit> listener = null;
    @Nullable
    public kotlin.jvm.functions.Function0<Unit> limitFinishListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // A missing sku fails at add time rather than leaving the view with a null product.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    public PaymentSkuItemModelBuilder setId(@Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Builder-typed wrapper around the base spanSizeOverride, so the call can be chained with the
     * other setters.
     */
    public PaymentSkuItemModelBuilder setSpanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public PaymentSkuItemModelBuilder setSku(@NonNull SkuWrapper sku) {
        // No null check: a null sku still sets the flag and satisfies addTo.
        assignedFlags.set(0);
        onMutation();
        this.sku = sku;
        return this;
    }

    public PaymentSkuItemModelBuilder setRealIndex(int realIndex) {
        // Changing realIndex alone makes equals report the model as changed, so Epoxy rebinds it
        // even though bind does not use this value.
        onMutation();
        this.realIndex = realIndex;
        return this;
    }

    public PaymentSkuItemModelBuilder setListener(@Nullable kotlin.jvm.functions.Function1<? super SkuWrapper, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public PaymentSkuItemModelBuilder setLimitFinishListener(@Nullable kotlin.jvm.functions.Function0<Unit> limitFinishListener) {
        onMutation();
        this.limitFinishListener = limitFinishListener;
        return this;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View buildView(ViewGroup parent) {
        PaymentSkuItem v = new PaymentSkuItem(parent.getContext());
        // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return v;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void bind(PaymentSkuItem object) {
        super.bind(object);
        object.product = sku;
        // Both callbacks are set before handlePostBind calls bindProduct, so the view has them
        // when it renders.
        object.setLimitFinishListener(limitFinishListener);
        object.setListener(listener);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void bind(PaymentSkuItem object, EpoxyModel previousModel) {
        // Without a previous model of this type there is nothing to compare, so every property is
        // applied.
        if (!(previousModel instanceof PaymentSkuItemModel)) {
            super.bind(object);
            object.product = sku;
            object.setLimitFinishListener(limitFinishListener);
            object.setListener(listener);
            return;
        }
        PaymentSkuItemModel that = (PaymentSkuItemModel) previousModel;
        super.bind(object);
        // The product is reassigned only when the sku changed by equals, with null matching only
        // null.
        if ((sku != null ? !sku.equals(that.sku) : that.sku != null)) {
            object.product = sku;
        }
        // Only a null/non-null switch reapplies the limit-finish callback; a different non-null
        // one keeps the old callback on the view.
        if ((limitFinishListener == null) != (that.limitFinishListener == null)) {
            object.setLimitFinishListener(limitFinishListener);
        }
        // Same presence-only rule for the selection callback.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
    }

    @Override
    public void handlePostBind(PaymentSkuItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after product and callbacks are assigned by either bind path.
        object.bindProduct();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentSkuItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void unbind(PaymentSkuItem object) {
        super.unbind(object);
        object.setListener(null);
        // Clears both callbacks so a recycled view holds no reference to this model's handlers.
        object.setLimitFinishListener(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PaymentSkuItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentSkuItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel<PaymentSkuItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> id(CharSequence key1) {
        super.id(key1);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> id(CharSequence key1, long id2) {
        super.id(key1, id2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> id(Number... _epoxyIds) {
        super.id(_epoxyIds);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> spanSizeOverride(@Nullable SpanSizeOverrideCallback value) {
        super.spanSizeOverride(value);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the full row, e.g. 4 of 4 columns.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentSkuItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PaymentSkuItemModel that = (PaymentSkuItemModel) o;
        if ((sku != null ? !sku.equals(that.sku) : that.sku != null)) {
            return false;
        }
        // realIndex is compared by value, so two models with the same sku but different indexes
        // are unequal.
        if (realIndex != that.realIndex) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        // Callbacks are compared only by presence, matching the diff bind and hashCode.
        if ((limitFinishListener == null) != (that.limitFinishListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The four zero terms scale the base hash by 31^4 = 923521 with int wrap-around before the
        // properties are mixed in.
        int result = super.hashCode();
        // four constant zero terms precede the properties
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        // realIndex is added as is, e.g. base value v and index 3 give 31*v + 3 at this step.
        result = 31 * result + realIndex;
        result = 31 * result + (listener != null ? 1 : 0);
        // Each callback adds 1 or 0, so presence alone affects the hash, in line with equals.
        result = 31 * result + (limitFinishListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentSkuItemModel_{" +
            "product_SkuWrapper=" + sku +
            ", realIndex_Int=" + realIndex +
            "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // The view is built in code by buildView, so there is no layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created " +
            "programmatically.");
    }

    @Override
    public EpoxyModel<PaymentSkuItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<PaymentSkuItem> reset() {
        // Returns every property to its default, so a reused model needs setSku again before addTo
        // accepts it.
        assignedFlags.clear();
        sku = null;
        realIndex = 0;
        listener = null;
        limitFinishListener = null;
        super.reset();
        return this;
    }
}
