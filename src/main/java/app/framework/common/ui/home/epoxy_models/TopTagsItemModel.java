/*
 * Drives a full-width row backed by a TopTagsItem view created in code, for use in an Epoxy
 * controller. The required recommend value and an optional one-string listener are set through
 * chained setters, which return SecondaryModelMarker. Binding copies the fields onto the view,
 * then the post-bind hook calls renderTags(). When rebinding from a previous TopTagsItemModel,
 * only the changed fields are written. unbind removes the listener from the recycled view, and
 * reset clears all model state.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.book.model.StoreRecommend;

public final class TopTagsItemModel extends EpoxyModel implements GeneratedModel, SecondaryModelMarker {
    /**
     * Bit 0 records that recommend() was called. addTo requires it and reset() clears it.
     */
    public final BitSet assignedFlags = new BitSet(2);
    /**
     * Single-string callback. equals, hashCode and partial binding look only at whether it is
     * null.
     */
    public Function1<? super String, Unit> listener = null;
    public StoreRecommend recommend;

    /**
     * Registration happens first, then the check: a model whose recommend() was never called
     * throws IllegalStateException, while an explicit null counts as set.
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
     * Writes the listener and recommend to the view unconditionally.
     */
    @Override
    public void bind(Object object) {
        TopTagsItem view = (TopTagsItem)object;
        super.bind(view);
        view.setListener(listener);
        view.recommend = recommend;
    }

    /**
     * No layout inflation: the view is constructed directly with full parent width and wrapped
     * height.
     */
    @Override
    public View buildView(ViewGroup parent) {
        View view = new TopTagsItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * recommend is compared with equals and the listener by presence only. Two models that differ
     * only in which non-null lambda they hold are therefore equal, and Epoxy will not rebind for
     * that difference.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TopTagsItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TopTagsItemModel that = (TopTagsItemModel) o;
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        return (listener == null) == (that.listener == null);
    }

    @Override
    public int hashCode() {
        int result = androidx.recyclerview.widget.c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        // recommend adds its own hash or 0, then the listener adds 1 if present, mirroring equals.
        result = result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    /**
     * The id overloads pass through to EpoxyModel and return this for chaining.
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
     * Always throws, since this model builds its view in code.
     */
    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Sets a string id like id(CharSequence) and returns the marker type.
     */
    public SecondaryModelMarker stringId(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Sets the flag so addTo sees the value as supplied. onMutation lets Epoxy flag a change made
     * after the model was added.
     */
    public SecondaryModelMarker recommend(StoreRecommend recommend) {
        assignedFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    /**
     * Optional: no flag bit is set and null is accepted.
     */
    public SecondaryModelMarker listener(Function1<? super String, Unit> listener) {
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
     * Alias of spanSizeOverride that returns the marker type.
     */
    public SecondaryModelMarker spanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * After the fields are written, rechecks that the model did not change during bind, then calls
     * renderTags() so the view draws from its final state.
     */
    @Override
    public void handlePostBind(final Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ((TopTagsItem) object).renderTags();
    }

    /**
     * Catches changes made between addTo and binding by comparing against the hash recorded when
     * the model was added.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, Object object) {
        TopTagsItem view = (TopTagsItem) object;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        TopTagsItem view = (TopTagsItem) object;
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Drops the listener so a recycled view holds no callback from this model.
     */
    @Override
    public void unbind(Object object) {
        TopTagsItem view = (TopTagsItem) object;
        super.unbind(view);
        view.setListener(null);
    }

    /**
     * Clears the flags and both fields before the base reset, so a reused model must be given
     * recommend again.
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
     * Full width: a grid of 2 spans gets 2.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Includes only recommend and the base description.
     */
    @Override
    public String toString() {
        return android.support.v4.media.StringConcat.g("TopTagsItemModel_{recommend_StoreRecommend=").append(recommend)
                .append("}").append(super.toString()).toString();
    }

    /**
     * With a previous TopTagsItemModel, only differences are applied. The listener is set again
     * only when one side is null and the other is not, and recommend only when equals reports a
     * change. Any other previous model triggers a full bind.
     */
    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        TopTagsItem view = (TopTagsItem) object;
        if (!(previousModel instanceof TopTagsItemModel)) {
            bind(view);
            return;
        }
        TopTagsItemModel that = (TopTagsItemModel) previousModel;
        super.bind(view);
        if ((this.listener == null) != (that.listener == null)) {
            view.setListener(listener);
        }
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            view.recommend = recommend;
        }
    }
}
