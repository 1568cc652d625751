/*
 * Describes one full-width book row in an Epoxy ranking list. Builder-style setters record a
 * RankBook, its real position and three optional callbacks, and addTo registers the model with a
 * controller but rejects it when no book was set. Epoxy creates the row view in code through
 * buildView and copies the fields onto it in bind. After binding, Epoxy calls the view's bindData
 * so the view renders from those fields. When the model previously bound to the same view is
 * passed in, only fields that differ are pushed again. Partial-impression visibility changes are
 * forwarded to the view's listener, and unbind clears the callbacks.
 */
package app.framework.common.ui.ranking.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.book.model.RankBook;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BookRankingNewItemModel
        extends EpoxyModel<BookRankingNewItem> implements GeneratedModel<BookRankingNewItem>,
        BookRankingNewItemModelBuilder {
    /**
     * Records which required attributes were set; only bit 0, set by book(), is checked in addTo,
     * and reset() clears it.
     */
    public final BitSet assignedFields = new BitSet(5);
    public RankBook book;
    /**
     * Position copied onto the view and reported back through visibleChangeListener; it stays 0
     * unless realPos() is called.
     */
    public int realPos = 0;
    /**
     * Optional callbacks; equals, hashCode and the diffing bind compare each of them only by
     * whether it is null, not by identity.
     */
    public Function2<? super RankBook, ? super Integer, Unit> listener = null;
    public Function1<? super String, Unit> itemClickListener = null;
    public Function3<? super String, ? super Boolean, ? super Integer, Unit> visibleChangeListener = null;

    /**
     * Setter for the required book. It marks bit 0 so addTo accepts the model, and it calls
     * onMutation before the write, as every setter here does, so Epoxy can check that the model is
     * not altered after being added.
     */
    @NonNull
    public BookRankingNewItemModelBuilder book(@NonNull RankBook book) {
        assignedFields.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * There is no layout resource because buildView creates the view in code, so both layout hooks
     * throw.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    @NonNull
    public EpoxyModel<BookRankingNewItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Registers with the controller first, then throws IllegalStateException if book() was never
     * called; for example, a model given only realPos(3) is rejected here.
     */
    @Override
    public void addTo(@NonNull EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    /**
     * Creates a new row view from the parent's context, sized to the parent's full width with a
     * height that wraps its content.
     */
    @Override
    public View buildView(@NonNull ViewGroup parent) {
        View v = new BookRankingNewItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Full bind that copies every field onto the view; the view's own bindData runs later from
     * handlePostBind, once these fields are in place.
     */
    @Override
    public void bind(@NonNull BookRankingNewItem boundObject) {
        super.bind(boundObject);
        boundObject.setMFlItemClick(itemClickListener);
        boundObject.setVisibleChangeListener(visibleChangeListener);
        boundObject.book = book;
        boundObject.setListener(listener);
        boundObject.realPos = realPos;

    }

    /**
     * Diffing bind, used when Epoxy passes the model previously bound to this view; a model of
     * another type falls back to a full bind. The book is compared with equals and realPos by
     * value, while each callback is reassigned only when one side is null and the other is not.
     */
    @Override
    public void bind(@NonNull BookRankingNewItem boundObject, @NonNull EpoxyModel<?> other) {
        if (!(other instanceof BookRankingNewItemModel)) {
            bind(boundObject);
            return;
        }
        BookRankingNewItemModel that = (BookRankingNewItemModel) other;
        super.bind(boundObject);
        if ((itemClickListener == null) != (that.itemClickListener == null)) {
            boundObject.setMFlItemClick(itemClickListener);
        }
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            boundObject.setVisibleChangeListener(visibleChangeListener);
        }
        if (book != null ? !book.equals(that.book) : that.book != null) {
            boundObject.book = book;
        }
        if ((listener == null) != (that.listener == null)) {
            boundObject.setListener(listener);
        }
        if (realPos != that.realPos) {
            boundObject.realPos = realPos;
        }

    }

    /**
     * Removes the three callbacks from the view; book and realPos stay on the view until the next
     * bind.
     */
    @Override
    public void unbind(@NonNull BookRankingNewItem object) {
        super.unbind(object);
        object.setListener(null);
        object.setMFlItemClick(null);
        object.setVisibleChangeListener(null);
    }
    /**
     * Equality used by Epoxy diffing: same type, equal base state, equal book and realPos, and
     * each callback null on both sides or set on both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookRankingNewItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BookRankingNewItemModel that = (BookRankingNewItemModel) o;
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            return false;
        }
        if (realPos != that.realPos) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        if ((itemClickListener == null) != (that.itemClickListener == null)) {
            return false;
        }
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the base hash, the book's hash, realPos and a 1 or 0 for each callback, matching what
     * equals compares so that equal models hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + realPos;
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (itemClickListener != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        return result;
    }

    /**
     * Shows only book and realPos; the callbacks are left out.
     */
    @Override
    public String toString() {
        return "BookRankingNewItemModel_{"
                + "book_RankBook=" + book
                + ", realPos_Int=" + realPos
                + "}" + super.toString();
    }

    /**
     * After binding, checks that the model was not changed during the bind call, then has the view
     * render through bindData.
     */
    @Override
    public void handlePostBind(@NonNull BookRankingNewItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bindData();
    }

    /**
     * Before binding, checks that the model is unchanged since it was added to the controller.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, @NonNull BookRankingNewItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Always fills every span of the grid; for example, a span count of 3 returns 3.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, @NonNull BookRankingNewItem view) {
        String name = view.getBook().getName();
        int hashCode = System.identityHashCode(view);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * Epoxy passes the visibility state as an int. State 5, partial impression visible, calls the
     * view's visibleChangeListener with the book id as a string, true and the view's realPos.
     * State 6, partial impression invisible, calls it with false instead. For example, book id 42
     * at realPos 7 coming into view gives ("42", true, 7). No other state changes anything on the
     * view. The callback is read from the view, so it is the one assigned during bind.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, @NonNull BookRankingNewItem view) {
        switch(visibilityState) {
            case 0:
                String s = view.getBook().getName() + " Visible";
                break;
            case 1:
                s = view.getBook().getName() + " Invisible";
                break;
            case 5:
                if (view.visibleChangeListener != null) {
                    view.visibleChangeListener.invoke(String.valueOf(view.getBook().getBookId()), true, view.realPos);
                }
                s = view.getBook().getName() + " PartialImpressionVisible";
                break;
            case 6:
                if (view.visibleChangeListener != null) {
                    view.visibleChangeListener.invoke(String.valueOf(view.getBook().getBookId()), false, view.realPos);
                }
                s = view.getBook().getName() + " PartialImpressionInVisible";
                break;
            case 2:
                s = view.getBook().getName() + " FocusedVisible";
                break;
            case 3:
                s = view.getBook().getName() + " UnfocusedVisible";
                break;
            case 4:
                s = view.getBook().getName() + " FullImpressionVisible";
                break;
            default:
                break;
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Returns the model to its unset state and clears the required-field bit, so a reused model
     * must be given a book again before addTo.
     */
    @Override
    public EpoxyModel<BookRankingNewItem> reset() {
        assignedFields.clear();
        book = null;
        realPos = 0;

        listener = null;

        itemClickListener = null;

        visibleChangeListener = null;

        super.reset();
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> hide() {
        super.hide();
        return this;
    }

    /**
     * Optional setter; like book() it calls onMutation before writing, but it does not mark
     * assignedFields, so addTo does not require it.
     */
    public BookRankingNewItemModelBuilder listener(
            @Nullable Function2<RankBook, Integer, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public BookRankingNewItemModelBuilder itemClickListener(
            @Nullable Function1<String, Unit> itemClickListener) {
        onMutation();
        this.itemClickListener = itemClickListener;
        return this;
    }

    public BookRankingNewItemModelBuilder visibleChangeListener(@Nullable Function3<String, Boolean, Integer, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Optional setter; realPos keeps its default of 0 unless this is called.
     */
    public BookRankingNewItemModelBuilder realPos(int p0) {
        onMutation();
        this.realPos = p0;
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingNewItem> id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Sets the id from a string key, as id(CharSequence) does, but returns the builder type so
     * that chaining stays on this model.
     */
    public BookRankingNewItemModelBuilder withId(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }
}
