/*
 * Epoxy model that builds a full-width PaymentFuelBagSkuItem in code and pushes a required
 * SkuWrapper and an optional click listener onto it. Setters store values on the model, call
 * onMutation, and record in assignedFlags that the sku was supplied; addTo then refuses a model
 * without one. On rebinding, bind(object, previousModel) compares against the old model and
 * reapplies only changed values, using the same null-aware rules as equals and hashCode, where
 * listeners count only as present or absent. After binding, handlePostBind calls bindProduct on
 * the view; unbind detaches the listener, and reset returns every property to its unset state.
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

/**
 * Model for PaymentFuelBagSkuItem.
 */
@SuppressWarnings("unchecked")
public final class PaymentFuelBagSkuItemModel extends EpoxyModel<PaymentFuelBagSkuItem> implements GeneratedModel<PaymentFuelBagSkuItem>, PaymentFuelBagSkuItemModelBuilder {

    /**
     * Bit 0 records that setSku was called; addTo reads it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(2);
    @NonNull
    public SkuWrapper sku;
    @Nullable
    public View.OnClickListener listener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // A model added without setSku would bind a null product, so it is rejected here, after
        // the base class has registered it.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    /**
     * Every model that calls this gets the same string id, so it suits one such item per
     * controller build.
     */
    public PaymentFuelBagSkuItemModelBuilder setDefaultId() {
        super.id("paymentFuelBagSkuItem");
        return this;
    }

    public PaymentFuelBagSkuItemModelBuilder setSku(@NonNull SkuWrapper sku) {
        // The @NonNull annotation is not enforced at run time, so a null sku is rejected
        // explicitly before any state changes.
        if (sku == null) {
            throw new IllegalArgumentException("product cannot be null");
        }
        assignedFlags.set(0);
        // Lets the base class catch changes made after the model was added to a controller.
        onMutation();
        this.sku = sku;
        return this;
    }

    public PaymentFuelBagSkuItemModelBuilder setListener(@Nullable View.OnClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View buildView(ViewGroup parent) {
        PaymentFuelBagSkuItem v = new PaymentFuelBagSkuItem(parent.getContext());
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the item fills the row width and sizes its
        // height to content.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return v;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void bind(PaymentFuelBagSkuItem object) {
        super.bind(object);
        object.product = sku;
        object.setListener(listener);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void bind(PaymentFuelBagSkuItem object, EpoxyModel previousModel) {
        // With no previous model of this type to diff against, every property is applied as in a
        // fresh bind.
        if (!(previousModel instanceof PaymentFuelBagSkuItemModel)) {
            super.bind(object);
            object.product = sku;
            object.setListener(listener);
            return;
        }
        PaymentFuelBagSkuItemModel that = (PaymentFuelBagSkuItemModel) previousModel;
        super.bind(object);
        // The product is reassigned only when it differs by equals, with null equal only to null;
        // an equal sku keeps the view's current value.
        if ((sku != null ? !sku.equals(that.sku) : that.sku != null)) {
            object.product = sku;
        }
        // Only a change between null and non-null reassigns the listener; swapping one non-null
        // listener for another leaves the earlier one on the view.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
    }

    @Override
    public void handlePostBind(PaymentFuelBagSkuItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after both bind variants have assigned product, so the view renders from the final
        // value.
        object.bindProduct();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentFuelBagSkuItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void unbind(PaymentFuelBagSkuItem object) {
        super.unbind(object);
        // Drops the listener so a recycled view does not keep a callback from this model.
        object.setListener(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PaymentFuelBagSkuItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentFuelBagSkuItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> id(CharSequence key1) {
        super.id(key1);
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> id(CharSequence key1, long id2) {
        super.id(key1, id2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> id(Number... _epoxyIds) {
        super.id(_epoxyIds);
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> spanSizeOverride(@Nullable SpanSizeOverrideCallback value) {
        super.spanSizeOverride(value);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, e.g. 3 of 3 in a three-column grid, so the item occupies a whole row.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentFuelBagSkuItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PaymentFuelBagSkuItemModel that = (PaymentFuelBagSkuItemModel) o;
        if ((sku != null ? !sku.equals(that.sku) : that.sku != null)) {
            return false;
        }
        // Listeners are compared only by presence, matching hashCode.
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The four zero terms below multiply the base hash by 31^4 = 923521 with int wrap-around,
        // e.g. a base hash of 1 becomes 923521 before sku is mixed in.
        int result = super.hashCode();
        // four constant zero terms precede the properties
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        // Contributes 1 or 0 so equal models, which only compare listener presence, hash the same.
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentFuelBagSkuItemModel_{" +
            "product_SkuWrapper=" + sku +
            ", listener_OnClickListener=" + listener +
            "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to report or set.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created " +
            "programmatically.");
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<PaymentFuelBagSkuItem> reset() {
        // Clearing the flag means a reused model must be given a sku again before addTo accepts
        // it.
        assignedFlags.clear();
        sku = null;
        listener = null;
        super.reset();
        return this;
    }
}
