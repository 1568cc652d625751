/*
 * Models one full-width check-in row in an Epoxy list and pushes its data onto a
 * MissionCheckInItem view. Callers set a required WelfareSign, an optional today position and an
 * optional callback through chained setters. Each of these setters calls onMutation before
 * changing state. When the model is added to a controller, addTo checks that the sign was set.
 * Binding copies the values to the view: all of them, or, when the previous model is of this type,
 * only those that differ. After binding, render is called so the view draws from complete state,
 * and unbinding detaches the callback and drops queued handler work.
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

import app.book.model.WelfareSign;
import app.book.model.WelfareSignItem;

public final class MissionCheckInItemModel extends EpoxyModel implements GeneratedModel, ModelBuilderMarker {
    /**
     * Passed to the view's public sign field, not through a setter. Equals, hashCode and the diff
     * bind compare it with WelfareSign.equals, and two nulls count as equal.
     */
    public WelfareSign sign;
    /**
     * Optional attribute that stays 0 unless setTodayPosition is called; reset puts it back to 0.
     */
    public int todayPosition;
    // Bit 0 records that the required sign attribute has been set.
    public final BitSet assignedFields = new BitSet(3);
    /**
     * Only whether this is null takes part in equals, hashCode and the diff bind, so two models
     * holding different non-null callbacks count as equal.
     */
    public Function1<? super WelfareSignItem, Unit> checkInListener = null;

    @Override
    public final void bind(Object obj) {
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        super.bind(missionCheckInItem);
        missionCheckInItem.sign = this.sign;
        missionCheckInItem.setCheckInListener(this.checkInListener);
        missionCheckInItem.setTodayPosition(this.todayPosition);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    /**
     * Optional attribute, so no assignedFields bit is set. onMutation comes before the change so
     * Epoxy can refuse to modify a model that is already added to a controller.
     */
    public final ModelBuilderMarker setCheckInListener(Function1<? super WelfareSignItem, Unit> callback) {
        onMutation();
        this.checkInListener = callback;
        return this;
    }

    /**
     * Sets bit 0 before storing, so addTo's check passes even when welfareSign is null: only the
     * call is required, not a non-null value.
     */
    public final ModelBuilderMarker setSign(WelfareSign welfareSign) {
        this.assignedFields.set(0);
        onMutation();
        this.sign = welfareSign;
        return this;
    }

    public final ModelBuilderMarker setTodayPosition(int todayPosition) {
        onMutation();
        this.todayPosition = todayPosition;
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
     * Clears the callback and removes every pending message and callback from the view's handler.
     * Without this, work posted while bound could still run after the view is recycled for another
     * model.
     */
    @Override
    public final void unbind(Object obj) {
        MissionCheckInItem missionCheckInItem2 = (MissionCheckInItem) obj;
        super.unbind(missionCheckInItem2);
        missionCheckInItem2.setCheckInListener(null);
        missionCheckInItem2.handler.removeCallbacksAndMessages(null);
    }

    /**
     * The model is added first, and only then does the check throw IllegalStateException if
     * setSign was not called since construction or the last reset. For example, a model given only
     * setTodayPosition(3) fails here.
     */
    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for sign");
        }
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        MissionCheckInItem missionCheckInItem = new MissionCheckInItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and
        // sizes its height to its content.
        missionCheckInItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return missionCheckInItem;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Returns the model to its unset state, including the required-field bit, so setSign must be
     * called again before the model can be added.
     */
    @Override
    public final EpoxyModel reset() {
        this.assignedFields.clear();
        this.sign = null;
        this.todayPosition = 0;
        this.checkInListener = null;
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

    /**
     * The view comes from buildView, so there is no layout resource to return; this and
     * layout(int) both throw.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Takes every column, so in a 4-column grid the row spans all 4 whatever its position or the
     * item count.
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

    /**
     * Lists sign and todayPosition but not the callback, then appends the superclass text.
     */
    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.StringConcat.g("MissionCheckInItemModel_{sign_WelfareSign=");
        builder.append(this.sign);
        builder.append(", todayPosition_Int=");
        builder.append(this.todayPosition);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        // Throws if the model was mutated after being added to the controller; this happens before
        // any value reaches the view.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Uses the fixed key "missionCheckIn" as id, so every model given this id in one controller
     * gets the same id.
     */
    public final ModelBuilderMarker missionCheckInId() {
        super.id((CharSequence) "missionCheckIn");
        return this;
    }

    /**
     * Validation runs first. render is then called only after either bind overload has put all
     * attributes on the view.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        MissionCheckInItem missionCheckInItem = (MissionCheckInItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        missionCheckInItem.render();
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (MissionCheckInItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (MissionCheckInItem) obj);
    }

    /**
     * Diff bind against the previously bound model: a model of another type gets the full bind,
     * otherwise only differing attributes are pushed. Example: with equal signs, both callbacks
     * non-null, old todayPosition 2 and new 3, only setTodayPosition(3) is called. A swapped
     * non-null callback is not pushed, because only nullness is compared.
     */
    @Override
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        MissionCheckInItem missionCheckInItem2 = (MissionCheckInItem) obj;
        if (!(epoxyModel instanceof MissionCheckInItemModel)) {
            super.bind(missionCheckInItem2);
            missionCheckInItem2.sign = this.sign;
            missionCheckInItem2.setCheckInListener(this.checkInListener);
            missionCheckInItem2.setTodayPosition(this.todayPosition);
            return;
        }
        MissionCheckInItemModel missionCheckInItemModel = (MissionCheckInItemModel) epoxyModel;
        super.bind(missionCheckInItem2);
        WelfareSign welfareSign = this.sign;
        // Null-safe change test: null against null is unchanged, and null against a value is
        // changed.
        if (welfareSign == null ? missionCheckInItemModel.sign != null : !welfareSign.equals(missionCheckInItemModel.sign)) {
            missionCheckInItem2.sign = this.sign;
        }
        if ((this.checkInListener == null) != (missionCheckInItemModel.checkInListener == null)) {
            missionCheckInItem2.setCheckInListener(this.checkInListener);
        }
        int position = this.todayPosition;
        if (position != missionCheckInItemModel.todayPosition) {
            missionCheckInItem2.setTodayPosition(position);
        }
    }

    /**
     * Requires the same class and equal superclass state. It then compares sign, todayPosition and
     * callback presence, the same attributes that hashCode folds in, so equal models hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MissionCheckInItemModel) || !super.equals(obj)) {
            return false;
        }
        MissionCheckInItemModel missionCheckInItemModel = (MissionCheckInItemModel) obj;
        Objects.requireNonNull(missionCheckInItemModel);
        WelfareSign welfareSign = this.sign;
        if (welfareSign == null ? missionCheckInItemModel.sign != null : !welfareSign.equals(missionCheckInItemModel.sign)) {
            return false;
        }
        if (this.todayPosition != missionCheckInItemModel.todayPosition) {
            return false;
        }
        return (this.checkInListener == null) == (missionCheckInItemModel.checkInListener == null);
    }

    /**
     * Starts from the value c0_2.c returns for the superclass hash and the constant arguments. It
     * then adds sign's hash (0 when null), multiplies by 31, adds todayPosition, multiplies by 31
     * and adds 1 if a callback is present.
     */
    @Override
    public final int hashCode() {
        int hash = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        WelfareSign welfareSign = this.sign;
        return ((((hash + (welfareSign != null ? welfareSign.hashCode() : 0)) * 31) + this.todayPosition) * 31) + (this.checkInListener != null ? 1 : 0);
    }
}
