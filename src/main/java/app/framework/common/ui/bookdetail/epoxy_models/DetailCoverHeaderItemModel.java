/*
 * Describes a full-width header row whose DetailCoverHeaderItem view is built in code and given a
 * Book plus an optional no-argument callback. Setters call onMutation before storing a value, and
 * book() also sets the flag that addTo requires. On bind the book and listener are copied onto the
 * view, and handlePostBind then calls the view's bindHeader. Equality, hashing and partial
 * rebinding compare the book by equals and the listener only by presence.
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

public final class DetailCoverHeaderItemModel extends EpoxyModel implements GeneratedModel, DetailCoverHeaderItemModelBuilder {

    /**
     * Header's book; book(null) still counts as assigned.
     */
    public Book book;

    /**
     * Only bit 0, set by book() and read by addTo, is used.
     */
    public final BitSet assignedAttributes = new BitSet(2);

    /**
     * Optional callback set on the view in bind and removed in unbind.
     */
    public Function0<Unit> listener = null;

    /**
     * Runs after bind has placed book and listener on the view, so bindHeader reads current
     * values; it throws first if the model changed during bind.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        DetailCoverHeaderItem detailCoverHeaderItem = (DetailCoverHeaderItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        detailCoverHeaderItem.bindHeader();
    }

    /**
     * Equal when the class, base state and book match and both models agree on whether a listener
     * is set.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetailCoverHeaderItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        DetailCoverHeaderItemModel detailCoverHeaderItemModel = (DetailCoverHeaderItemModel) obj;
        Book book = this.book;
        if (book != null ? !book.equals(detailCoverHeaderItemModel.book) : detailCoverHeaderItemModel.book != null) {
            return false;
        }
        return (this.listener == null) == (detailCoverHeaderItemModel.listener == null);
    }

    /**
     * With r from c0_2.c and book hash h, the result is (r+h)*31 plus 1 when a listener is set,
     * else plus 0.
     */
    @Override
    public final int hashCode() {
        int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        Book book = this.book;
        return ((result + (book != null ? book.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0);
    }

    /**
     * Each id overload forwards to the base and returns this for chaining.
     */
    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Clears the flag and both fields, so a reused model must get book() again before addTo.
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

    /**
     * Lists the book only; the listener is not printed.
     */
    @Override
    public final String toString() {
        StringBuilder builder = StringConcat.g("DetailCoverHeaderItemModel_{book_Book=");
        builder.append(this.book);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Fixed key, so two of these models added with it would share an id.
     */
    public final DetailCoverHeaderItemModelBuilder defaultId() {
        super.id("detailCoverHeaderItem");
        return this;
    }

    /**
     * The base addTo runs first, so a missing book throws after the model reached the controller.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    // Runs before binding.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        // Throws if the model's state no longer matches what was recorded when it was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (DetailCoverHeaderItem) view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (DetailCoverHeaderItem) view);
    }

    /**
     * Clears the listener so a recycled view keeps no callback; the book stays on the view.
     */
    @Override
    public final void unbind(Object obj) {
        DetailCoverHeaderItem detailCoverHeaderItem = (DetailCoverHeaderItem) obj;
        super.unbind(detailCoverHeaderItem);
        detailCoverHeaderItem.setListener(null);
    }

    /**
     * Sets the assigned bit, calls onMutation, then stores the book.
     */
    public final DetailCoverHeaderItemModelBuilder book(Book book) {
        this.assignedAttributes.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Optional: no assigned bit is set, so addTo does not require it.
     */
    public final DetailCoverHeaderItemModelBuilder listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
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
        DetailCoverHeaderItem detailCoverHeaderItem = (DetailCoverHeaderItem) obj;
        // A previous model of another type cannot be compared, so both fields are pushed.
        if (!(previousModel instanceof DetailCoverHeaderItemModel)) {
            super.bind(detailCoverHeaderItem);
            detailCoverHeaderItem.book = this.book;
            detailCoverHeaderItem.setListener(this.listener);
            return;
        }
        DetailCoverHeaderItemModel detailCoverHeaderItemModel = (DetailCoverHeaderItemModel) previousModel;
        super.bind(detailCoverHeaderItem);
        Book book = this.book;
        // The book is reassigned only when it differs by equals from the previous one.
        if (book != null ? !book.equals(detailCoverHeaderItemModel.book) : detailCoverHeaderItemModel.book != null) {
            detailCoverHeaderItem.book = this.book;
        }
        Function0<Unit> listener = this.listener;
        // The listener is reset only when its presence changes; two different non-null listeners
        // count as the same.
        if ((listener == null) != (detailCoverHeaderItemModel.listener == null)) {
            detailCoverHeaderItem.setListener(listener);
        }
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    /**
     * Always throws, because buildView creates the view; layout() throws too.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Full span count, so the header fills its grid line.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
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
     * Full bind: copies book and listener onto the view.
     */
    @Override
    public final void bind(Object obj) {
        DetailCoverHeaderItem detailCoverHeaderItem = (DetailCoverHeaderItem) obj;
        super.bind(detailCoverHeaderItem);
        detailCoverHeaderItem.book = this.book;
        detailCoverHeaderItem.setListener(this.listener);
    }

    /**
     * Same effect as spanSizeOverride but returns the builder type.
     */
    public final DetailCoverHeaderItemModelBuilder withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Creates the header from the parent's context with match-parent width (-1) and wrap-content
     * height (-2).
     */
    @Override
    public final View buildView(ViewGroup parent) {
        DetailCoverHeaderItem detailCoverHeaderItem = new DetailCoverHeaderItem(parent.getContext());
        detailCoverHeaderItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return detailCoverHeaderItem;
    }
}
