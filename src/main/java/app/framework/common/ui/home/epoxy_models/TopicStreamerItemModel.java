/*
 * Supplies a full-width TopicStreamerItem row to an Epoxy controller. It carries a required banner
 * and position id, an int position, and two optional callbacks. Chained setters fill the fields,
 * and addTo rejects a model missing either required value; the banner and position-id setters also
 * reject null outright. Binding writes posId, both callbacks and the banner to the view, then the
 * post-bind hook calls bindBanner(). Visibility events reach the view before the base handling,
 * and unbind clears both callbacks from the recycled view.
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
import app.book.model.StoreRecommendBanner;

public final class TopicStreamerItemModel extends EpoxyModel implements GeneratedModel, TopicStreamerItemModelBuilder {
    /**
     * Bit 0 marks recommendBanner as set and bit 1 marks posId. addTo checks both and reset()
     * clears them.
     */
    public final BitSet assignedFlags = new BitSet(5);
    /**
     * Optional, default 0. It takes part in equals, hashCode and toString but is not written to
     * the view here, so changing it only makes models unequal and causes a rebind.
     */
    public int realPos = 0;
    /**
     * Callback receiving a string and the banner. Only its presence counts for equality and
     * partial binding.
     */
    public Function2<? super String, ? super StoreRecommendBanner, Unit> listener = null;
    /**
     * Callback receiving a boolean and the banner, compared by presence like listener.
     */
    public Function2<? super Boolean, ? super StoreRecommendBanner, Unit> visibleChangeListener = null;
    public StoreRecommendBanner recommendBanner;
    public String posId;

    /**
     * posId is checked before recommendBanner, so a model missing both fails with the posId
     * message.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for posId");
        }
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommendBanner");
        }
    }

    /**
     * Forwards to the typed bind below.
     */
    @Override
    public void bind(Object object) {
        bind((TopicStreamerItem) object);
    }

    /**
     * Full bind that writes every view field, used on a first bind or when the previous model was
     * of another type. realPos is not passed on.
     */
    public void bind(TopicStreamerItem view) {
        super.bind(view);
        view.posId = posId;
        view.setVisibleChangeListener(visibleChangeListener);
        view.setListener(listener);
        view.recommendBanner = recommendBanner;
    }

    /**
     * Built in code with full parent width and content height; no layout resource is involved.
     */
    @Override
    public View buildView(ViewGroup parent) {
        View view = new TopicStreamerItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Compares banner, posId and realPos by value, and the two callbacks only by presence. For
     * example, two models with the same banner and posId but realPos 3 and 4 are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TopicStreamerItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TopicStreamerItemModel that = (TopicStreamerItemModel) o;
        if (recommendBanner != null ? !recommendBanner.equals(that.recommendBanner) : that.recommendBanner != null) {
            return false;
        }
        if (posId != null ? !posId.equals(that.posId) : that.posId != null) {
            return false;
        }
        if (realPos != that.realPos) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return (visibleChangeListener == null) == (that.visibleChangeListener == null);
    }

    @Override
    public int hashCode() {
        int result = androidx.recyclerview.widget.c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        // Folds in the banner and posId hashes (0 for null), then realPos itself, then 1 or 0 for
        // each callback, in the order equals checks them.
        result = result + (recommendBanner != null ? recommendBanner.hashCode() : 0);
        result = 31 * result + (posId != null ? posId.hashCode() : 0);
        result = 31 * result + realPos;
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        return result;
    }

    /**
     * id overloads delegate to EpoxyModel and return this for chaining.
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
     * Rejected, because the view comes from buildView.
     */
    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * String id setter typed as the builder interface.
     */
    public TopicStreamerItemModelBuilder stringId(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Null is refused before any state changes, so the flag is never set for a missing banner.
     */
    public TopicStreamerItemModelBuilder recommendBanner(StoreRecommendBanner recommendBanner) {
        if (recommendBanner == null) {
            throw new IllegalArgumentException("recommendBanner cannot be null");
        }
        assignedFlags.set(0);
        onMutation();
        this.recommendBanner = recommendBanner;
        return this;
    }

    /**
     * Follows the same pattern as recommendBanner: rejects null, then sets bit 1.
     */
    public TopicStreamerItemModelBuilder posId(String posId) {
        if (posId == null) {
            throw new IllegalArgumentException("posId cannot be null");
        }
        assignedFlags.set(1);
        onMutation();
        this.posId = posId;
        return this;
    }

    /**
     * Not required, so no flag is set; any int is kept as given.
     */
    public TopicStreamerItemModelBuilder realPos(int realPos_Int) {
        onMutation();
        this.realPos = realPos_Int;
        return this;
    }

    /**
     * Optional callbacks: no flag is set and null is allowed.
     */
    public TopicStreamerItemModelBuilder listener(Function2<? super String, ? super StoreRecommendBanner, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public TopicStreamerItemModelBuilder visibleChangeListener(Function2<? super Boolean, ? super StoreRecommendBanner, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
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
     * Stores the callback through spanSizeOverride and returns the builder type.
     */
    public TopicStreamerItemModelBuilder spanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Once the fields are on the view, verifies the model was not changed during bind, then has
     * the view bind its banner from them.
     */
    @Override
    public void handlePostBind(final Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ((TopicStreamerItem) object).bindBanner();
    }

    /**
     * Throws if the model's hash changed between addTo and binding.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Calls logIdentity() on the view before handing the event to the base class.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, Object object) {
        TopicStreamerItem view = (TopicStreamerItem) object;
        view.logIdentity();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, view);
    }

    /**
     * Passes the visibility state to the view first, then to the base handling.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        TopicStreamerItem view = (TopicStreamerItem) object;
        view.notifyVisibilityEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Clears both callbacks so a recycled view cannot call this model's handlers.
     */
    @Override
    public void unbind(Object object) {
        TopicStreamerItem view = (TopicStreamerItem) object;
        super.unbind(view);
        view.setListener(null);
        view.setVisibleChangeListener(null);
    }

    /**
     * Restores every field to its default, including realPos to 0, and clears the flags so both
     * required setters must be called again.
     */
    @Override
    public EpoxyModel reset() {
        assignedFlags.clear();
        recommendBanner = null;
        posId = null;
        realPos = 0;
        listener = null;
        visibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Full width: 4 total spans returns 4.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Returns 0 instead of a layout id, since the view is built in code.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Prints banner, posId and realPos before the base text; the callbacks are omitted.
     */
    @Override
    public String toString() {
        return android.support.v4.media.StringConcat.g("TopicStreamerItemModel_{recommendBanner_StoreRecommendBanner=").append(recommendBanner)
                .append(", posId_String=").append(posId).append(", realPos_Int=").append(realPos).append("}")
                .append(super.toString()).toString();
    }

    /**
     * Partial bind from a previous TopicStreamerItemModel. posId and the banner are written only
     * when they differ by equals, and each callback only when its null state flips. A previous
     * model of any other type triggers the full bind.
     */
    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        TopicStreamerItem view = (TopicStreamerItem) object;
        if (!(previousModel instanceof TopicStreamerItemModel)) {
            bind(view);
            return;
        }
        TopicStreamerItemModel that = (TopicStreamerItemModel) previousModel;
        super.bind(view);
        if (posId != null ? !posId.equals(that.posId) : that.posId != null) {
            view.posId = posId;
        }
        if ((this.visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            view.setVisibleChangeListener(visibleChangeListener);
        }
        if ((this.listener == null) != (that.listener == null)) {
            view.setListener(listener);
        }
        if (recommendBanner != null ? !recommendBanner.equals(that.recommendBanner) : that.recommendBanner != null) {
            view.recommendBanner = recommendBanner;
        }
    }
}
