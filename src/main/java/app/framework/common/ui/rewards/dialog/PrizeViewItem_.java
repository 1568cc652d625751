/*
 * Epoxy model subclass for a check-in prize row that adds no state of its own. Each setter-style
 * override calls the superclass and returns this, and the bind hooks only run Epoxy's immutability
 * check. The controller first calls addTo, which records the model. Epoxy then calls
 * handlePreBind, the model's bind and handlePostBind, and both hooks compare the current hashCode
 * with the one taken when the model was added. Because equals and hashCode here cover only
 * superclass state, that check sees only changes the superclass folds into them.
 */
package app.framework.common.ui.rewards.dialog;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public class PrizeViewItem_ extends PrizeViewItem implements GeneratedModel<ViewBindingHolder> {

    @Override
    public final void addTo(EpoxyController epoxyController) {
        // super.addTo registers the model first. addWithDebugValidation then records the
        // controller and the current hashCode, which the bind-time checks compare against.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrizeViewItem_)) return false;
        // No field of this class is compared, so two instances are equal exactly when the
        // superclass says so.
        if (!super.equals(o)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Each zero term still multiplies the running value by 31, so the result is
        // super.hashCode() times 31 to the fifth in wrapping int arithmetic. A superclass hash of
        // 1 gives 28629151.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... numbers) {
        super.id(numbers);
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
    public final int getDefaultLayout() {
        // VoucherItem_ inflates this same layout.
        return R.layout.dialog_checkin_prize_item;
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

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, ViewBindingHolder object,
                                    int position) {
        // Runs before Epoxy binds, and throws if hashCode no longer matches the value recorded by
        // addWithDebugValidation, meaning the model was changed after being added.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void handlePostBind(ViewBindingHolder object, int position) {
        // Repeats the check after binding, which catches changes made by the bind call itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.",
                position);
    }

    @Override
    public final EpoxyModel reset() {
        // There are no fields of this class to clear, so reset is left entirely to the superclass.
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
        // The prize entry is the literal null rather than a field read, and it is followed by the
        // superclass description.
        return "PrizeViewItem_{"
                + "prize=" + null
                + "}" + super.toString();
    }
}
