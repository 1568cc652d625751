/*
 * Epoxy model that builds a MissionActiveCenterGroup view in code at full width and pushes a list
 * of child models into it. setModels is the only required setter: it marks bit 0 of requiredFlags,
 * and addTo throws if that bit is still clear. A full bind clears the view's daily listener and
 * sets the list. A bind against a previous model of this class pushes the list only if it changed,
 * and unbind clears the daily listener again. The list takes part in equals and hashCode, which
 * the pre- and post-bind checks use to detect changes made after adding.
 */
package app.framework.common.ui.rewards.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;

final public class MissionActiveCenterGroupModel extends EpoxyModel<MissionActiveCenterGroup>
        implements GeneratedModel<MissionActiveCenterGroup>, MissionActiveCenterGroupModelBuilder {

    /**
     * Tracks which required setters have run; only bit 0, which stands for setModels, is read or
     * set here.
     */
    public final BitSet requiredFlags = new BitSet(2);

    /**
     * Child models shown by the view. They are compared with List.equals, so two distinct lists
     * with equal elements count as equal.
     */
    public List<? extends EpoxyModel<?>> models;

    public MissionActiveCenterGroupModel() {
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Bit 0 is set only by setModels and cleared by reset. A model added without setModels, or
        // reset and re-added without it, therefore throws here.
        if (!requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for setModels");
        }

    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // MATCH_PARENT width and WRAP_CONTENT height make the group span the parent's width and
        // size its height to its content.
        MissionActiveCenterGroup view = new MissionActiveCenterGroup(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final int getViewType() {
        // Returning zero lets Epoxy assign a view type from the model class, since there is no
        // layout id to use.
        return 0;
    }

    @Override
    public final void handlePreBind(final EpoxyViewHolder holder,
                                    final MissionActiveCenterGroup object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(final MissionActiveCenterGroup object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the full span; in a grid of 3 spans this returns 3, so the row belongs to
        // this model alone.
        return totalSpanCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MissionActiveCenterGroupModel)) return false;
        if (!super.equals(o)) return false;

        MissionActiveCenterGroupModel that = (MissionActiveCenterGroupModel) o;
        if (models != null ? !models.equals(that.models) : that.models != null) {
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
        // The list hash enters after four multiplications by 31 and is then multiplied once more
        // by the trailing zero term. A null list adds 0.
        result = 31 * result + (models != null ? models.hashCode() : 0);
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
    public final EpoxyModel layout(int layoutRes) {
        // Layout changes are refused for the same reason getDefaultLayout throws.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public final MissionActiveCenterGroupModelBuilder setModels(List models) {
        // Sets the flag first, then checks for mutation, then stores the given list reference as
        // is. null is accepted and still counts as set.
        requiredFlags.set(0);
        onMutation();
        this.models = models;
        return this;
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing all flags means setModels must be called again before the next addTo.
        requiredFlags.clear();

        models = null;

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
                                               MissionActiveCenterGroup view) {

        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                          int visibleHeight, int visibleWidth, MissionActiveCenterGroup view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
                visibleWidth, view);
    }

    @Override
    public final void bind(final MissionActiveCenterGroup view) {
        super.bind(view);


        // The daily listener is reset to null on every full bind, so a view bound through this
        // path carries no listener from an earlier bind.
        view.setDailyListener(null);
        view.setModels(models);
    }

    @Override
    public final void bind(final MissionActiveCenterGroup view, EpoxyModel previousModel) {
        // Any other type of previous model, or none, falls back to the full bind.
        if (!(previousModel instanceof MissionActiveCenterGroupModel)) {
            bind(view);
            return;
        }

        MissionActiveCenterGroupModel that = (MissionActiveCenterGroupModel) previousModel;
        super.bind(view);

        // The view's setModels runs only when the lists differ by equals, so a new list equal
        // element by element to the previous one is not pushed again. This path leaves the daily
        // listener as it is.
        if (models != null ? !models.equals(that.models) : that.models != null) {
            view.setModels(models);
        }
    }

    @Override
    public final void unbind(MissionActiveCenterGroup view) {
        super.unbind(view);

        // Clears the listener when the view is unbound.
        view.setDailyListener(null);
    }

    @Override
    public final String toString() {
        return "MissionActiveCenterGroupModel_{" +
                "models_List=" + models +
                "}" + super.toString();
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public final MissionActiveCenterGroupModelBuilder missionActiveCenterGroupId() {
        // This id is fixed and shared by every model that uses it.
        super.id("missionActiveCenterGroup");
        return this;
    }
}
