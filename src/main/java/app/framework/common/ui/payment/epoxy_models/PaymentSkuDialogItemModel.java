/*
 * Epoxy model that builds a PaymentSkuDialogItem in code, sized to its content, and gives it a
 * required SkuWrapper and an optional Kotlin callback taking a SkuWrapper. Setters record values,
 * call onMutation, and mark the sku as supplied in assignedFlags so addTo can reject a model
 * without one. A full bind always clears the view's limit-finish listener and sets product and
 * listener; a diff bind against a previous model of the same type reassigns only the product when
 * it differs and the listener when its presence changes. handlePostBind then calls bindProduct,
 * unbind clears both listeners, and equals and hashCode use the same comparison rules as the diff
 * bind.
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
 * Model for PaymentSkuDialogItem.
 */
@SuppressWarnings("unchecked")
public final class PaymentSkuDialogItemModel extends EpoxyModel<PaymentSkuDialogItem> implements GeneratedModel<PaymentSkuDialogItem>, PaymentSkuDialogItemModelBuilder {

    /**
     * Bit 0 tracks whether setSku was called; addTo requires it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(4);
    @NonNull
    public SkuWrapper sku;
    @Nullable
    public kotlin.jvm.functions.Function1<? super SkuWrapper, Unit> listener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after registration with the controller, so a model with no sku fails as it is
        // added rather than when its view is bound.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    /**
     * Implements the builder interface's id setter by passing the key to the base
     * id(CharSequence).
     */
    @Override
    public PaymentSkuDialogItemModelBuilder setId(@Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public PaymentSkuDialogItemModelBuilder setSku(@NonNull SkuWrapper sku) {
        // Unlike the annotation suggests, a null sku is accepted here and still marks the property
        // as set, so addTo will pass with a null product.
        assignedFlags.set(0);
        onMutation();
        this.sku = sku;
        return this;
    }

    @Override
    public PaymentSkuDialogItemModelBuilder setListener(@Nullable kotlin.jvm.functions.Function1<? super SkuWrapper, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View buildView(ViewGroup parent) {
        PaymentSkuDialogItem v = new PaymentSkuDialogItem(parent.getContext());
        // Both dimensions are WRAP_CONTENT (-2), so the item takes its content's size instead of
        // the full row width.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return v;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void bind(PaymentSkuDialogItem object) {
        super.bind(object);
        object.product = sku;
        // This item never carries a limit-finish callback, so any one left on the view is cleared
        // on every full bind.
        object.setLimitFinishListener(null);
        object.setListener(listener);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void bind(PaymentSkuDialogItem object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to diff, so all properties are applied.
        if (!(previousModel instanceof PaymentSkuDialogItemModel)) {
            super.bind(object);
            object.product = sku;
            object.setLimitFinishListener(null);
            object.setListener(listener);
            return;
        }
        PaymentSkuDialogItemModel that = (PaymentSkuDialogItemModel) previousModel;
        super.bind(object);
        // Null-aware comparison: the product is reassigned only when the new sku is not equal to
        // the old one.
        if ((sku != null ? !sku.equals(that.sku) : that.sku != null)) {
            object.product = sku;
        }
        // Listeners count as changed only when one is null and the other is not; a different
        // non-null callback does not replace the old one.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
    }

    @Override
    public void handlePostBind(PaymentSkuDialogItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called once product has been assigned by either bind path, so the view builds its
        // content from the final sku.
        object.bindProduct();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentSkuDialogItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void unbind(PaymentSkuDialogItem object) {
        super.unbind(object);
        // Both callbacks are dropped so a recycled view cannot invoke this model's handlers.
        object.setListener(null);
        object.setLimitFinishListener(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PaymentSkuDialogItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentSkuDialogItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> id(CharSequence key1) {
        super.id(key1);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> id(CharSequence key1, CharSequence... key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> id(CharSequence key1, long id2) {
        super.id(key1, id2);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> id(Number... _epoxyIds) {
        super.id(_epoxyIds);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> spanSizeOverride(@Nullable SpanSizeOverrideCallback value) {
        super.spanSizeOverride(value);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans all columns, e.g. 2 of 2, giving the item its own row in a grid.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentSkuDialogItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PaymentSkuDialogItemModel that = (PaymentSkuDialogItemModel) o;
        // Same null-aware sku comparison as the diff bind, so models equal here need no product
        // update.
        if ((sku != null ? !sku.equals(that.sku) : that.sku != null)) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each zero term still multiplies the running value by 31, so the base hash is scaled by
        // 31^4 = 923521 before sku, and a further factor of 31 falls between sku and listener and
        // after listener.
        int result = super.hashCode();
        // four constant zero terms precede the properties
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        result = 31 * result + 0;
        // Adds only 1 or 0 for the listener, consistent with equals comparing listener presence.
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + 0;
        return result;
    }

    @Override
    public String toString() {
        return "PaymentSkuDialogItemModel_{" +
            "product_SkuWrapper=" + sku +
            ", realIndex_Int=" + 0 +
            "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // Views are constructed in buildView, so layout resources cannot be used.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created " +
            "programmatically.");
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<PaymentSkuDialogItem> reset() {
        // After reset the sku must be supplied again, or addTo throws.
        assignedFlags.clear();
        sku = null;
        listener = null;
        super.reset();
        return this;
    }
}
