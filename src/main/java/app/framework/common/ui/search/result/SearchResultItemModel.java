/*
 * Epoxy model that binds one search result row onto a SearchResultItem created in code at full
 * width. Setters store the book, the row position and two click callbacks, and each setter calls
 * onMutation. setBook also marks the one required field, which addTo checks. A full bind copies
 * every field onto the view, while a bind against a previous model of this type copies only what
 * changed. Equality compares the book and position but only whether each callback is set. unbind
 * clears the callbacks and the view's recycled views, so a reused view keeps nothing from the
 * previous row.
 */
package app.framework.common.ui.search.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.search.model.SearchBook;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SearchResultItemModel extends EpoxyModel<SearchResultItem> implements GeneratedModel<SearchResultItem>, SearchResultItemModelBuilder {
    public SearchBook book;
    public Function2<? super String, ? super String, Unit> flItemClick;
    public Function2<? super SearchBook, ? super Integer, Unit> listener;
    /**
     * Only bit 0, for book, is set or read in this class.
     */
    public final BitSet requiredFields = new BitSet(5);
    /**
     * Copied to SearchResultItem.position and passed back to the row's click listener.
     */
    public int realPos = 0;

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The check follows adding, so a model without a book throws IllegalStateException.
        if (!this.requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup parent) {
        SearchResultItem searchResultItem = new SearchResultItem(parent.getContext());
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        searchResultItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return searchResultItem;
    }

    public final SearchResultItemModelBuilder setBook(SearchBook book) {
        // onMutation runs before the write so Epoxy can report changes to a model it already
        // holds.
        this.requiredFields.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    public final SearchResultItemModelBuilder setFlItemClick(Function2<? super String, ? super String, Unit> flItemClick) {
        onMutation();
        this.flItemClick = flItemClick;
        return this;
    }

    public final SearchResultItemModelBuilder setListener(Function2<? super SearchBook, ? super Integer, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final SearchResultItemModelBuilder setRealPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final String toString() {
        return "SearchResultItemModel_{book_SearchBook=" + this.book + ", realPos_Int=" + this.realPos + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> show() {
        super.show();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> hide() {
        super.hide();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * Same as id(CharSequence), but typed as the builder for chaining.
     */
    public final SearchResultItemModelBuilder setIdText(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchResultItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SearchResultItemModel searchResultItemModel = (SearchResultItemModel) o;
        Objects.requireNonNull(searchResultItemModel);
        SearchBook searchBook = this.book;
        // Null-aware comparison: two null books match, while null against non-null does not.
        if (searchBook == null ? searchResultItemModel.book != null : !searchBook.equals(searchResultItemModel.book)) {
            return false;
        }
        if (this.realPos != searchResultItemModel.realPos) {
            return false;
        }
        // Callbacks count only by presence. Two models with different non-null lambdas are
        // therefore equal, and a new lambda alone does not trigger a rebind.
        if ((this.listener == null) != (searchResultItemModel.listener == null)) {
            return false;
        }
        return (this.flItemClick == null) == (searchResultItemModel.flItemClick == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        int hashCodeC = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        SearchBook searchBook = this.book;
        // Mirrors equals: the book hash, realPos, and 1 or 0 for each callback's presence, with
        // each step multiplied by 31.
        return (((((((hashCodeC + (searchBook != null ? searchBook.hashCode() : 0)) * 31) + this.realPos) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.flItemClick != null ? 1 : 0)) * 31;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        // Views come from buildView, so layout resources are rejected.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(SearchResultItem searchResultItem) {
        super.bind(searchResultItem);
        // A full bind clears any visibility listener left on a reused view.
        searchResultItem.setVisibleChangeListener(null);
        searchResultItem.setFlItemClick(this.flItemClick);
        searchResultItem.book = this.book;
        searchResultItem.setListener(this.listener);
        searchResultItem.position = this.realPos;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(SearchResultItem searchResultItem, EpoxyModel<?> epoxyModel) {
        // A previous model of another type gives no basis for diffing, so everything is bound.
        if (!(epoxyModel instanceof SearchResultItemModel)) {
            bind(searchResultItem);
            return;
        }
        SearchResultItemModel previousModel = (SearchResultItemModel) epoxyModel;
        super.bind(searchResultItem);
        Objects.requireNonNull(previousModel);
        Function2<? super String, ? super String, Unit> function2 = this.flItemClick;
        // As in equals, a callback is replaced only when its presence changes. A different
        // non-null lambda over a non-null one is not applied here.
        if ((function2 == null) != (previousModel.flItemClick == null)) {
            searchResultItem.setFlItemClick(function2);
        }
        SearchBook searchBook = this.book;
        if (searchBook == null ? previousModel.book != null : !searchBook.equals(previousModel.book)) {
            searchResultItem.book = this.book;
        }
        Function2<? super SearchBook, ? super Integer, Unit> function22 = this.listener;
        if ((function22 == null) != (previousModel.listener == null)) {
            searchResultItem.setListener(function22);
        }
        int realPos = this.realPos;
        if (realPos != previousModel.realPos) {
            searchResultItem.position = realPos;
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(SearchResultItem searchResultItem) {
        super.unbind(searchResultItem);
        // Cleared so a recycled view cannot call back into the old row's handlers.
        searchResultItem.setListener(null);
        searchResultItem.setFlItemClick(null);
        searchResultItem.setVisibleChangeListener(null);
        searchResultItem.recycledViews.clear();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityStateChanged(int visibilityState, SearchResultItem searchResultItem) {
        // The view receives the state before Epoxy's own handling.
        searchResultItem.dispatchEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, searchResultItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SearchResultItem searchResultItem) {
        searchResultItem.dumpState();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, searchResultItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row fills every span; in a grid of 3 spans it takes all 3.
        return totalSpanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, SearchResultItem searchResultItem, int position) {
        // Throws if the model was edited after being added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(SearchResultItem searchResultItem, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The view's own bind runs last, after the fields are set and the post-bind check passes.
        searchResultItem.bind();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<SearchResultItem> reset() {
        // Clearing the bits means setBook must be called again before the model can be added.
        this.requiredFields.clear();
        this.book = null;
        this.realPos = 0;
        this.listener = null;
        this.flItemClick = null;
        super.reset();
        return this;
    }
}
