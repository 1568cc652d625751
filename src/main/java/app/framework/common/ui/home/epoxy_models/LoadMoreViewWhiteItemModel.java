/*
 * Epoxy model for a footer inflated from base_footer_white, built on BookDetailModelWithHolder and
 * carrying no data of its own. Binding only runs Epoxy's hash checks, and equality and hashing add
 * nothing to the superclass state. A controller gives it the fixed id loadMoreViewWhiteItem, may
 * set a span override, and adds it through addTo.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import java.util.Objects;

import app.framework.common.ui.bookdetail.epoxy_models.BookDetailModelWithHolder;

public final class LoadMoreViewWhiteItemModel extends BookDetailModelWithHolder implements GeneratedModel<View>,
        LoadMoreViewWhiteItemModelBuilder {
    /**
     * Adds the model to the controller and records the hash that handlePreBind and handlePostBind
     * later compare; no fields are required.
     */
    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    /**
     * Has no fields, so after the type test equality rests entirely on the superclass check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadMoreViewWhiteItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Objects.requireNonNull((LoadMoreViewWhiteItemModel) o);
        return true;
    }

    /**
     * The superclass hash multiplied by 31 four times, with int overflow; the zero terms add
     * nothing.
     */
    @Override
    public int hashCode() {
        return (((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
    }

    /**
     * Nothing is set on the view; the call only checks that the model was not changed during bind.
     */
    @Override
    public final void handlePostBind(View view, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, View view, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * A fixed text id, so repeated builds keep matching the same footer item.
     */
    public final LoadMoreViewWhiteItemModelBuilder setIdLoadMoreViewWhiteItem() {
        super.id("loadMoreViewWhiteItem");
        return this;
    }

    /**
     * Builder-side span override; when one is set, Epoxy uses this callback instead of the default
     * span size.
     */
    public final LoadMoreViewWhiteItemModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, View view) {
        super.onVisibilityChanged(f, f2, i, i2, view);
    }

    @Override
    public void onVisibilityStateChanged(int i, View view) {
        super.onVisibilityStateChanged(i, view);
    }

    /**
     * Resource the footer view is inflated from; layout(int) passes through to the superclass and
     * can set another.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.base_footer_white;
    }

    @Override
    public void unbind(View view) {
        super.unbind(view);
    }

    @Override
    public EpoxyModel<View> id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public EpoxyModel<View> id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public EpoxyModel<View> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel<View> id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public EpoxyModel<View> id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel<View> id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public EpoxyModel<View> layout(int i) {
        super.layout(i);
        return this;
    }

    @Override
    public EpoxyModel<View> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public EpoxyModel<View> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<View> show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public EpoxyModel<View> hide() {
        super.hide();
        return this;
    }

    @Override
    public String toString() {
        return android.support.v4.media.StringConcat.g("LoadMoreViewWhiteItem_{}").append(super.toString()).toString();
    }

    /**
     * Only the superclass state is reset, since this model holds none of its own.
     */
    @Override
    public EpoxyModel<View> reset() {
        super.reset();
        return this;
    }
}
