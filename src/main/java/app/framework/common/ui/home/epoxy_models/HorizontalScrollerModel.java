/*
 * An Epoxy model that builds a HorizontalScroller in code and gives it a required StoreRecommend
 * plus an optional callback. Setters call onMutation and return the model for chaining. addTo
 * throws if recommend was never set. bind copies both values to the view and handlePostBind then
 * calls refresh. unbind clears the callback and calls release. The model asks Epoxy to save view
 * state, and equality compares recommend by content and the callback only by presence.
 */
package app.framework.common.ui.home.epoxy_models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import app.book.model.StoreRecommend;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class HorizontalScrollerModel extends EpoxyModel<HorizontalScroller>
        implements GeneratedModel<HorizontalScroller>, HorizontalScrollerModelBuilder {
    /**
     * Bit 0 marks recommend as set; it is the only bit read, in addTo.
     */
    public final BitSet assignedFlags = new BitSet(2);
    /**
     * Required, but the setter accepts null and still sets the flag, so a null value passes the
     * addTo check.
     */
    public StoreRecommend recommend;


    /**
     * Optional callback taking a String and the recommendation; only its presence counts in
     * equality.
     */
    public Function2<? super String, ? super StoreRecommend, Unit> listener = null;

    @Override
    @SuppressWarnings({"unchecked"})
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Runs after the superclass add, so a model missing recommend throws from this add call.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }


    /**
     * The flag is set before onMutation and the write, even when the value is null.
     */
    public HorizontalScrollerModelBuilder recommend(
            StoreRecommend recommend) {
        assignedFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }


    /**
     * Optional, so no flag is set.
     */
    public HorizontalScrollerModelBuilder listener(
            Function2<? super String, ? super StoreRecommend, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public void bind(final HorizontalScroller object) {
        super.bind(object);
        // Sets the listener before recommend; refresh in handlePostBind then uses both.
        object.setListener(this.listener);
        object.recommend = this.recommend;

    }

    @Override
    public void bind(final HorizontalScroller object, EpoxyModel previousModel) {
        if (!(previousModel instanceof HorizontalScrollerModel)) {
            bind(object);
            return;
        }
        HorizontalScrollerModel that = (HorizontalScrollerModel) previousModel;
        super.bind(object);
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            object.recommend = this.recommend;
        }
    }

    @Override
    public void unbind(HorizontalScroller object) {
        // Clears the callback, then calls release on the view before it is recycled.
        super.unbind(object);
        object.setListener(null);
        object.release();
    }

    // Runs before binding.
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final HorizontalScroller object, final int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    // Runs after binding.
    @Override
    public void handlePostBind(final HorizontalScroller object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // refresh runs only after validation, when bind has already updated the view's fields.
        object.refresh();
    }

    @Override
    public HorizontalScrollerModel reset() {
        // Clears the flags and fields, so addTo fails until recommend is set again.
        assignedFlags.clear();
        recommend = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        Context context = parent.getContext();
        // Built with a null attribute set, as for a view constructed in code.
        HorizontalScroller horizontalScroller = new HorizontalScroller(context, null);
        // Fills the parent's width and wraps its content's height.
        horizontalScroller.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return horizontalScroller;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HorizontalScroller view) {
        // Both visibility callbacks only defer to the superclass.
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, HorizontalScroller object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public HorizontalScrollerModelBuilder withId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    public HorizontalScrollerModelBuilder withSpanSize(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the full row, for example 4 of 4 columns.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        // Fixed 0, because no layout resource exists to supply a type.
        return 0;
    }

    @Override
    public HorizontalScrollerModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public boolean shouldSaveViewState() {
        // Epoxy saves this view's state when it is unbound and restores it when the same model id
        // is bound again.
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HorizontalScrollerModel)) return false;
        if (!super.equals(o)) return false;
        HorizontalScrollerModel that = (HorizontalScrollerModel) o;
        // Equal recommendations with the same callback presence make two models equal, whatever
        // the callback instances are.
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)
            return false;
        if ((listener == null) != (that.listener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The zero terms hold the attribute slots; recommend contributes its hash and the callback
        // contributes 1 or 0.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only recommend is printed, followed by the superclass text.
        return "HorizontalScrollerModel_{" +
                "recommend_StoreRecommend=" + recommend +
                "}" +
                super.toString();
    }
}
