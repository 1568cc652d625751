/*
 * Epoxy model for one full-width row that shows a book's introduction in a DetailBookIntroItem
 * view built in code. Callers set a required Book and an optional Boolean callback through chained
 * setters, then add the model to an EpoxyController, and addTo throws if the book was never set.
 * Binding copies the book and listener onto the view, and handlePostBind then asks the view to
 * render through bindIntro. Unbind clears the listener. Equality checks the book, but for the
 * listener it checks only whether one is present, so swapping one non-null listener for another
 * does not count as a change.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.book.model.Book;

public final class DetailBookIntroItemModel extends EpoxyModel<DetailBookIntroItem> implements GeneratedModel<DetailBookIntroItem>, DetailBookIntroItemModelBuilder {
    // bit 0 marks that the required book has been set
    public final BitSet assignedFlags = new BitSet(3);
    public Book book_Book;
    /**
     * Optional: when it stays null, the view is given a null listener on bind.
     */
    public Function1<? super Boolean, Unit> listener_Callback = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The required-book check runs only after super.addTo and the debug validation, so a model
        // with no book is handed to the controller before addTo throws.
        addWithDebugValidation(controller);
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void bind(DetailBookIntroItem object) {
        super.bind(object);
        // Full bind, used when no earlier model is available: every field is written to the view
        // unconditionally.
        object.book = book_Book;
        object.setListener(listener_Callback);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // MATCH_PARENT width with WRAP_CONTENT height makes the row span the list and size its
        // height to its content.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DetailBookIntroItem result = new DetailBookIntroItem(parent.getContext());
        result.setLayoutParams(layoutParams);
        return result;
    }

    @Override
    public final void handlePostBind(final DetailBookIntroItem object,
                                     final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has assigned the book and listener, so bindIntro sees the current
        // values.
        object.bindIntro();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final DetailBookIntroItem object,
                        final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                          int visibleHeight, int visibleWidth, DetailBookIntroItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, DetailBookIntroItem view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public final DetailBookIntroItemModelBuilder book(Book book) {
        // The flag is set even for a null book, so null still passes the addTo check. onMutation
        // lets Epoxy reject changes to a model that is already added.
        assignedFlags.set(0);
        onMutation();
        this.book_Book = book;
        return this;
    }

    public final DetailBookIntroItemModelBuilder useDetailBookIntroItemId() {
        // A constant key gives every intro model the same id, so diffing treats it as the same row
        // across rebuilds.
        super.id("detailBookIntroItem");
        return this;
    }

    public final DetailBookIntroItemModelBuilder listener(Function1<? super Boolean, Unit> listener) {
        onMutation();
        this.listener_Callback = listener;
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public final DetailBookIntroItemModelBuilder withSpanSizeOverride(
        @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DetailBookIntroItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DetailBookIntroItemModel that = (DetailBookIntroItemModel) o;
        // Null-safe book comparison: two null books are equal, and otherwise Book.equals decides.
        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
            return false;
        }
        // Only presence is compared, so listeners A and B (both non-null) are equal here, while A
        // against null is not.
        return (listener_Callback == null) == (that.listener_Callback == null);
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (book_Book != null ? book_Book.hashCode() : 0);
        result = 31 * result + 0;
        // Matches equals: any non-null listener adds 1, so models that differ only by which
        // listener they hold hash the same.
        result = 31 * result + (listener_Callback != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DetailBookIntroItemModel_{");
        builder.append("book_Book=");
        builder.append(book_Book);
        builder.append(", ");
        builder.append("showMoreIntro_Boolean=");
        builder.append(false);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public final void unbind(DetailBookIntroItem object) {
        super.unbind(object);
        // Clearing the listener stops a recycled view from calling back into this model's
        // callback.
        object.setListener(null);
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> reset() {
        // Own state is cleared before the parent resets its shared state, returning the model to
        // its unassigned form.
        assignedFlags.clear();
        book_Book = null;
        listener_Callback = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> spanSizeOverride(
        @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so no layout resource exists to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row takes every column: with totalSpanCount 3 it returns 3, whatever the position.
        return totalSpanCount;
    }

    @Override
    public final EpoxyModel<DetailBookIntroItem> layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void bind(DetailBookIntroItem view, EpoxyModel<?> previouslyBoundModel) {
        // A previous model of another type gives nothing to diff against, so this branch behaves
        // like the full bind.
        if (!(previouslyBoundModel instanceof DetailBookIntroItemModel)) {
            super.bind(view);
            view.book = book_Book;
            view.setListener(listener_Callback);
            return;
        }
        DetailBookIntroItemModel that = (DetailBookIntroItemModel) previouslyBoundModel;
        super.bind(view);
        // The book is reassigned only when it changed. The listener is pushed only when its
        // presence flips, so a new non-null listener replacing an old non-null one does not reach
        // the view on this path.
        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
            view.book = book_Book;
        }
        if ((listener_Callback == null) != (that.listener_Callback == null)) {
            view.setListener(listener_Callback);
        }
    }
}
