/*
 * Epoxy model for a voucher row that adds one int, premium, to its superclass and exposes it
 * through the VoucherItemModelBuilder setter. premium takes part in equals, hashCode, reset and
 * toString. Changing it after the model is added to a controller is therefore caught either by
 * onMutation in the setter or by the hashCode comparison in handlePreBind and handlePostBind. It
 * inflates the same layout as PrizeViewItem_.
 */
package app.framework.common.ui.rewards.dialog;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import checkin.VoucherItemModelBuilder;

public class VoucherItem_ extends VoucherItem implements GeneratedModel<ViewBindingHolder>,
        VoucherItemModelBuilder {

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Records the controller and the current hashCode, which includes premium, as the baseline
        // for the bind-time checks.
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VoucherItem_)) return false;
        if (!super.equals(o)) return false;

        VoucherItem_ that = (VoucherItem_) o;
        // premium is compared after the superclass check, so two vouchers with identical
        // superclass state but premium 1 and 2 are unequal.
        if (premium != that.premium) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // premium is added after five multiplications by 31, wrapping on overflow. A superclass
        // hash of 1 with premium 2 gives 28629151 + 2 = 28629153.
        result = 31 * result + premium;
        return result;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.dialog_checkin_prize_item;
    }

    public final VoucherItemModelBuilder premium(int value) {
        // onMutation runs before the assignment, so a change to a model already added to a
        // controller fails before premium is touched.
        onMutation();
        this.premium = value;
        return this;
    }

    @Override
    public final EpoxyModel id(Number... theValueNew) {
        super.id(theValueNew);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public final VoucherItemModelBuilder voucherItemId() {
        // This is a fixed string id, so every model given it shares one id, and two of them in the
        // same list would have equal ids.
        super.id("voucherItem");
        return this;
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, ViewBindingHolder object,
                                    int position) {
        // Catches a change to premium, or to any other hashed state, made between adding and
        // binding.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void handlePostBind(ViewBindingHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",
                position);
    }

    @Override
    public final EpoxyModel reset() {
        // Set to 0 before super.reset restores the superclass defaults, so afterwards premium
        // contributes 0 to hashCode.
        premium = 0;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                          int visibleHeight, int visibleWidth,
                                          ViewBindingHolder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
                visibleWidth, holder);
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
    }

    @Override
    public final String toString() {
        // Lists premium ahead of the superclass description.
        return "VoucherItem_{"
                + "premium=" + premium
                + "}" + super.toString();
    }
}
