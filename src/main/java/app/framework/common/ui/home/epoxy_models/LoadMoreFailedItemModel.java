/*
 * Epoxy model for a row inflated from R.layout.base_load_failed, built on
 * BookDetailModelWithHolder. It adds no fields, so equality and hash reduce to what that base
 * class computes. Each override calls the base method and returns this so calls can be chained.
 * handlePreBind and handlePostBind fail if the model changed after it was added.
 * withLoadMoreFailedId and spanSize return it as a LoadMoreFailedItemModelBuilder.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import app.framework.common.ui.bookdetail.epoxy_models.BookDetailModelWithHolder;

public final class LoadMoreFailedItemModel extends BookDetailModelWithHolder implements GeneratedModel<View>, LoadMoreFailedItemModelBuilder {

    /**
     * This resource is inflated by default, unless layout(int) sets another one.
     */
    @Override
    public final int getDefaultLayout() {
        return R.layout.base_load_failed;
    }

    /**
     * There are no required values to check, so adding only registers the model and records its
     * state for validation.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Adds no comparison of its own, so the result is BookDetailModelWithHolder's equality once
     * the types match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadMoreFailedItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
          return false;
        }
        LoadMoreFailedItemModel that = (LoadMoreFailedItemModel) o;
        return true;
    }

    /**
     * Multiplies the base hash by 31^4 = 923521 through the four zero steps, wrapping as int
     * arithmetic does.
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
        return "LoadMoreFailedItem_{"
                + "}"
                + super.toString();
    }

    /**
     * Throws if the model's hash changed between addTo and this bind, which catches edits made
     * after adding.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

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
     * Repeats the check after binding, which catches changes made during the bind call.
     */
    @Override
    public final void handlePostBind(View view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Releases nothing of its own and leaves cleanup to the base class.
     */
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
     * The layout resource may be replaced; the default above applies only when none is set.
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
     * Every instance gets the same fixed key, so across rebuilds the diff sees this row as one
     * item.
     */
    public final LoadMoreFailedItemModelBuilder withLoadMoreFailedId() {
        super.id("loadMoreFailedItem");
        return this;
    }

    /**
     * Same as spanSizeOverride, but returns the builder type for chaining.
     */
    public final LoadMoreFailedItemModelBuilder spanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }
}
