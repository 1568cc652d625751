/*
 * Models one full-width daily benefit row and pushes a BenefitItem and an optional callback taking
 * a BenefitItem onto a MissionDailyItem view. setDaily is required and records bit 0, which addTo
 * checks; dailyListener is optional. Binding copies both values to the view: all of them, or, when
 * the previous model is also a MissionDailyItemModel, only those that changed. After binding,
 * bindDaily is called so the view works from the values it now holds. Unbinding clears the
 * callback, and reset returns the model to its unset state.
 */
package app.framework.common.ui.rewards.epoxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.book.model.BenefitItem;

public final class MissionDailyItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Assigned directly to the view's daily field rather than through a setter. Compared with
     * BenefitItem.equals, and two nulls count as equal.
     */
    public BenefitItem daily;
    // Bit 0 records that the required daily attribute has been set.
    public final BitSet assignedFields = new BitSet(2);
    /**
     * Only whether this is null takes part in equals, hashCode and the diff bind, so replacing one
     * non-null callback with another does not count as a change.
     */
    public Function1<? super BenefitItem, Unit> dailyListener = null;

    /**
     * Full bind: sets the callback first, then writes daily straight into the view's field.
     */
    @Override
    public final void bind(Object obj) {
        MissionDailyItem missionDailyItem = (MissionDailyItem) obj;
        super.bind(missionDailyItem);
        missionDailyItem.setDailyListener(this.dailyListener);
        missionDailyItem.daily = this.daily;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    /**
     * Setter for the optional callback; it sets no assignedFields bit. onMutation runs before the
     * change so Epoxy can refuse to modify a model already added to a controller.
     */
    public final MissionDailyItemModel dailyListener(Function1<? super BenefitItem, Unit> dailyListener) {
        onMutation();
        this.dailyListener = dailyListener;
        return this;
    }

    /**
     * Sets bit 0 before storing, so addTo passes even when benefitItem is null: only the call is
     * required.
     */
    public final MissionDailyItemModel setDaily(BenefitItem benefitItem) {
        this.assignedFields.set(0);
        onMutation();
        this.daily = benefitItem;
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * Only the callback is cleared; the view keeps its daily value until the next bind.
     */
    @Override
    public final void unbind(Object obj) {
        MissionDailyItem missionDailyItem2 = (MissionDailyItem) obj;
        super.unbind(missionDailyItem2);
        missionDailyItem2.setDailyListener(null);
    }

    /**
     * The model is added first, then this throws IllegalStateException if setDaily was not called
     * since construction or the last reset. For example, a model given only dailyListener fails
     * here.
     */
    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for daily");
        }
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        MissionDailyItem missionDailyItem = new MissionDailyItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height sized to the
        // content.
        missionDailyItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return missionDailyItem;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Clears the required bit, daily and the callback, so setDaily must be called again before the
     * model can be added.
     */
    @Override
    public final EpoxyModel reset() {
        this.assignedFields.clear();
        this.daily = null;
        this.dailyListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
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
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Takes every column, so in a 3-column grid the row spans all 3.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.StringConcat.g("MissionDailyItemModel_{daily_BenefitItem=");
        builder.append(this.daily);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        MissionDailyItem missionDailyItem = (MissionDailyItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Uses the caller's key as id, unlike the fixed ids of the other two models; rows given the
     * same key get the same id.
     */
    public final MissionDailyItemModel setItemId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    /**
     * bindDaily runs after validation and after either bind overload has written the callback and
     * daily to the view.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        MissionDailyItem missionDailyItem = (MissionDailyItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        missionDailyItem.bindDaily();
    }

    /**
     * Diff bind: a previous model of another type gets the full bind; otherwise each attribute is
     * pushed only if it changed. Example: old daily A, new daily B with A.equals(B) false, and
     * both callbacks non-null: only the daily field is set to B, and the callback stays as it was.
     */
    @Override
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        MissionDailyItem missionDailyItem2 = (MissionDailyItem) obj;
        if (!(epoxyModel instanceof MissionDailyItemModel)) {
            super.bind(missionDailyItem2);
            missionDailyItem2.setDailyListener(this.dailyListener);
            missionDailyItem2.daily = this.daily;
            return;
        }
        MissionDailyItemModel missionDailyItemModel = (MissionDailyItemModel) epoxyModel;
        super.bind(missionDailyItem2);
        if ((this.dailyListener == null) != (missionDailyItemModel.dailyListener == null)) {
            missionDailyItem2.setDailyListener(this.dailyListener);
        }
        BenefitItem benefitItem = this.daily;
        // Null-safe change test: null against null is unchanged, and null against a value is
        // changed.
        if (benefitItem == null ? missionDailyItemModel.daily != null : !benefitItem.equals(missionDailyItemModel.daily)) {
            missionDailyItem2.daily = this.daily;
        }
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (MissionDailyItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (MissionDailyItem) obj);
    }

    /**
     * Requires the same class and equal superclass state, then compares daily by null-safe equals.
     * listenerNull is 1 when this model's callback is null and is matched against the same flag
     * for the other model, so only callback presence counts.
     */
    @Override
    public final boolean equals(Object obj) {
        int listenerNull = 0;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MissionDailyItemModel) || !super.equals(obj)) {
            return false;
        }
        MissionDailyItemModel missionDailyItemModel = (MissionDailyItemModel) obj;
        Objects.requireNonNull(missionDailyItemModel);
        BenefitItem benefitItem = this.daily;
        BenefitItem benefitItem2 = missionDailyItemModel.daily;
        if (benefitItem == null ? benefitItem2 != null : !benefitItem.equals(benefitItem2)) {
            return false;
        }
        if (this.dailyListener == null) {
            listenerNull = 1;
        }
        if (listenerNull != (missionDailyItemModel.dailyListener == null ? 1 : 0)) {
            return false;
        }
        return true;
    }

    /**
     * Adds daily's hash (0 when null) to the seed from c0_2.c, multiplies by 31, and adds 1 if a
     * callback is present. Example: with daily null and a callback set, the result is (seed + 0) *
     * 31 + 1.
     */
    @Override
    public final int hashCode() {
        int dailyHash;
        int hash = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        BenefitItem benefitItem = this.daily;
        if (benefitItem != null) {
            dailyHash = benefitItem.hashCode();
        } else {
            dailyHash = 0;
        }
        return (hash + dailyHash) * 31 + (this.dailyListener != null ? 1 : 0);
    }
}
