/*
 * Describes a loading row that has no attributes of its own and is inflated from a layout resource
 * rather than built in code. Its behavior rests on BookDetailModelBase. The overrides here forward
 * to the base and return this so calls can be chained. Binding only runs the state checks and
 * never calls into the view.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.support.v4.media.StringConcat;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public final class DetailLoadingItemModel extends BookDetailModelBase implements GeneratedModel, DetailLoadingItemModelBuilder {
    /**
     * Supplies the layout resource; unlike the other detail models, layout() here forwards to the
     * base rather than throwing.
     */
    @Override
    public final int getDefaultLayout() {
        return R.layout.book_detail_item_loading;
    }

    /**
     * With no fields of its own, equality rests on the class check and super.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetailLoadingItemModel)) {
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Multiplies the base hash by 31 four times with zero terms, i.e. by 923521; a base hash of 2
     * gives 1847042, and large values wrap on int overflow.
     */
    @Override
    public final int hashCode() {
        return (((((((super.hashCode() * 31) + 0) * 31) + 0) * 31) + 0) * 31) + 0;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * Only the base state is reset, since this model holds no fields.
     */
    @Override
    public final EpoxyModel reset() {
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * The braces are empty because there are no attributes to print.
     */
    @Override
    public final String toString() {
        StringBuilder builder = StringConcat.g("DetailLoadingItem_{}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Fixed key, so two loading rows added with it would share an id.
     */
    public final DetailLoadingItemModelBuilder defaultId() {
        super.id("detailLoadingItem");
        return this;
    }

    /**
     * No required attributes, so unlike the other models there is no check after registering.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Only runs the change check; nothing on the view is refreshed.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    // Runs before binding.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (View) view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (View) view);
    }

    /**
     * Nothing to clear, since no listeners are ever set on this view.
     */
    @Override
    public final void unbind(Object obj) {
        super.unbind((View) obj);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
        super.id(ids);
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
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Same effect as spanSizeOverride but returns the builder type.
     */
    public final DetailLoadingItemModelBuilder withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }
}
