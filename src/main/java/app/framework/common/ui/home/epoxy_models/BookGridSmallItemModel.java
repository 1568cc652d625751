/*
 * Epoxy model that builds a BookGridSmallItem view in code and gives it a book, a store
 * recommendation, tracking data and three callbacks. A controller fills the model through the
 * chained setters, then calls addTo, which registers it and throws if book, sensorData or
 * recommend was never set. On binding, the fields are copied onto the view, either all of them or
 * only those that differ from a previous model. handlePostBind then calls the view's own bind, so
 * the view renders from those values. Visibility state codes become calls to the view's visible
 * and full-visible listeners, and unbind clears all three listeners from the view.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import app.framework.common.ui.home.ItemSensorData;
import kotlin.Unit;
import app.book.model.Book;
import app.book.model.StoreRecommend;

/**
 * Only view-based: no layout resource is used, so getDefaultLayout and layout throw, and buildView
 * creates the view.
 */
public final class BookGridSmallItemModel
        extends EpoxyModel<BookGridSmallItem> implements GeneratedModel<BookGridSmallItem>,
        LoadingItemModelBuilder {

    /**
     * Records which required attributes were set: bit 0 for book, bit 1 for recommend, bit 2 for
     * sensorData. addTo reads these bits and reset clears them. The other setters touch no bit, so
     * their values stay optional.
     */
    public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

    public Book book;
    public StoreRecommend recommend;
    public ItemSensorData sensorData;
    /**
     * Kept for equality, hashing and toString only; bind does not pass it to the view.
     */
    public int realPos;
    /**
     * Click callback handed to the view. Equality and partial rebinds look only at whether it is
     * null, not at which function it is.
     */
    public kotlin.jvm.functions.Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener;
    public kotlin.jvm.functions.Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener;
    public kotlin.jvm.functions.Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener;

    /**
     * Optional values start at zero or null; the three required fields stay null until their
     * setters run.
     */
    public BookGridSmallItemModel() {
        this.realPos = 0;
        this.listener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
    }

    /**
     * Sets the Epoxy id from text; when diffing, models with the same id are treated as the same
     * list item.
     */
    public LoadingItemModelBuilder setIdText(CharSequence sequence) {
        super.id(sequence);
        return this;
    }

    /**
     * Each required setter marks its bit and calls onMutation before assigning, so Epoxy can
     * reject changes to a model that was already added to a controller.
     */
    public LoadingItemModelBuilder setBook(Book book) {
        this.assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    public LoadingItemModelBuilder setRecommend(StoreRecommend recommend) {
        this.assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public LoadingItemModelBuilder setSensorData(ItemSensorData sensorData) {
        this.assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    /**
     * realPos, the listeners and the span override set no bit, so addTo does not require them.
     */
    public LoadingItemModelBuilder setRealPos(int i) {
        onMutation();
        this.realPos = i;
        return this;
    }

    public LoadingItemModelBuilder setListener(kotlin.jvm.functions.Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public LoadingItemModelBuilder setVisibleChangeListener(kotlin.jvm.functions.Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    public LoadingItemModelBuilder setFullVisibleChangeListener(kotlin.jvm.functions.Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }

    public LoadingItemModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * Full bind: every value is pushed to the view without comparing it against an earlier model.
     */
    @Override
    public void bind(BookGridSmallItem bookGridSmallItem) {
        super.bind(bookGridSmallItem);
        bookGridSmallItem.setVisibleChangeListener(this.visibleChangeListener);
        bookGridSmallItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        bookGridSmallItem.book = this.book;
        bookGridSmallItem.sensorData = this.sensorData;
        bookGridSmallItem.setListener(this.listener);
        bookGridSmallItem.recommend = this.recommend;
    }

    /**
     * Partial bind used when Epoxy rebinds a view after a model change: only values that differ
     * from the previous model are written. If the previous model is of another class, the full
     * bind pushes every value instead.
     */
    @Override
    public void bind(BookGridSmallItem bookGridSmallItem, EpoxyModel<?> epoxyModel) {
        if (!(epoxyModel instanceof BookGridSmallItemModel)) {
            bind(bookGridSmallItem);
            return;
        }
        BookGridSmallItemModel bookGridSmallItemModel = (BookGridSmallItemModel) epoxyModel;
        super.bind(bookGridSmallItem);
        // Listeners are compared by null-ness only: the view's listener is set here just when one
        // side is null and the other is not.
        if ((this.visibleChangeListener == null) != (bookGridSmallItemModel.visibleChangeListener == null)) {
            bookGridSmallItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (bookGridSmallItemModel.fullVisibleChangeListener == null)) {
            bookGridSmallItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        Book book = this.book;
        // Data fields use a null-safe equals. For example, a previous book of null and a new
        // non-null book count as different, so the new book is written.
        if (book == null ? bookGridSmallItemModel.book != null : !book.equals(bookGridSmallItemModel.book)) {
            bookGridSmallItem.book = this.book;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? bookGridSmallItemModel.sensorData != null : !itemSensorData.equals(bookGridSmallItemModel.sensorData)) {
            bookGridSmallItem.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (bookGridSmallItemModel.listener == null)) {
            bookGridSmallItem.setListener(this.listener);
        }
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend == null ? bookGridSmallItemModel.recommend != null : !storeRecommend.equals(bookGridSmallItemModel.recommend)) {
            bookGridSmallItem.recommend = this.recommend;
        }
    }

    /**
     * Runs after bind has copied the fields, so the view's own bind sees the new book,
     * recommendation and data. The hash check throws if the model was changed during bind.
     */
    @Override
    public void handlePostBind(BookGridSmallItem bookGridSmallItem, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        bookGridSmallItem.bind();
    }

    /**
     * Before binding, checks that the model's hash still matches the one recorded when it was
     * added, which is why hashCode covers every bound field.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, BookGridSmallItem bookGridSmallItem, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, BookGridSmallItem bookGridSmallItem) {
        String name = bookGridSmallItem.getBook().getName();
        int id = bookGridSmallItem.getBook().getId();
        System.identityHashCode(bookGridSmallItem);
        super.onVisibilityChanged(f, f2, i, i2, bookGridSmallItem);
    }

    /**
     * Maps the visibility state code to listener calls on the view: 3 and 4 call the full-visible
     * listener with false and true, and 5 and 6 call the visible listener with true and false.
     * Codes 0 to 2, and any other code, call no listener. Each listener is read from the view, so
     * once unbind has set it to null no call is made.
     */
    @Override
    public void onVisibilityStateChanged(int i, BookGridSmallItem bookGridSmallItem) {
        Objects.requireNonNull(bookGridSmallItem);
        if (i == 0) {
            String name = bookGridSmallItem.getBook().getName();
            int id = bookGridSmallItem.getBook().getId();
        } else if (i == 1) {
            String name = bookGridSmallItem.getBook().getName();
            int id = bookGridSmallItem.getBook().getId();
        } else if (i == 2) {
            String name = bookGridSmallItem.getBook().getName();
            int id = bookGridSmallItem.getBook().getId();
        } else if (i == 3) {
            kotlin.jvm.functions.Function2 fullVisibleChangeListener = bookGridSmallItem.fullVisibleChangeListener;
            if (fullVisibleChangeListener != null) {
                fullVisibleChangeListener.invoke(Boolean.FALSE, bookGridSmallItem.getSensorData());
            }
            String name = bookGridSmallItem.getBook().getName();
            int id = bookGridSmallItem.getBook().getId();
        } else if (i == 4) {
            kotlin.jvm.functions.Function2 fullVisibleChangeListener2 = bookGridSmallItem.fullVisibleChangeListener;
            if (fullVisibleChangeListener2 != null) {
                fullVisibleChangeListener2.invoke(Boolean.TRUE, bookGridSmallItem.getSensorData());
            }
            String name = bookGridSmallItem.getBook().getName();
            int id = bookGridSmallItem.getBook().getId();
        } else if (i == 5) {
            kotlin.jvm.functions.Function2 visibleChangeListener = bookGridSmallItem.visibleChangeListener;
            if (visibleChangeListener != null) {
                visibleChangeListener.invoke(Boolean.TRUE, bookGridSmallItem.getSensorData());
            }
            String name = bookGridSmallItem.getBook().getName();
            int id = bookGridSmallItem.getBook().getId();
        } else if (i == 6) {
            kotlin.jvm.functions.Function2 visibleChangeListener2 = bookGridSmallItem.visibleChangeListener;
            if (visibleChangeListener2 != null) {
                visibleChangeListener2.invoke(Boolean.FALSE, bookGridSmallItem.getSensorData());
            }
            String name = bookGridSmallItem.getBook().getName();
            int id = bookGridSmallItem.getBook().getId();
        }
        super.onVisibilityStateChanged(i, bookGridSmallItem);
    }

    /**
     * Clears the three callbacks so a recycled view does not call the previous model's listeners;
     * book, recommend and sensorData stay on the view until the next bind.
     */
    @Override
    public void unbind(BookGridSmallItem bookGridSmallItem) {
        super.unbind(bookGridSmallItem);
        bookGridSmallItem.setListener(null);
        bookGridSmallItem.setVisibleChangeListener(null);
        bookGridSmallItem.setFullVisibleChangeListener(null);
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        BookGridSmallItem bookGridSmallItem = new BookGridSmallItem(viewGroup.getContext());
        // Width matches the parent (-1) and height wraps its content (-2), following Android's
        // layout parameter constants.
        bookGridSmallItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bookGridSmallItem;
    }

    /**
     * Returns the first argument, the total span count that Epoxy passes, so the item fills a
     * whole row; for example, with 2 columns it returns 2.
     */
    @Override
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns 0 instead of a layout id, since this model has no layout resource.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Registers the model with the controller first, then checks the required fields in the order
     * book, sensorData, recommend, and the message names the first one missing. For example, with
     * only book set it throws "A value is required for sensorData".
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.assignedAttributes_epoxyGeneratedModel.get(2)) {
            throw new IllegalStateException("A value is required for sensorData");
        } else if (!this.assignedAttributes_epoxyGeneratedModel.get(1)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public EpoxyModel<BookGridSmallItem> id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    /**
     * Rejects layout changes because buildView creates the view in code.
     */
    @Override
    public EpoxyModel<BookGridSmallItem> layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel<BookGridSmallItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public EpoxyModel<BookGridSmallItem> hide() {
        super.hide();
        return this;
    }

    /**
     * After the superclass check, compares book, recommend, sensorData and realPos by value, and
     * the three listeners only by whether they are null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookGridSmallItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        BookGridSmallItemModel bookGridSmallItemModel = (BookGridSmallItemModel) obj;
        Objects.requireNonNull(bookGridSmallItemModel);
        Book book = this.book;
        if (book == null ? bookGridSmallItemModel.book != null : !book.equals(bookGridSmallItemModel.book)) {
            return false;
        }
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend == null ? bookGridSmallItemModel.recommend != null : !storeRecommend.equals(bookGridSmallItemModel.recommend)) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? bookGridSmallItemModel.sensorData != null : !itemSensorData.equals(bookGridSmallItemModel.sensorData)) {
            return false;
        }
        if (this.realPos != bookGridSmallItemModel.realPos) {
            return false;
        }
        if ((this.listener == null) != (bookGridSmallItemModel.listener == null)) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (bookGridSmallItemModel.visibleChangeListener == null)) {
            return false;
        }
        return (this.fullVisibleChangeListener == null) == (bookGridSmallItemModel.fullVisibleChangeListener == null);
    }

    /**
     * Mirrors equals: four fixed zero terms follow the super hash, then each data field adds its
     * hash (0 when null) and each listener adds 1 or 0 by presence. For example, with every field
     * null and no listeners, the result is the super hash multiplied by 31 eleven times, with int
     * overflow.
     */
    @Override
    public int hashCode() {
        int hashCode = (((((super.hashCode() * 31) + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        Book book = this.book;
        hashCode = (hashCode + (book != null ? book.hashCode() : 0)) * 31;
        StoreRecommend storeRecommend = this.recommend;
        hashCode = (hashCode + (storeRecommend != null ? storeRecommend.hashCode() : 0)) * 31;
        ItemSensorData itemSensorData = this.sensorData;
        hashCode = ((hashCode + (itemSensorData != null ? itemSensorData.hashCode() : 0)) * 31 + this.realPos) * 31 + (this.listener != null ? 1 : 0);
        return (((hashCode * 31) + (this.visibleChangeListener != null ? 1 : 0)) * 31) + (this.fullVisibleChangeListener != null ? 1 : 0);
    }

    /**
     * Lists book, recommend, sensorData and realPos; the listeners are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.StringConcat.g("BookGridSmallItemModel_{book_Book=");
        builder.append(this.book);
        builder.append(", recommend_StoreRecommend=");
        builder.append(this.recommend);
        builder.append(", sensorData_ItemSensorData=");
        builder.append(this.sensorData);
        builder.append(", realPos_Int=");
        builder.append(this.realPos);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Returns the model to its unset state, required-field bits included, so addTo fails again
     * until book, sensorData and recommend are set.
     */
    @Override
    public EpoxyModel<BookGridSmallItem> reset() {
        this.assignedAttributes_epoxyGeneratedModel.clear();
        this.book = null;
        this.recommend = null;
        this.sensorData = null;
        this.realPos = 0;
        this.listener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        super.reset();
        return this;
    }
}
