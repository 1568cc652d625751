package app.framework.common.ui.bookdetail.epoxy_models;

import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

import app.book.model.Book;

public final class DetailCopyRightItemModel extends EpoxyModel implements GeneratedModel, DetailCopyRightItemModelBuilder {

    /**
     * Row's book; book(null) still marks it as assigned, so null can reach the view.
     */
    public Book book;

    /**
     * Only bit 0, the book flag, is ever set or read, although the set is sized for four bits.
     */
    public final BitSet assignedAttributes = new BitSet(4);

    /**
     * Starts false and returns to false on reset; it counts in equals, hashCode and toString.
     */
    public boolean showMore = false;

    /**
     * Receives a Boolean when called; set on the view in bind and cleared in unbind.
     */
    public Function1<? super Boolean, Unit> listener = null;

    /**
     * Second optional callback; handled like listener in bind, unbind and equality.
     */
    public Function0<Unit> listenerReport = null;

    /**
     * Creates the view from the parent's context, with match-parent width (-1) and wrap-content
     * height (-2).
     */
    @Override
    public final View buildView(ViewGroup parent) {
        DetailCopyRightItem detailCopyRightItem = new DetailCopyRightItem(parent.getContext());
        detailCopyRightItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return detailCopyRightItem;
    }

    /**
     * Always throws, because the view comes from buildView; layout() throws for the same reason.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the full span count so the row takes a whole grid line.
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
     * Listeners compare only by presence, so two models with different non-null callbacks but the
     * same book and showMore are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetailCopyRightItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        DetailCopyRightItemModel detailCopyRightItemModel = (DetailCopyRightItemModel) obj;
        Book book = this.book;
        if (book != null ? !book.equals(detailCopyRightItemModel.book) : detailCopyRightItemModel.book != null) {
            return false;
        }
        if (this.showMore != detailCopyRightItemModel.showMore) {
            return false;
        }
        if ((this.listener == null) != (detailCopyRightItemModel.listener == null)) {
            return false;
        }
        return (this.listenerReport == null) == (detailCopyRightItemModel.listenerReport == null);
    }

    /**
     * With r from c0_2.c, book hash h, showMore true, a listener and no report listener, the
     * result is (((r+h)*31+1)*31+1)*31+0; it agrees with equals because it uses the same fields.
     */
    @Override
    public final int hashCode() {
        int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        Book book = this.book;
        return (((((result + (book != null ? book.hashCode() : 0)) * 31) + (this.showMore ? 1 : 0)) * 31) + (this.listener != null ? 1 : 0)) * 31 + (this.listenerReport != null ? 1 : 0);
    }

    /**
     * Each id overload forwards to the base and returns this so calls can be chained.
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
     * Restores every field to its starting value and clears the flag, so the model needs book()
     * again before addTo.
     */
    @Override
    public final EpoxyModel reset() {
        this.assignedAttributes.clear();
        this.book = null;
        this.showMore = false;
        this.listener = null;
        this.listenerReport = null;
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
     * Prints book and showMore but neither listener.
     */
    @Override
    public final String toString() {
        StringBuilder builder = StringConcat.g("DetailCopyRightItemModel_{book_Book=");
        builder.append(this.book);
        builder.append(", showMore_Boolean=");
        builder.append(this.showMore);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Fixed key, so only one model per controller can use it without an id clash.
     */
    public final DetailCopyRightItemModelBuilder defaultId() {
        super.id("detailCopyRightItem");
        return this;
    }

    /**
     * The book check follows the base addTo, so a missing book throws after the model was handed
     * to the controller.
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
     * Runs after bind has set the view's fields, so bindCopyRight reads current values; it throws
     * first if the model changed during bind.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        DetailCopyRightItem detailCopyRightItem = (DetailCopyRightItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        detailCopyRightItem.bindCopyRight();
    }

    // Runs before binding.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (DetailCopyRightItem) view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (DetailCopyRightItem) view);
    }

    /**
     * Clears both callbacks so a recycled view keeps neither; the book field is not cleared.
     */
    @Override
    public final void unbind(Object obj) {
        DetailCopyRightItem detailCopyRightItem = (DetailCopyRightItem) obj;
        super.unbind(detailCopyRightItem);
        detailCopyRightItem.setListener(null);
        detailCopyRightItem.setListenerReport(null);
    }

    /**
     * Sets the assigned bit, then onMutation, then the value.
     */
    public final DetailCopyRightItemModelBuilder book(Book book) {
        this.assignedAttributes.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Optional: no assigned bit is set, and addTo does not check it.
     */
    public final DetailCopyRightItemModelBuilder listener(Function1<? super Boolean, Unit> callback) {
        onMutation();
        this.listener = callback;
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
        DetailCopyRightItem detailCopyRightItem = (DetailCopyRightItem) obj;
        // With no previous model of this type there is nothing to compare, so all three fields are
        // pushed.
        if (!(previousModel instanceof DetailCopyRightItemModel)) {
            super.bind(detailCopyRightItem);
            detailCopyRightItem.setListenerReport(this.listenerReport);
            detailCopyRightItem.book = this.book;
            detailCopyRightItem.setListener(this.listener);
            return;
        }
        DetailCopyRightItemModel detailCopyRightItemModel = (DetailCopyRightItemModel) previousModel;
        super.bind(detailCopyRightItem);
        // Each listener is set again only when its presence flips; a swap between two non-null
        // callbacks is not pushed.
        Function0<Unit> listenerReport = this.listenerReport;
        if ((listenerReport == null) != (detailCopyRightItemModel.listenerReport == null)) {
            detailCopyRightItem.setListenerReport(listenerReport);
        }
        Book book = this.book;
        // The book is reassigned only when it differs by equals, e.g. from one book to an unequal
        // one or to null.
        if (book != null ? !book.equals(detailCopyRightItemModel.book) : detailCopyRightItemModel.book != null) {
            detailCopyRightItem.book = this.book;
        }
        Function1<? super Boolean, Unit> callback = this.listener;
        if ((callback == null) != (detailCopyRightItemModel.listener == null)) {
            detailCopyRightItem.setListener(callback);
        }
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    /**
     * Full bind in the same order as the fallback branch: report listener, book, then listener.
     */
    @Override
    public final void bind(Object obj) {
        DetailCopyRightItem detailCopyRightItem = (DetailCopyRightItem) obj;
        super.bind(detailCopyRightItem);
        detailCopyRightItem.setListenerReport(this.listenerReport);
        detailCopyRightItem.book = this.book;
        detailCopyRightItem.setListener(this.listener);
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
     * Optional: changes the model through onMutation without touching assignedAttributes.
     */
    public final DetailCopyRightItemModelBuilder listenerReport(Function0<Unit> listenerReport) {
        onMutation();
        this.listenerReport = listenerReport;
        return this;
    }

    /**
     * Records the change through onMutation; there is no assigned bit for it.
     */
    public final DetailCopyRightItemModelBuilder showMore(boolean showMore) {
        onMutation();
        this.showMore = showMore;
        return this;
    }

    /**
     * Same effect as spanSizeOverride but returns the builder type.
     */
    public final DetailCopyRightItemModelBuilder withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }
}
