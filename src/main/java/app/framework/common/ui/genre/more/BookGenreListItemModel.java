/*
 * Describes one book row in an Epoxy-driven list. It builds a full-width BookGenreListItem in code
 * and carries a SearchBook, a click callback taking that book, and a second callback taking two
 * Strings. The with* setters call onMutation before writing, and withBook rejects null, so addTo's
 * required-field check fails only when withBook was never called successfully. Binding copies the
 * values onto the view and then calls the view's bind; unbind clears all three listeners the view
 * holds. Visibility callbacks from Epoxy are handed to the view's logState and handleEvent before
 * the superclass handling.
 */
package app.framework.common.ui.genre.more;

import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.search.model.SearchBook;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Epoxy model for {@link BookGenreListItem}; it can be added to an {@link EpoxyController} like
 * any other {@link EpoxyModel}.
 */
public final class BookGenreListItemModel
      extends EpoxyModel<BookGenreListItem>
      implements GeneratedModel<BookGenreListItem>, BookGenreListItemModelBuilder {
    /**
     * Bit 0 marks that withBook succeeded; addTo checks it and reset clears it.
     */
    public final BitSet assignedFields = new BitSet(5);
    public SearchBook book;
    public Function1<? super SearchBook, Unit> listener;
    /**
     * Called with two Strings; like listener, it counts in diffing only by whether it is null.
     */
    public Function2<? super String, ? super String, Unit> flItemClick;

    @Override
    public View buildView(ViewGroup parent) {
        BookGenreListItem view = new BookGenreListItem(parent.getContext());
        // Matches the parent's width and wraps its height, so each row spans the list
        // horizontally.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // A model added without a successful withBook throws here. Because withBook refuses null,
        // that method sets the bit only together with a non-null book.
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public void handlePostBind(final BookGenreListItem object, final int index) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
        // Runs after bind, so the view's bind sees book, listener and flItemClick already
        // assigned.
        object.bind();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final BookGenreListItem object, final int index) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public void bind(BookGenreListItem object) {
        super.bind(object);
        // A full bind always clears the view's visible-change listener, while the diffing bind
        // below leaves it untouched.
        object.setVisibleChangeListener(null);
        object.setFlItemClick(flItemClick);
        object.book = book;
        object.setListener(listener);
    }

    @Override
    public void bind(BookGenreListItem object, EpoxyModel<?> previouslyBoundModel) {
        // With no previous model of this class there is nothing to compare, so every field is
        // copied.
        if (!(previouslyBoundModel instanceof BookGenreListItemModel)) {
            bind(object);
            return;
        }
        BookGenreListItemModel that = (BookGenreListItemModel) previouslyBoundModel;
        super.bind(object);
        // Callbacks are set again only when their presence changes. A new non-null flItemClick
        // that replaces an old one leaves the old one on the view.
        if ((flItemClick == null) != (that.flItemClick == null)) {
            object.setFlItemClick(flItemClick);
        }
        // book is reassigned when the two differ by equals or exactly one is null.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            object.book = book;
        }
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
    }

    public BookGenreListItemModelBuilder withBook(SearchBook book) {
        // Throws before touching any state, so a null book leaves the model unchanged and the
        // required bit unset.
        if (book == null) {
            throw new IllegalArgumentException("book cannot be null");
        }
        assignedFields.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    public BookGenreListItemModelBuilder withClickListener(Function1<? super SearchBook, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public BookGenreListItemModelBuilder withFlItemClick(Function2<? super String, ? super String, Unit> flItemClick) {
        onMutation();
        this.flItemClick = flItemClick;
        return this;
    }

    @Override
    public void unbind(BookGenreListItem object) {
        super.unbind(object);
        // Clears every callback the view holds, including the visible-change listener, so a
        // recycled row keeps no handlers from its previous item.
        object.setListener(null);
        object.setFlItemClick(null);
        object.setVisibleChangeListener(null);

    }

    public BookGenreListItemModelBuilder withId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * For Epoxy's diffing, two models match when the superclass state and book are equal and each
     * callback is either present on both or absent on both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookGenreListItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BookGenreListItemModel that = (BookGenreListItemModel) o;
        if (book != null ? !book.equals(that.book) : that.book != null) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        if ((flItemClick == null) != (that.flItemClick == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: book's hash, then a fixed 0 term, a 1 or 0 for each callback, and
        // another fixed 0, each multiplied by 31. For example, with both callbacks set, the two
        // callback steps each add 1.
        int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        result = result + (book != null ? book.hashCode() : 0);
        // realPos is always 0 for this model
        result = 31 * result + 0;
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (flItemClick != null ? 1 : 0);
        result = 31 * result + 0;
        return result;
    }

    @Override
    public String toString() {
        // Reports book and a fixed realPos of 0, followed by the superclass text.
        return StringConcat.g("BookGenreListItemModel_{book_SearchBook=").append(book)
              .append(", realPos_Int=").append(0)
              .append("}")
              .append(super.toString()).toString();
    }

    @Override
    public int getDefaultLayout() {
        // Not required in views with overridden buildView()
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel<BookGenreListItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count, for example 2 in a two-span grid, so every row is full
        // width.
        return totalSpanCount;
    }

    @Override
    public EpoxyModel<BookGenreListItem> reset() {
        // Clears the required bit and all three fields before the superclass resets, so the model
        // must be given a book again before addTo.
        assignedFields.clear();
        book = null;
        listener = null;
        flItemClick = null;
        super.reset();
        return this;
    }

    /**
     * These id overloads forward to the superclass and return this for chaining.
     */
    @Override
    public EpoxyModel<BookGenreListItem> id(CharSequence p1) {
        super.id(p1);
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> id(CharSequence p1, CharSequence[] p2) {
        super.id(p1, p2);
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> id(Number[] p1) {
        super.id(p1);
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> id(CharSequence p1, long p2) {
        super.id(p1, p2);
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> id(long p1, long p2) {
        super.id(p1, p2);
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> id(long p1) {
        super.id(p1);
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> layout(@androidx.annotation.LayoutRes int p1) {
        // Not required in views with overridden buildView()
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel<BookGenreListItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> show(boolean p1) {
        super.show(p1);
        return this;
    }

    @Override
    public EpoxyModel<BookGenreListItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
          int visibleHeight, int visibleWidth, BookGenreListItem object) {
        // Calls the view's logState on every visibility-change callback, without using the
        // percentages and sizes passed in, and then forwards them to the superclass.
        object.logState();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BookGenreListItem object) {

        // Passes the visibility state code to the view's handleEvent before the superclass sees
        // it.
        object.handleEvent(visibilityState);

        super.onVisibilityStateChanged(visibilityState, object);
    }
}
