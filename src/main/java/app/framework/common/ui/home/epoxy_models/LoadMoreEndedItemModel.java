/*
 * Epoxy model for a row inflated from R.layout.base_no_more. It holds no data of its own, so it
 * binds nothing, and its equality, hash and text form come from the base EpoxyModel. Each override
 * calls the base method and returns this so calls can be chained. handlePreBind and handlePostBind
 * run debug checks that fail if the model changed after it was added. withLoadMoreEndedId and
 * spanSize return it as a BannerModelBuilderMarker.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import app.framework.common.ui.bookdetail.epoxy_models.BookDetailModelBase;

public final class LoadMoreEndedItemModel extends EpoxyModel<View> implements GeneratedModel<View>, BannerModelBuilderMarker {

    /**
     * The row is inflated from this resource, unless layout(int) sets a different one.
     */
    @Override
    public final int getDefaultLayout() {
        return R.layout.base_no_more;
    }

    /**
     * There are no required values, so adding only registers the model and records its state for
     * the debug checks.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * With no fields of its own, any two instances are equal exactly when the base class finds
     * them equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadMoreEndedItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
          return false;
        }
        LoadMoreEndedItemModel that = (LoadMoreEndedItemModel) o;
        return true;
    }

    /**
     * The four zero steps multiply the base hash by 31^4 = 923521, wrapping as int arithmetic
     * does.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public final String toString() {
        return "LoadMoreEndedItem_{"
                + "}"
                + super.toString();
    }

    /**
     * Throws if the model's hash differs from the one recorded at addTo, which catches edits made
     * between adding and binding.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * Only passes the event to the base class, since this row reacts to no visibility state.
     */
    @Override
    public final void onVisibilityStateChanged(int visibilityState, View view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int totalViewHeight, int totalViewWidth, View view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth,
                totalViewHeight, totalViewWidth, view);
    }

    /**
     * Checks again after binding, which catches changes made during the bind call.
     */
    @Override
    public final void handlePostBind(View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void unbind(View view) {
        super.unbind(view);
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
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
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * Unlike BookGridItemModel, changing the layout resource is allowed here.
     */
    @Override
    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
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

    /**
     * With no fields of its own, resetting only clears the base state.
     */
    @Override
    public final EpoxyModel reset() {
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * The fixed key gives every instance the same id, so the diff treats this row as one item
     * across rebuilds.
     */
    public final BannerModelBuilderMarker withLoadMoreEndedId() {
        super.id("loadMoreEndedItem");
        return this;
    }

    /**
     * Same as spanSizeOverride, but returns the marker type for chaining.
     */
    public final BannerModelBuilderMarker spanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }
}
