/*
 * Epoxy model for one TagListItem row showing a SearchBook, with an optional book listener and an
 * optional two-string click callback. Setters call onMutation, and book() marks the only required
 * field, which addTo checks. bind copies every value to the view, the diffing bind copies only the
 * values that changed against the previous model, and handlePostBind asks the view to draw the
 * book. Visibility events are forwarded straight to the view.
 */
package app.framework.common.ui.home.tag;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import android.support.v4.media.StringConcat;

import app.search.model.SearchBook;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 标签列表书籍项
 */
public final class TagListItemModel
        extends EpoxyModel
        implements GeneratedModel, TagListItemModelBuilder {
    /**
     * Only bit 0, set by book(), is ever read: addTo requires it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(5);
    public SearchBook book;
    public Function1<? super SearchBook, Unit> listener = null;
    /**
     * Both callbacks are optional; equals, hashCode and the diffing bind compare only whether each
     * one is null.
     */
    public Function2<? super String, ? super String, Unit> itemClickListener = null;

    public TagListItemModelBuilder listener(Function1<? super SearchBook, Unit> callback) {
        onMutation();
        this.listener = callback;
        return this;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // A model added without a call to book() throws here, but book(null) passes, because only
        // the flag is checked.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(Object obj) {
        bind((TagListItem) obj);
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        // The row is built in code with the full parent width and the height of its content, since
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        TagListItem tagListItem = new TagListItem(viewGroup.getContext());
        tagListItem.setLayoutParams(
                new ViewGroup.MarginLayoutParams(-1, -2));
        return tagListItem;
    }

    @Override
    public boolean equals(Object to) {
        if (to == this) {
            return true;
        }
        if (!(to instanceof TagListItemModel)) {
            return false;
        }
        if (!super.equals(to)) {
            return false;
        }
        TagListItemModel tagListItemModel = (TagListItemModel) to;
        Objects.requireNonNull(tagListItemModel);
        SearchBook searchBook = this.book;
        if (searchBook == null ? tagListItemModel.book != null : !searchBook.equals(tagListItemModel.book)) {
            return false;
        }

        if ((listener == null) != (tagListItemModel.listener == null)) {
            return false;
        }
        // Two models with different non-null callbacks are still equal, so replacing only a lambda
        // does not count as a change.
        return (itemClickListener == null) == (tagListItemModel.itemClickListener == null);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash through c0_2.c, then adds the book hash and a 1 or 0 for each
        // callback's presence, in step with equals.
        int hashCode = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        SearchBook searchBook = this.book;
        return ((((((((hashCode + (searchBook != null ? searchBook.hashCode() : 0)) * 31) + 0) * 31) + (
                listener != null ? 1 : 0)) * 31) + 0) * 31) + (itemClickListener != null ? 1 : 0);
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        TagListItem tagListItem = (TagListItem) obj;
        // Runs after bind has set the book and callbacks, so the view draws its book from complete
        // state.
        tagListItem.bindBook();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", i);
        TagListItem tagListItem = (TagListItem) obj;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        tagListItem.logBindingState();
        super.onVisibilityChanged(f, f2, i, i2, tagListItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int i, Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        // Visibility state changes are handled by the view itself; this model holds no visibility
        // callback of its own.
        tagListItem.onVisibilityStateChanged(i);
        super.onVisibilityStateChanged(i, tagListItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel reset() {
        // Clearing the flag means a reused model must be given a book again before addTo accepts
        // it.
        this.assignedFlags.clear();
        this.book = null;
        this.listener = null;
        this.itemClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    public String toString() {
        StringBuilder g = StringConcat.g("TagListItemModel_{book_SearchBook=");
        g.append(this.book);
        g.append(", realPos_Int=");
        g.append(0);
        g.append("}");
        g.append(super.toString());
        return g.toString();
    }

    /**
     * Removes all three view callbacks so that a recycled row cannot call into a model it no
     * longer shows.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        super.unbind(tagListItem);
        tagListItem.setListener(null);
        tagListItem.setVisibleChangeListener(null);
        tagListItem.setFlItemClick(null);
    }

    public final void bind(final TagListItem tagListItem) {
        super.bind(tagListItem);
        // The model has no visibility callback, so each full bind clears any callback the view
        // still holds.
        tagListItem.setVisibleChangeListener(null);
        tagListItem.setFlItemClick(this.itemClickListener);
        tagListItem.book = this.book;
        tagListItem.setListener(this.listener);
    }

    /**
     * The flag is set before the assignment, so it is set even for a null book.
     */
    public TagListItemModelBuilder book(SearchBook searchBook) {
        this.assignedFlags.set(0);
        onMutation();
        this.book = searchBook;
        return this;
    }

    public TagListItemModelBuilder itemClickListener(Function2<? super String, ? super String, Unit> function2) {
        onMutation();
        this.itemClickListener = function2;
        return this;
    }

    @Override
    public void bind(Object tagListItem, EpoxyModel epoxyModel) {
        TagListItem tagListItem2 = (TagListItem) tagListItem;
        // A previous model of another type gets the full bind; otherwise each value is written to
        // the view only when it differs from the previous model.
        if (!(epoxyModel instanceof TagListItemModel)) {
            bind(tagListItem2);
            return;
        }
        TagListItemModel tagListItemModel = (TagListItemModel) epoxyModel;
        super.bind(tagListItem2);
        Objects.requireNonNull(tagListItemModel);
        Function2<? super String, ? super String, Unit> function2 = this.itemClickListener;
        // Callbacks are compared by nullness alone: when both models have one, the view keeps the
        // callback it already holds.
        if ((function2 == null) != (((TagListItemModel) epoxyModel).itemClickListener == null)) {
            tagListItem2.setFlItemClick(function2);
        }
        SearchBook searchBook = this.book;
        // Example: a previous book equal to this one leaves the view's book untouched, while a
        // different or newly null book replaces it.
        if (searchBook == null ? tagListItemModel.book != null : !searchBook.equals(tagListItemModel.book)) {
            tagListItem2.book = this.book;
        }
        Function1<? super SearchBook, Unit> callback = this.listener;
        if ((callback == null) != (((TagListItemModel) epoxyModel).listener == null)) {
            tagListItem2.setListener(callback);
        }
    }

    /**
     * Sets a text id and returns the builder type, so setter chains continue.
     */
    public TagListItemModelBuilder idText(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(
            Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel show(
            boolean z) {
        super.show(z);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(
            long j,
            long j2) {
        super.id(j, j2);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(
            CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(
            CharSequence charSequence,
            CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(
            CharSequence charSequence,
            long j) {
        super.id(charSequence, j);
        return this;
    }

    /**
     * Views come from buildView, so layout resources are rejected both here and in layout(int).
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the total span count that Epoxy passes first, so the row fills the whole grid row.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

}
