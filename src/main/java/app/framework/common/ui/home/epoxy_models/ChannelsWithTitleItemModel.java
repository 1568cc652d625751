/*
 * Describes one full-width home-screen row, backed by a ChannelsWithTitleItem view built in code,
 * for an Epoxy RecyclerView adapter. Callers set the required recommend value and an optional
 * two-string listener through chained setters, then add the model to a controller, where addTo
 * enforces the required value. Binding copies the fields onto the view, and Epoxy's post-bind hook
 * then calls the view's bind() to render. A rebind against a previous model of this type pushes
 * only the fields that changed. unbind and reset clear callbacks and values so the view and the
 * model can be reused.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.book.model.StoreRecommend;

public final class ChannelsWithTitleItemModel extends EpoxyModel implements GeneratedModel, ChannelsWithTitleItemModelBuilder {
    /**
     * Records which setters were called: bit 0 is set by recommend(), checked by addTo, and
     * cleared by reset().
     */
    public final BitSet assignedFlags = new BitSet(2);
    /**
     * Optional callback taking two strings. Only whether it is null affects equals, hashCode and
     * partial binding.
     */
    public Function2<? super String, ? super String, Unit> listener = null;
    public StoreRecommend recommend;

    /**
     * Registers with the controller first, then throws if recommend() was never called. Calling
     * recommend(null) still sets the flag, so a null value passes this check.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    /**
     * Full bind that writes both fields to the view. It is used on a first bind and when the
     * previous model is of another type.
     */
    @Override
    public void bind(Object object) {
        ChannelsWithTitleItem view = (ChannelsWithTitleItem)object;
        super.bind(view);
        view.setListener(listener);
        view.recommend = recommend;
    }

    /**
     * Creates the view in code instead of inflating a layout, with the parent's full width and a
     * height that wraps its content.
     */
    @Override
    public View buildView(ViewGroup parent) {
        View view = new ChannelsWithTitleItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Epoxy's diffing relies on this equality. recommend is compared by value, but listeners only
     * by presence, so replacing one non-null listener with another leaves two models equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChannelsWithTitleItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ChannelsWithTitleItemModel that = (ChannelsWithTitleItemModel) o;
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        return (listener == null) == (that.listener == null);
    }

    @Override
    public int hashCode() {
        int result = androidx.recyclerview.widget.c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        // Adds recommend's hash (0 when null), then folds in 1 or 0 for the listener's presence,
        // matching the fields that equals checks.
        result = result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    /**
     * Each id overload forwards to EpoxyModel and returns this so setters can chain.
     */
    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key1, long id2) {
        super.id(key1, id2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * The view is built in buildView, so a layout resource cannot be set.
     */
    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Same as id(CharSequence), but typed as the builder interface for chaining.
     */
    public ChannelsWithTitleItemModelBuilder stringId(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Sets bit 0 so addTo accepts the model. onMutation lets Epoxy's validation catch changes made
     * after the model was added.
     */
    public ChannelsWithTitleItemModelBuilder recommend(StoreRecommend recommend) {
        assignedFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    /**
     * Optional, so it sets no flag, and a null listener is accepted.
     */
    public ChannelsWithTitleItemModelBuilder listener(Function2<? super String, ? super String, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    /**
     * Builder-typed alias that stores the same callback as spanSizeOverride.
     */
    public ChannelsWithTitleItemModelBuilder spanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Runs after the fields are on the view. It first confirms the model did not change during
     * binding, then asks the view to render from those fields.
     */
    @Override
    public void handlePostBind(final Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ((ChannelsWithTitleItem) object).bind();
    }

    /**
     * Before binding, throws if the model changed after it was added to the controller, which is
     * detected through hashCode.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, Object object) {
        ChannelsWithTitleItem view = (ChannelsWithTitleItem) object;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        ChannelsWithTitleItem view = (ChannelsWithTitleItem) object;
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void unbind(Object object) {
        ChannelsWithTitleItem view = (ChannelsWithTitleItem) object;
        super.unbind(view);
        // Clears the callback first, then removes the item touch listener, so a recycled view
        // holds neither.
        view.setListener(null);
        view.unbind();
    }

    /**
     * Returns the model to its unset state and clears the flags, so the next addTo again requires
     * recommend.
     */
    @Override
    public EpoxyModel reset() {
        assignedFlags.clear();
        recommend = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Always takes the whole row: with 3 spans in the grid this returns 3.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Returns 0 rather than a layout id, because no layout resource is used.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Prints recommend followed by the base model's text; the listener is left out.
     */
    @Override
    public String toString() {
        return android.support.v4.media.StringConcat.g("ChannelsWithTitleItemModel_{recommend_StoreRecommend=").append(recommend)
                .append("}").append(super.toString()).toString();
    }

    /**
     * Partial bind: with a previous model of this type, only changed fields are pushed. For
     * example, if the previous listener was null and the new one is set, setListener runs. If both
     * are non-null it is skipped, even when they differ.
     */
    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        ChannelsWithTitleItem view = (ChannelsWithTitleItem) object;
        if (!(previousModel instanceof ChannelsWithTitleItemModel)) {
            bind(view);
            return;
        }
        ChannelsWithTitleItemModel that = (ChannelsWithTitleItemModel) previousModel;
        super.bind(view);
        if ((this.listener == null) != (that.listener == null)) {
            view.setListener(listener);
        }
        // recommend is reassigned only when equals reports a difference, including a change to or
        // from null.
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            view.recommend = recommend;
        }
    }
}
