/*
 * Requires activityBean before the model is added, tracked in bit 0 of requiredFlags, and leaves
 * the listener unchecked. Epoxy calls handlePreBind, then one of the bind methods, which copy the
 * bean into the view's field and set its listener, and then handlePostBind. After its mutation
 * check, handlePostBind calls the view's own bind, so the view sees both values. equals and
 * hashCode use the bean's value but only whether a listener is present, and this decides both
 * mutation detection and what the partial bind reapplies.
 */
package app.framework.common.ui.rewards.epoxy;

import android.view.View;
import android.view.ViewGroup;

import app.book.model.ActAll;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Full-width model that builds a MissionActiveCenterItem in code. It binds an ActAll and an
 * optional listener that takes an Integer and a String.
 */
final public class MissionActiveCenterItemModel extends EpoxyModel<MissionActiveCenterItem>
        implements GeneratedModel<MissionActiveCenterItem> {

    /**
     * Only bit 0 is used, standing for activityBean; the listener has no required bit.
     */
    public final BitSet requiredFlags = new BitSet(2);

    public MissionActiveCenterItemModel() {
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Bit 0 is set only by activityBean(...) and cleared by reset, so adding without it, or
        // adding after a reset, throws.
        if (!requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for activityBean");
        }

    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        MissionActiveCenterItem view = new MissionActiveCenterItem(parent.getContext());
        // Uses the same full-width, content-height params as the group model.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final int getViewType() {
        // Returning zero lets Epoxy derive the view type from this model class.
        return 0;
    }

    @Override
    public final void handlePreBind(final EpoxyViewHolder holder,
                                    final MissionActiveCenterItem object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(final MissionActiveCenterItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

        // The view's own bind runs after the model's bind has assigned activityBean and the
        // listener, so it works from the current values.
        object.bind();
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the grid's full span count, for example 2 out of 2.
        return totalSpanCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MissionActiveCenterItemModel)) return false;
        if (!super.equals(o)) return false;

        MissionActiveCenterItemModel that = (MissionActiveCenterItemModel) o;
        if (activityBean != null ? !activityBean.equals(that.activityBean) : that.activityBean != null) {
            return false;
        }

        // Listeners are compared only by presence, so two models holding different non-null
        // listeners are still equal.
        if ((activeCenterListener == null) != (that.activeCenterListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (activityBean != null ? activityBean.hashCode() : 0);
        // The listener adds 1 when set and 0 when null, which matches equals, so which listener is
        // set never changes the hash.
        result = 31 * result + (activeCenterListener != null ? 1 : 0);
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
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Copied into the view's public field on bind. Once the setter has run, a null value still
     * passes the addTo check.
     */
    public ActAll activityBean;

    /**
     * Returns this concrete type rather than EpoxyModel, so activityBean and activeCenterListener
     * can be chained after it.
     */
    public final MissionActiveCenterItemModel missionActiveCenterItemId(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Defaults to null, and addTo does not check it.
     */
    public Function2<? super Integer, ? super String, Unit> activeCenterListener = null;

    public final MissionActiveCenterItemModel activityBean(ActAll activityBean) {
        // Setting the bit here is what satisfies addTo. onMutation then fails for a model that was
        // already added, before the field changes.
        requiredFlags.set(0);
        onMutation();
        this.activityBean = activityBean;
        return this;
    }

    public final MissionActiveCenterItemModel activeCenterListener(
            Function2<? super Integer, ? super String, Unit> activeCenterListener) {
        // Has no required bit, so the listener can be set or left null.
        onMutation();
        this.activeCenterListener = activeCenterListener;
        return this;
    }

    @Override
    public final EpoxyModel reset() {
        // Clears the required bit along with both fields, so a reset model must be given
        // activityBean again.
        requiredFlags.clear();

        activityBean = null;

        activeCenterListener = null;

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
    public final void onVisibilityStateChanged(int visibilityState,
                                               MissionActiveCenterItem view) {

        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                          int visibleHeight, int visibleWidth, MissionActiveCenterItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
                visibleWidth, view);
    }

    @Override
    public final void bind(final MissionActiveCenterItem view) {
        super.bind(view);

        // The bean goes straight into the view's field, and handlePostBind later calls view.bind()
        // to use it.
        view.activityBean = activityBean;
        view.setToActiveCenterListener(activeCenterListener);
    }

    @Override
    public final void bind(final MissionActiveCenterItem view, EpoxyModel previousModel) {
        // Any other type of previous model gets a full bind.
        if (!(previousModel instanceof MissionActiveCenterItemModel)) {
            bind(view);
            return;
        }

        MissionActiveCenterItemModel that = (MissionActiveCenterItemModel) previousModel;
        super.bind(view);

        // The bean is reassigned only when it differs by equals.
        if (activityBean != null ? !activityBean.equals(that.activityBean) : that.activityBean != null) {
            view.activityBean = activityBean;
        }

        // The listener is replaced only when its presence flips. A previous listener A and a new
        // listener B, both non-null, leave A on the view.
        if ((activeCenterListener == null) != (that.activeCenterListener == null)) {
            view.setToActiveCenterListener(activeCenterListener);
        }
    }

    @Override
    public final void unbind(MissionActiveCenterItem view) {
        super.unbind(view);

        // Removes the listener on unbind; the bean field stays on the view.
        view.setToActiveCenterListener(null);
    }

    @Override
    public final String toString() {
        // The output names the bean but not the listener.
        return "MissionActiveCenterItemModel_{" +
                "activityBean_ActAll=" + activityBean +
                "}" + super.toString();
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }
}
