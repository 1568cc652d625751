/*
 * Epoxy model for a title row inflated from R.layout.item_home_recommend_title_like and held in a
 * ViewBindingHolder. Binding is inherited from TitleLikeItem, which this class extends without
 * adding fields. Its overrides only add the debug checks before and after binding, keep equality
 * and hash on the base class, and return this so calls can be chained. withMoreBooksId and
 * spanSize return the model as a TitleLikeItemBuilder. The class itself can be extended, but every
 * method it defines is final.
 */
package app.framework.common.ui.home.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public class TitleLikeItem_ extends TitleLikeItem implements GeneratedModel<ViewBindingHolder>, TitleLikeItemBuilder {

    /**
     * This resource is inflated by default, unless layout(int) sets another one.
     */
    @Override
    public final int getDefaultLayout() {
        return R.layout.item_home_recommend_title_like;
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
     * Adds no fields of its own, so equality is TitleLikeItem's once the types match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TitleLikeItem_)) {
            return false;
        }
        if (!super.equals(o)) {
          return false;
        }
        TitleLikeItem_ that = (TitleLikeItem_) o;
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
        return "TitleLikeItem_{"
                + "}"
                + super.toString();
    }

    /**
     * Throws if the model's hash changed between addTo and binding, so edits made after adding are
     * caught.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ViewBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState,
            ViewBindingHolder view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int totalViewHeight, int totalViewWidth, ViewBindingHolder view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight,
                totalViewWidth, view);
    }

    /**
     * Checks again after binding, which catches changes made during TitleLikeItem's bind.
     */
    @Override
    public final void handlePostBind(ViewBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Cleanup of the holder is left entirely to TitleLikeItem.
     */
    @Override
    public final void unbind(ViewBindingHolder dataBinding) {
        super.unbind(dataBinding);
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
     * Adds no fields of its own, so resetting clears only the base state.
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
     * The fixed key "MoreBooks" gives every instance the same id, so the diff treats this title as
     * one row across rebuilds.
     */
    public final TitleLikeItemBuilder withMoreBooksId() {
        super.id("MoreBooks");
        return this;
    }

    /**
     * Same as spanSizeOverride, but returns the builder type for chaining.
     */
    public final TitleLikeItemBuilder spanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }
}
