/*
 * Describes one book row of an Epoxy list whose view, BookLikeItem, is built in code rather than
 * inflated from a layout. Callers fill the model through chained setters, where book and
 * sensorData are required and the three listeners are optional, and then add it to an
 * EpoxyController; addTo rejects the model if either required setter never ran. When Epoxy binds,
 * the model copies its fields onto the view, either in full or only where they differ from the
 * previously bound model, and handlePostBind then calls the view's own bind. equals and hashCode
 * decide whether a rebind happens, and unbind strips the view's callbacks before it is recycled.
 */
package app.framework.common.ui.home.epoxy_models;

import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.book.model.Book;

import app.framework.common.ui.home.ItemSensorData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookLikeItemModel extends EpoxyModel implements GeneratedModel, HomeItemModelMarker {
    /**
     * Bit 0 is set by book(...) and bit 1 by sensorData(...), even when the value passed is null;
     * addTo checks only these two bits, and reset clears them.
     */
    public final BitSet assignedAttributes = new BitSet(7);

    /**
     * Required before addTo and compared by value in equals, hashCode and the diff bind, so a
     * different Book makes the model unequal and gets written to the view.
     */
    public Book book;

    public ItemSensorData sensorData;

    /**
     * The model is registered with the controller first and checked afterwards, so a missing value
     * fails here with IllegalStateException; book is tested before sensorData, so when both are
     * missing the message names book.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    @Override
    public void bind(Object obj) {
        // Entry point for a full bind; delegates to the typed overload, which writes every field
        // onto the view.
        bind((BookLikeItem) obj);
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        BookLikeItem bookLikeItem = new BookLikeItem(viewGroup.getContext());
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the row fills the list's
        // width and takes its height from its content.
        bookLikeItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bookLikeItem;
    }

    /**
     * book and sensorData are compared by value, but each listener only by whether it is null, so
     * replacing one non-null lambda with another keeps the two models equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BookLikeItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        BookLikeItemModel bookLikeItemModel = (BookLikeItemModel) obj;
        Objects.requireNonNull(bookLikeItemModel);
        Book book = this.book;
        if (book != null ? !book.equals(bookLikeItemModel.book) : bookLikeItemModel.book != null) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData != null ? !itemSensorData.equals(bookLikeItemModel.sensorData) : bookLikeItemModel.sensorData != null) {
            return false;
        }
        Function2<? super Book, ? super ItemSensorData, Unit> function2 = this.listener;
        if ((function2 == null) != (bookLikeItemModel.listener == null)) {
            return false;
        }
        Function2<? super String, ? super String, Unit> function22 = this.tagListener;
        if ((function22 == null) != (bookLikeItemModel.tagListener == null)) {
            return false;
        }
        Function2<? super Boolean, ? super ItemSensorData, Unit> function23 = this.visibleChangeListener;
        if ((function23 == null) != (bookLikeItemModel.visibleChangeListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Mixes the same inputs as equals: book and sensorData by their own hashes, and each listener
     * as 1 if set or 0 if not, so equal models always get equal hashes; for example, two models
     * that hold different non-null listener lambdas both add 1 at that step.
     */
    @Override
    public final int hashCode() {
        int hashCode = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        Book book2 = this.book;
        int i = (hashCode + (book2 != null ? book2.hashCode() : 0)) * 31;
        ItemSensorData itemSensorData = this.sensorData;
        return (((((i + (itemSensorData != null ? itemSensorData.hashCode() : 0)) * 31 + 0) * 31
                + (this.listener != null ? 1 : 0)) * 31 + (this.tagListener != null ? 1 : 0)) * 31
                + (this.visibleChangeListener == null ? 0 : 1)) * 31 + 0;
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        BookLikeItem bookLikeItem = (BookLikeItem) obj;
        // Runs after the field copies in bind, so the view's own bind() sees the complete book,
        // sensorData and listeners; the check first confirms that no setter ran during binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        bookLikeItem.bind();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        BookLikeItem bookLikeItem = (BookLikeItem) obj;
        // Confirms that no setter changed the model between addTo and this bind; nothing is
        // written to the view here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public int getDefaultLayout() {
        // The view comes from buildView, so asking for a layout resource always throws, and
        // layout(int) below throws the same way.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        BookLikeItem bookLikeItem = (BookLikeItem) obj;
        String str = bookLikeItem.getBook().getName();
        int i3 = bookLikeItem.getBook().getId();
        System.identityHashCode(bookLikeItem);
        // The visibility measurements are passed unchanged to the base implementation.
        super.onVisibilityChanged(f, f2, i, i2, bookLikeItem);
    }

    /**
     * Maps the state code to callbacks on the bound view, each called with the view's sensor data
     * and only when that listener is non-null: 3 calls fullVisibleChangeListener with false and 4
     * with true, while 5 calls visibleChangeListener with true and 6 with false. Codes 0 to 2 and
     * any other value call nothing. Every listed branch reads getBook() on the view, so the view
     * must already hold a book.
     */
    @Override
    public void onVisibilityStateChanged(int i, Object obj) {
        BookLikeItem bookLikeItem = (BookLikeItem) obj;
        bookLikeItem.getClass();
        if (i == 0) {
            String str3 = bookLikeItem.getBook().getName();
            int i2 = bookLikeItem.getBook().getId();
        } else if (i == 1) {
            String str4 = bookLikeItem.getBook().getName();
            int i3 = bookLikeItem.getBook().getId();
        } else if (i == 2) {
            String str5 = bookLikeItem.getBook().getName();
            int i4 = bookLikeItem.getBook().getId();
        } else if (i == 3) {
            Function2 function2 = bookLikeItem.fullVisibleChangeListener;
            if (function2 != null) {
                function2.invoke(Boolean.FALSE, bookLikeItem.getSensorData());
            }
            String str6 = bookLikeItem.getBook().getName();
            int i5 = bookLikeItem.getBook().getId();
        } else if (i == 4) {
            Function2 function22 = bookLikeItem.fullVisibleChangeListener;
            if (function22 != null) {
                function22.invoke(Boolean.TRUE, bookLikeItem.getSensorData());
            }
            String str7 = bookLikeItem.getBook().getName();
            int i6 = bookLikeItem.getBook().getId();
        } else if (i == 5) {
            Function2 function23 = bookLikeItem.visibleChangeListener;
            if (function23 != null) {
                function23.invoke(Boolean.TRUE, bookLikeItem.getSensorData());
            }
            String str8 = bookLikeItem.getBook().getName();
            int i7 = bookLikeItem.getBook().getId();
        } else if (i == 6) {
            Function2 function24 = bookLikeItem.visibleChangeListener;
            if (function24 != null) {
                function24.invoke(Boolean.FALSE, bookLikeItem.getSensorData());
            }
            String str9 = bookLikeItem.getBook().getName();
            int i8 = bookLikeItem.getBook().getId();
        }
        // Base handling runs after any listener call, for every state code.
        super.onVisibilityStateChanged(i, bookLikeItem);
    }

    @Override
    public EpoxyModel reset() {
        // Clearing the bits means addTo fails again until book and sensorData are set anew.
        this.assignedAttributes.clear();
        this.book = null;
        this.sensorData = null;
        this.listener = null;
        this.tagListener = null;
        this.visibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public int getSpanSize(int i, int i2, int i3) {
        // Returns the total span count that Epoxy passes as the first argument, so the row always
        // fills a whole grid line; in a 3-span grid, for example, it spans 3.
        return i;
    }

    public HomeItemModelMarker setIdText(CharSequence charSequence) {
        // Same as id(CharSequence), but returns the model typed as HomeItemModelMarker.
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringConcat.g("BookLikeItemModel_{book_Book=");
        sb.append(this.book);
        sb.append(", sensorData_ItemSensorData=");
        sb.append(this.sensorData);
        sb.append(", realPos_Int=");
        sb.append(0);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void unbind(Object obj) {
        BookLikeItem bookLikeItem = (BookLikeItem) obj;
        // After the base unbind, all four callbacks are removed from the view, so a recycled view
        // shown for another row cannot reach this model's listeners.
        super.unbind(bookLikeItem);
        bookLikeItem.setListener(null);
        bookLikeItem.setTagListener(null);
        bookLikeItem.setVisibleChangeListener(null);
        bookLikeItem.setFullVisibleChangeListener(null);
    }

    public HomeItemModelMarker book(Book book2) {
        // The assigned bit is set before onMutation, which lets Epoxy detect a change made after
        // the model was added; null is accepted and still counts as assigned.
        this.assignedAttributes.set(0);
        onMutation();
        this.book = book2;
        return this;
    }

    /**
     * Optional: no bit tracks it, so addTo never demands it; it reaches the view through
     * setListener at bind.
     */
    public Function2<? super Book, ? super ItemSensorData, Unit> listener = null;

    public Function2<? super String, ? super String, Unit> tagListener = null;

    /**
     * Sets no assigned bit, so a model without a listener still passes addTo.
     */
    public HomeItemModelMarker listener(Function2<? super Book, ? super ItemSensorData, Unit> function2) {
        onMutation();
        this.listener = function2;
        return this;
    }

    public HomeItemModelMarker sensorData(ItemSensorData itemSensorData) {
        // Bit 1 is the sensorData flag that addTo checks.
        this.assignedAttributes.set(1);
        onMutation();
        this.sensorData = itemSensorData;
        return this;
    }

    public HomeItemModelMarker tagListener(Function2<? super String, ? super String, Unit> function2) {
        onMutation();
        this.tagListener = function2;
        return this;
    }

    /**
     * Handed to the view through setVisibleChangeListener at bind; like the other listeners,
     * equals and hashCode see only whether it is null.
     */
    public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener = null;

    public HomeItemModelMarker visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> function2) {
        onMutation();
        this.visibleChangeListener = function2;
        return this;
    }

    public HomeItemModelMarker setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        // Same effect as spanSizeOverride, but returns the marker type.
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public EpoxyModel id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    /**
     * Writes every field unconditionally and sets fullVisibleChangeListener to null. book and
     * sensorData go straight into the view's public fields, while the listeners go through
     * setters.
     */
    public void bind(BookLikeItem bookLikeItem) {
        super.bind(bookLikeItem);
        bookLikeItem.setVisibleChangeListener(this.visibleChangeListener);
        bookLikeItem.setFullVisibleChangeListener(null);
        bookLikeItem.book = this.book;
        bookLikeItem.sensorData = this.sensorData;
        bookLikeItem.setListener(this.listener);
        bookLikeItem.setTagListener(this.tagListener);
    }

    /**
     * Partial bind used when Epoxy has the previously bound model. If that model is also a
     * BookLikeItemModel, only values that differ from it are written, and listeners only when
     * their null-ness differs, matching equals; this path leaves fullVisibleChangeListener as it
     * is. For example, an old listener A and a new listener B, both non-null, leave the view
     * holding A. Otherwise the method falls back to the same full copy as bind(BookLikeItem).
     */
    @Override
    public void bind(Object obj, EpoxyModel epoxyModel) {
        BookLikeItem bookLikeItem = (BookLikeItem) obj;
        if (epoxyModel instanceof BookLikeItemModel) {
            BookLikeItemModel bookLikeItemModel = (BookLikeItemModel) epoxyModel;
            super.bind(bookLikeItem);
            if ((this.visibleChangeListener == null) != (bookLikeItemModel.visibleChangeListener == null)) {
                bookLikeItem.setVisibleChangeListener(this.visibleChangeListener);
            }
            Book book2 = this.book;
            if (book2 != null ? !book2.equals(bookLikeItemModel.book) : bookLikeItemModel.book != null) {
                bookLikeItem.book = this.book;
            }
            ItemSensorData itemSensorData = this.sensorData;
            if (itemSensorData != null ? !itemSensorData.equals(bookLikeItemModel.sensorData) : bookLikeItemModel.sensorData != null) {
                bookLikeItem.sensorData = this.sensorData;
            }
            if ((this.listener == null) != (bookLikeItemModel.listener == null)) {
                bookLikeItem.setListener(this.listener);
            }
            if ((this.tagListener == null) != (bookLikeItemModel.tagListener == null)) {
                bookLikeItem.setTagListener(this.tagListener);
            }
            return;
        }
        super.bind(bookLikeItem);
        bookLikeItem.setVisibleChangeListener(this.visibleChangeListener);
        bookLikeItem.setFullVisibleChangeListener(null);
        bookLikeItem.book = this.book;
        bookLikeItem.sensorData = this.sensorData;
        bookLikeItem.setListener(this.listener);
        bookLikeItem.setTagListener(this.tagListener);
    }
}
