/*
 * Describes one full-width book detail row whose DetailCatalogItem view is built in code and
 * carries a Book plus an optional no-argument callback. A controller fills the model through
 * book() and listener(), each of which calls onMutation first. addTo then registers the model and
 * throws if book() was never called. On bind the model copies book and listener onto the view, and
 * handlePostBind then calls the view's bindData. Equality, hashing and partial rebinding compare
 * the Book by equals and the listener only by whether one is set.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import kotlin.jvm.functions.Function0;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

import app.book.model.Book;

public final class DetailCatalogItemModel extends EpoxyModel implements GeneratedModel, DetailCatalogItemModelBuilder {

    /**
     * Row's book, copied onto the view on bind; book(null) leaves it null but still counts as
     * assigned.
     */
    public Book book;

    /**
     * Bit 0 records that book() was called, and addTo checks it; no other bit is set anywhere in
     * this class.
     */
    public final BitSet assignedAttributes = new BitSet(2);

    /**
     * Optional callback passed to the view on bind and cleared from it on unbind; only its
     * presence counts for equality.
     */
    public Function0<Unit> listener = null;

    /**
     * Builds the row view from the parent's context with match-parent width (-1) and wrap-content
     * height (-2).
     */
    @Override
    public final View buildView(ViewGroup parent) {
        DetailCatalogItem detailCatalogItem = new DetailCatalogItem(parent.getContext());
        detailCatalogItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return detailCatalogItem;
    }

    /**
     * Always throws, because the view comes from buildView rather than a layout resource; layout()
     * throws for the same reason.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returning the whole span count makes the row fill a grid line, e.g. 3 of 3 columns.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Equal only when both are this class, pass the base comparison, hold equal books (or both
     * null) and agree on whether a listener is set.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetailCatalogItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        DetailCatalogItemModel detailCatalogItemModel = (DetailCatalogItemModel) obj;
        Book book = this.book;
        if (book != null ? !book.equals(detailCatalogItemModel.book) : detailCatalogItemModel.book != null) {
            return false;
        }
        return (this.listener == null) == (detailCatalogItemModel.listener == null);
    }

    /**
     * Combines the base hash through c0_2.c, then folds in the book hash and a 1 or 0 for the
     * listener with multiplier 31; with r from c0_2.c, book hash h and a listener, the result is
     * (r+h)*31+1.
     */
    @Override
    public final int hashCode() {
        int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        Book book = this.book;
        return ((result + (book != null ? book.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0);
    }

    /**
     * Each id overload forwards to the base and returns this, so calls can be chained.
     */
    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Clears the assigned flag and both fields before the base reset, so a reused model needs
     * book() again before addTo.
     */
    @Override
    public final EpoxyModel reset() {
        this.assignedAttributes.clear();
        this.book = null;
        this.listener = null;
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
     * Only the book appears in the text; the listener is left out.
     */
    @Override
    public final String toString() {
        StringBuilder builder = StringConcat.g("DetailCatalogItemModel_{book_Book=");
        builder.append(this.book);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Uses a fixed key, so two of these models added to one controller this way would share an id.
     */
    public final DetailCatalogItemModelBuilder defaultId() {
        super.id("detailCatalogItem");
        return this;
    }

    /**
     * The base addTo and debug validation run before the book check, so the IllegalStateException
     * comes only after the model was handed to the controller.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    /**
     * Runs after bind has placed book and listener on the view, so bindData works from the current
     * values; it throws first if the model changed during bind.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        DetailCatalogItem detailCatalogItem = (DetailCatalogItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        detailCatalogItem.bindData();
    }

    // Runs before binding.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (DetailCatalogItem) view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (DetailCatalogItem) view);
    }

    /**
     * Removes the listener from the view so a recycled view keeps no callback from this model; the
     * view's book field is left in place.
     */
    @Override
    public final void unbind(Object obj) {
        DetailCatalogItem detailCatalogItem = (DetailCatalogItem) obj;
        super.unbind(detailCatalogItem);
        detailCatalogItem.setListener(null);
    }

    /**
     * Sets the assigned bit, lets onMutation check that the model may still change, then stores
     * the value.
     */
    public final DetailCatalogItemModelBuilder book(Book book) {
        this.assignedAttributes.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Leaves assignedAttributes alone, so the listener stays optional for addTo.
     */
    public final DetailCatalogItemModelBuilder listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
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

    // Rebinds only what changed since the previously bound model.
    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        DetailCatalogItem detailCatalogItem = (DetailCatalogItem) obj;
        // A previous model of another type gives nothing to compare, so every field is pushed as
        // in bind(Object).
        if (!(previousModel instanceof DetailCatalogItemModel)) {
            super.bind(detailCatalogItem);
            detailCatalogItem.book = this.book;
            detailCatalogItem.setListener(this.listener);
            return;
        }
        DetailCatalogItemModel detailCatalogItemModel = (DetailCatalogItemModel) previousModel;
        super.bind(detailCatalogItem);
        Book book = this.book;
        // The view's book is replaced only when it differs by equals, e.g. from null to a book or
        // between two unequal books.
        if (book != null ? !book.equals(detailCatalogItemModel.book) : detailCatalogItemModel.book != null) {
            detailCatalogItem.book = this.book;
        }
        Function0<Unit> listener = this.listener;
        // The listener is set again only when its presence flips; a swap from one non-null
        // listener to another does not reach the view.
        if ((listener == null) != (detailCatalogItemModel.listener == null)) {
            detailCatalogItem.setListener(listener);
        }
    }

    /**
     * Full bind with no previous model: copies book and listener onto the view.
     */
    @Override
    public final void bind(Object obj) {
        DetailCatalogItem detailCatalogItem = (DetailCatalogItem) obj;
        super.bind(detailCatalogItem);
        detailCatalogItem.book = this.book;
        detailCatalogItem.setListener(this.listener);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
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

    /**
     * Same effect as spanSizeOverride but returns the builder type so it can be chained.
     */
    public final DetailCatalogItemModelBuilder withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
