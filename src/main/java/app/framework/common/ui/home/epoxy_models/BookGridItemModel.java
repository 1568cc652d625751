/*
 * Epoxy model for one full-width grid row showing a book, drawn by a BookGridItem view that
 * buildView creates in code. The book, recommend and sensorData setters each mark a bit in
 * requiredFields and call onMutation, and addTo rejects the model unless all three were set. When
 * bound, the model copies its values and three Kotlin callbacks onto the view. On a rebind over an
 * earlier BookGridItemModel it copies only what differs. Visibility-state events become calls to
 * the view's two visibility callbacks with its sensor data, and unbind removes the callbacks
 * before the view is reused.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import app.book.model.Book;
import app.book.model.StoreRecommend;
import app.framework.common.ui.home.ItemSensorData;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class BookGridItemModel extends EpoxyModel<BookGridItem> implements GeneratedModel<BookGridItem>, BookGridItemModelBuilder {
    /**
     * Bits 0, 1 and 2 stand for book, recommend and sensorData. Their setters set them, addTo
     * checks them and reset clears them.
     */
    public final BitSet requiredFields = new BitSet(7);
    public Book book;
    public StoreRecommend recommend;
    public ItemSensorData sensorData;
    /**
     * realPos counts in equals, hashCode and toString, but bind does not copy it to the view, so a
     * new value only makes the model unequal to the previous one.
     */
    public int realPos = 0;
    /**
     * equals, hashCode and the partial bind compare these three callbacks only by whether they are
     * null. Two different non-null lambdas count as the same.
     */
    public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener = null;
    public Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener = null;
    public Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener = null;

    /**
     * The model is registered first and the required values are checked after. The checks run in
     * the order book, sensorData, recommend, so a model missing both book and recommend throws
     * IllegalStateException naming only book.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }

        if (!requiredFields.get(2)) {
            throw new IllegalStateException("A value is required for sensorData");
        }

        if (!requiredFields.get(1)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    /**
     * Apart from base equality, book, recommend and sensorData are compared with their own equals,
     * where two nulls are equal. realPos is compared by value and each callback only by being null
     * or not.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookGridItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
          return false;
        }
        BookGridItemModel that = (BookGridItemModel) o;
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            return false;
        }
        if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
            return false;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
            return false;
        }
        if (realPos != that.realPos) {
            return false;
        }
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals so that equal models hash alike: a callback adds 1 when set and 0 when null,
     * never its own hash. The four zero steps multiply the base hash by 31^4 = 923521, wrapping as
     * int arithmetic does.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
        result = 31 * result + realPos;
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        result = 31 * result + (fullVisibleChangeListener != null ? 1 : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "BookGridItemModel_{"
                + "book_Book=" + book
                + ", recommend_StoreRecommend=" + recommend
                + ", sensorData_ItemSensorData=" + sensorData
                + ", realPos_Int=" + realPos
                + "}"
                + super.toString();
    }

    /**
     * Throws if the model's hash no longer matches the one recorded when addTo ran with debug
     * validation, so edits made after adding are caught before binding.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, BookGridItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * Runs after bind has copied the values onto the view, so object.bind() sees the current book,
     * recommend and sensorData.
     */
    @Override
    public final void handlePostBind(BookGridItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bind();
    }

    /**
     * The callbacks are read from the view, where bind put them, not from this model. State 3
     * reports false and state 4 reports true through fullVisibleChangeListener. State 5 reports
     * true and state 6 reports false through visibleChangeListener. Each call passes the view's
     * sensor data and is skipped when that listener is null. States 0 to 2 call no listener, and
     * the base handler runs after the switch in every case.
     */
    @Override
    public final void onVisibilityStateChanged(int visibilityState,
            BookGridItem view) {
        switch(visibilityState) {
            case 0: {
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 1: {
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 2: {
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 3: {
                if (((BookGridItem) view).fullVisibleChangeListener != null) {
                    ((BookGridItem) view).fullVisibleChangeListener.invoke(false, ((BookGridItem) view).getSensorData());
                }
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 4: {
                if (((BookGridItem) view).fullVisibleChangeListener != null) {
                    ((BookGridItem) view).fullVisibleChangeListener.invoke(true, ((BookGridItem) view).getSensorData());
                }
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 5: {
                if (((BookGridItem) view).visibleChangeListener != null) {
                    ((BookGridItem) view).visibleChangeListener.invoke(true, ((BookGridItem) view).getSensorData());
                }
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 6: {
                if (((BookGridItem) view).visibleChangeListener != null) {
                    ((BookGridItem) view).visibleChangeListener.invoke(false, ((BookGridItem) view).getSensorData());
                }
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Passes the visible fractions and view size to the base class unchanged.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int totalViewHeight, int totalViewWidth, BookGridItem view) {
        String name = view.getBook().getName();
        int id = view.getBook().getId();
        System.identityHashCode(view);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight,
                totalViewWidth, view);
    }

    /**
     * Full bind for a new view, or for one whose previous model was of another type. It sets all
     * three callbacks through setters, and assigns book, sensorData and recommend straight to the
     * view's fields.
     */
    @Override
    public final void bind(BookGridItem object) {
        super.bind(object);
        object.setVisibleChangeListener(visibleChangeListener);
        object.setFullVisibleChangeListener(fullVisibleChangeListener);
        object.book = book;
        object.sensorData = sensorData;
        object.setListener(listener);
        object.recommend = recommend;
    }

    /**
     * Partial rebind: only values that differ from the previous BookGridItemModel are pushed to
     * the view. Data values are compared with equals. Callbacks are set again only when their
     * null-ness changes, the same test equals uses.
     */
    @Override
    public final void bind(final BookGridItem object, EpoxyModel previousModel) {
        // A model of another type gives nothing to compare against, so every value is bound.
        if (!(previousModel instanceof BookGridItemModel)) {
            bind(object);
            return;
        }
        BookGridItemModel that = (BookGridItemModel) previousModel;
        super.bind(object);
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            object.setVisibleChangeListener(visibleChangeListener);
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            object.setFullVisibleChangeListener(fullVisibleChangeListener);
        }
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            object.book = book;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
            object.sensorData = sensorData;
        }
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
            object.recommend = recommend;
        }
    }

    /**
     * The three callbacks are cleared so a reused view cannot call this model's handlers. book,
     * recommend and sensorData stay on the view until a later bind replaces them.
     */
    @Override
    public final void unbind(BookGridItem object) {
        super.unbind(object);
        object.setVisibleChangeListener(null);
        object.setFullVisibleChangeListener(null);
        object.setListener(null);
    }

    /**
     * Each id overload sets the id in the base class and returns this so calls can be chained.
     * Epoxy matches rows across rebuilds by this id.
     */
    @Override
    public final EpoxyModel<BookGridItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<BookGridItem> hide() {
        super.hide();
        return this;
    }

    /**
     * Brings every field back to its default. Because requiredFields is cleared, addTo throws
     * again until book, recommend and sensorData are set once more.
     */
    @Override
    public final EpoxyModel<BookGridItem> reset() {
        this.requiredFields.clear();
        this.book = null;
        this.recommend = null;
        this.sensorData = null;
        this.realPos = 0;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        this.listener = null;
        super.reset();
        return this;
    }

    /**
     * Same as id(CharSequence), but returns the builder type so the builder setters can follow in
     * the chain.
     */
    public final BookGridItemModelBuilder withStringId(CharSequence value) {
        super.id(value);
        return this;
    }

    /**
     * A null book is accepted and still marks bit 0, so addTo passes with no book. onMutation runs
     * before the write so the base class can reject changes once the model has been added.
     */
    public final BookGridItemModelBuilder book(Book book) {
        requiredFields.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Unlike book and sensorData, a null value throws IllegalArgumentException before the bit is
     * set, so a failed call leaves the model unchanged.
     */
    public final BookGridItemModelBuilder recommend(StoreRecommend recommend) {
        if (recommend == null) {
            throw new IllegalArgumentException("recommend cannot be null");
        }
        requiredFields.set(1);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    /**
     * Accepts null and still marks bit 2 as set.
     */
    public final BookGridItemModelBuilder sensorData(ItemSensorData sensorData) {
        requiredFields.set(2);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    /**
     * Optional, with no required bit; it stays 0 unless set.
     */
    public final BookGridItemModelBuilder realPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    /**
     * Optional, and null is allowed. The view only receives it during bind.
     */
    public final BookGridItemModelBuilder visibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    public final BookGridItemModelBuilder fullVisibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }

    public final BookGridItemModelBuilder listener(
            Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * The view is built in code by buildView, so there is no layout resource to return, and
     * layout(int) throws for the same reason.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Creates the BookGridItem with the parent's context, fills the parent's width and wraps its
     * height to the content. MarginLayoutParams leave room for margins to be set later.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        BookGridItem view = new BookGridItem(parent.getContext());
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public final EpoxyModel<BookGridItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel<BookGridItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Same as spanSizeOverride, but returns the builder type for chaining.
     */
    public final BookGridItemModelBuilder spanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Always spans the whole row: with a span count of 3 the item takes all 3 columns.
     */
    @Override
    public final int getSpanSize(int spanCount, int position, int totalSpanSize) {
        return spanCount;
    }

    /**
     * Returns a fixed type of 0, so the view type never depends on a layout resource, which this
     * model does not have.
     */
    @Override
    public final int getViewType() {
        return 0;
    }
}
