/*
 * Models one full-width group row whose MissionDailyGroup view receives two lists of nested Epoxy
 * models, one for once-only entries and one for daily entries. Both lists are required: each
 * setter records its own bit, and addTo throws if either bit is missing. Binding hands the lists
 * to the view, either in full or, when the previous model is of this type, only the lists that
 * differ by List.equals. After binding, refresh is called so the view rebuilds from both lists.
 * Every place this model touches the view's daily listener, it sets the listener to null.
 */
package app.framework.common.ui.rewards.epoxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;
import java.util.Objects;

public final class MissionDailyGroupModel extends EpoxyModel implements GeneratedModel, MissionDailyGroupModelBuilder {
    /**
     * Nested models for the daily section. They are compared with List.equals, which relies on
     * each nested model's own equals.
     */
    public List<? extends EpoxyModel<?>> dailyModels;
    public List<? extends EpoxyModel<?>> onceModels;
    // Bit 0 marks onceModels as set, bit 1 marks dailyModels as set.
    public final BitSet assignedFields = new BitSet(3);

    /**
     * Full bind: writes both lists unconditionally and clears the daily listener between them.
     */
    @Override
    public final void bind(Object obj) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        super.bind(missionDailyGroup);
        missionDailyGroup.setOnceModels(this.onceModels);
        missionDailyGroup.setDailyListener(null);
        missionDailyGroup.setDailyModels(this.dailyModels);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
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
     * Only the daily listener is cleared; the lists stay on the view until a later bind replaces
     * them.
     */
    @Override
    public final void unbind(Object obj) {
        MissionDailyGroup missionDailyGroup2 = (MissionDailyGroup) obj;
        super.unbind(missionDailyGroup2);
        missionDailyGroup2.setDailyListener(null);
    }

    /**
     * Checks run after the model is added. With neither list set, the setOnceModels message is
     * thrown first; calling only setOnceModels still fails, with the setDailyModels message.
     */
    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for setOnceModels");
        }
        if (!this.assignedFields.get(1)) {
            throw new IllegalStateException("A value is required for setDailyModels");
        }
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        MissionDailyGroup missionDailyGroup = new MissionDailyGroup(viewGroup.getContext());
        missionDailyGroup.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return missionDailyGroup;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Clears both required bits and both lists, so setOnceModels and setDailyModels must be called
     * again before addTo.
     */
    @Override
    public final EpoxyModel reset() {
        this.assignedFields.clear();
        this.onceModels = null;
        this.dailyModels = null;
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
     * Takes every column of the grid, whatever the position or item count.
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
        StringBuilder builder = android.support.v4.media.StringConcat.g("MissionDailyGroupModel_{onceModels_List=");
        builder.append(this.onceModels);
        builder.append(", dailyModels_List=");
        builder.append(this.dailyModels);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Uses the fixed key "missionGroup" as id, so every model given this id in one controller gets
     * the same id.
     */
    public final MissionDailyGroupModelBuilder missionGroupId() {
        super.id((CharSequence) "missionGroup");
        return this;
    }

    /**
     * refresh runs after validation and after whichever bind overload ran, so both lists are
     * already on the view when it runs.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        MissionDailyGroup missionDailyGroup = (MissionDailyGroup) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        missionDailyGroup.refresh();
    }

    /**
     * Diff bind: a previous model of another type gets the full bind, including clearing the daily
     * listener. With a previous MissionDailyGroupModel, the listener is left as it is and each
     * list is pushed only when it differs. Example: same onceModels but a dailyModels list with
     * one more entry calls only setDailyModels.
     */
    @Override
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        MissionDailyGroup missionDailyGroup2 = (MissionDailyGroup) obj;
        if (!(epoxyModel instanceof MissionDailyGroupModel)) {
            super.bind(missionDailyGroup2);
            missionDailyGroup2.setOnceModels(this.onceModels);
            missionDailyGroup2.setDailyListener(null);
            missionDailyGroup2.setDailyModels(this.dailyModels);
            return;
        }
        MissionDailyGroupModel missionDailyGroupModel = (MissionDailyGroupModel) epoxyModel;
        super.bind(missionDailyGroup2);
        List<? extends EpoxyModel<?>> list = this.onceModels;
        // Null-safe change test: null against null is unchanged, and null against a list is
        // changed.
        if (list == null ? missionDailyGroupModel.onceModels != null : !list.equals(missionDailyGroupModel.onceModels)) {
            missionDailyGroup2.setOnceModels(this.onceModels);
        }
        Objects.requireNonNull(missionDailyGroupModel);
        List<? extends EpoxyModel<?>> list2 = this.dailyModels;
        List<? extends EpoxyModel<?>> list3 = missionDailyGroupModel.dailyModels;
        if (list2 == null ? list3 != null : !list2.equals(list3)) {
            missionDailyGroup2.setDailyModels(this.dailyModels);
        }
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (MissionDailyGroup) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (MissionDailyGroup) obj);
    }

    /**
     * Requires the same class and equal superclass state, then compares both lists with null-safe
     * List.equals; this model has no callback field to compare.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MissionDailyGroupModel) || !super.equals(obj)) {
            return false;
        }
        MissionDailyGroupModel missionDailyGroupModel = (MissionDailyGroupModel) obj;
        Objects.requireNonNull(missionDailyGroupModel);
        List<? extends EpoxyModel<?>> list = this.onceModels;
        if (list == null ? missionDailyGroupModel.onceModels != null : !list.equals(missionDailyGroupModel.onceModels)) {
            return false;
        }
        List<? extends EpoxyModel<?>> list2 = this.dailyModels;
        List<? extends EpoxyModel<?>> list3 = missionDailyGroupModel.dailyModels;
        return list2 == null ? list3 == null : list2.equals(list3);
    }

    @Override
    public final int hashCode() {
        // Seed is the value c0_2.c returns for the superclass hash and the constant arguments.
        // onceModels and then dailyModels are folded in with factor 31, each counting 0 when null;
        // the trailing + 0 adds nothing beyond the last multiplication.
        int hash = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        List<? extends EpoxyModel<?>> list = this.onceModels;
        int hashCode = (hash + (list != null ? list.hashCode() : 0)) * 31;
        List<? extends EpoxyModel<?>> list2 = this.dailyModels;
        return (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31 + 0;
    }

    /**
     * Stores the caller's List reference as given and sets bit 1, the second bit addTo checks.
     * onMutation runs before the change so Epoxy can refuse edits to a model already added.
     */
    public final MissionDailyGroupModelBuilder setDailyModels(List list) {
        this.assignedFields.set(1);
        onMutation();
        this.dailyModels = list;
        return this;
    }

    /**
     * Sets bit 0, the first bit addTo checks; a null list still satisfies that check.
     */
    public final MissionDailyGroupModelBuilder setOnceModels(List list) {
        this.assignedFields.set(0);
        onMutation();
        this.onceModels = list;
        return this;
    }
}
