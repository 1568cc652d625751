/*
 * An Epoxy model that builds a HomeBannerItemWithoutText view in code and passes it a required
 * banner list plus optional click and visibility callbacks. Each setter calls onMutation, records
 * assignment in assignedFlags and returns the model for chaining. addTo rejects a model whose
 * banners were never set. bind copies the fields onto the view, handlePostBind then calls
 * setupBanner, and unbind clears the callbacks. equals and hashCode compare the banner list by
 * content but each callback only by whether it is present, and the partial bind follows the same
 * rule.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;
import java.util.List;

import app.book.model.StoreRecommendBanner;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class HomeBannerItemWithoutTextModel extends EpoxyModel<HomeBannerItemWithoutText>
        implements GeneratedModel<HomeBannerItemWithoutText>, TopicStreamerModelMarker {
    /**
     * Bit 0 records that banners was set; addTo reads only that bit, and reset clears every bit.
     */
    public final BitSet assignedFlags = new BitSet(4);
    /**
     * Required; the setter refuses null, so after a setter call this stays non-null until reset.
     */
    public List<StoreRecommendBanner> banners;

    /**
     * Optional click callback taking an Integer and the banner; only whether it is null affects
     * equality.
     */
    public Function2<? super Integer, ? super StoreRecommendBanner, Unit> listener = null;

    /**
     * Optional callback taking a banner, an Integer and a Boolean; like listener, only its
     * presence counts in equals and hashCode.
     */
    public Function3<? super StoreRecommendBanner, ? super Integer, ? super Boolean, Unit> visibleChangeListener = null;

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // The required-field check runs after the model has been handed to the controller, so a
        // model with no banners throws from this add call.
        addWithDebugValidation(epoxyController);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for banners");
        }
    }

    /**
     * Rejects null with IllegalArgumentException before touching any state; onMutation runs before
     * the write so Epoxy can detect changes made after the model was added.
     */
    public TopicStreamerModelMarker banners(List<StoreRecommendBanner> banners) {
        if (banners == null) {
            throw new IllegalArgumentException("banners cannot be null");
        }
        assignedFlags.set(0);
        onMutation();
        this.banners = banners;
        return this;
    }


    /**
     * No assigned flag is set because the callback is optional and may be null.
     */
    public TopicStreamerModelMarker listener(
            Function2<? super Integer, ? super StoreRecommendBanner, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public TopicStreamerModelMarker visibleChangeListener(
            Function3<? super StoreRecommendBanner, ? super Integer, ? super Boolean, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    /**
     * Full bind, used on first bind or when the previous model is another type; every field is
     * copied, and the banner view is built later in handlePostBind.
     */
    public void bind(final HomeBannerItemWithoutText object) {
        super.bind(object);
        // The real position is not a model attribute and is always reset to 0.
        object.setPositionOffset(0);
        object.setVisibleChangeListener(this.visibleChangeListener);
        object.setListener(this.listener);
        object.banners = this.banners;
    }

    /**
     * Partial bind writes only values that differ from the previous model. Example: if both models
     * have non-null listeners, setListener is skipped and the view keeps the callback from the
     * earlier bind.
     */
    public void bind(final HomeBannerItemWithoutText object, EpoxyModel previousModel) {
        if (!(previousModel instanceof HomeBannerItemWithoutTextModel)) {
            bind(object);
            return;
        }
        HomeBannerItemWithoutTextModel that = (HomeBannerItemWithoutTextModel)previousModel;
        super.bind(object);
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            object.setVisibleChangeListener(visibleChangeListener);
        }
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        // Banners are compared with equals, so a new list with the same contents leaves the view's
        // list unchanged.
        if (banners != null ? !banners.equals(that.banners) : that.banners != null) {
            object.banners = this.banners;
        }
    }

    /**
     * Clears both callbacks so a recycled view holds none from this model; banners is left on the
     * view.
     */
    public void unbind(HomeBannerItemWithoutText object) {
        super.unbind(object);
        object.setListener(null);
        object.setVisibleChangeListener(null);
    }

    // Runs before binding.
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final HomeBannerItemWithoutText object, final int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    // Runs after binding.
    @Override
    public void handlePostBind(final HomeBannerItemWithoutText object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // setupBanner runs after bind has copied banners and both callbacks, so it sees the
        // current values.
        object.setupBanner();
    }

    @Override
    public HomeBannerItemWithoutTextModel reset() {
        // Clears the flags and all fields before the superclass reset, so addTo will throw until
        // banners is set again.
        assignedFlags.clear();
        banners = null;
        listener = null;
        visibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // The view is created by buildView, so asking for a layout resource always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        HomeBannerItemWithoutText homeBannerItemWithoutText = new HomeBannerItemWithoutText(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        homeBannerItemWithoutText.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return homeBannerItemWithoutText;
    }

    public void onVisibilityStateChanged(int visibilityState, HomeBannerItemWithoutText view) {
        // Passes the visibility state to the view before the superclass handles it.
        view.onStateChanged(visibilityState);
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, HomeBannerItemWithoutText object) {
        // dumpState is called on every visibility change before the superclass callback.
        object.dumpState();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    
    /**
     * Both chaining helpers delegate to Epoxy and return the marker type.
     */
    public TopicStreamerModelMarker withSpanSize(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    public TopicStreamerModelMarker withId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes every span, for example 2 of 2 grid columns, so the banner fills its row.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        // Returns a fixed 0 because this model has no layout resource to take a type from.
        return 0;
    }

    @Override
    public HomeBannerItemWithoutTextModel layout(int layoutRes) {
        // Setting a layout is refused just like getDefaultLayout.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeBannerItemWithoutTextModel)) return false;
        if (!super.equals(o)) return false;
        HomeBannerItemWithoutTextModel that = (HomeBannerItemWithoutTextModel) o;
        // Two models with equal banner lists and the same callback presence are equal even when
        // the callback instances differ.
        if (banners != null ? !banners.equals(that.banners) : that.banners != null) return false;
        if ((listener == null) != (that.listener == null)) return false;
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The fixed zero terms keep each attribute in its place; the callbacks add only 1 or 0 for
        // presence, matching equals.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (banners != null ? banners.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // realPosition always prints as 0, which matches the offset that bind sets.
        return "HomeBannerItemWithoutTextModel_{" +
                "banners_List=" + banners +
                ", realPosition_Int=" + 0 +
                "}" +
                super.toString();
    }
}
