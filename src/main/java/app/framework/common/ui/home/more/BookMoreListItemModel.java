/*
 * Epoxy model that describes one BookMoreListItem row from a book, its sensor data and three
 * optional callbacks. Setters store values, mark the required fields in assignedFlags and call
 * onMutation, and addTo then rejects a model missing book or sensorData. When a row is shown, bind
 * copies every value onto the view, or the bind overload that receives the previous model copies
 * only what differs. handlePostBind then asks the view to draw the book. unbind removes the view's
 * callbacks, and reset clears the model so it can be filled again.
 */
package app.framework.common.ui.home.more;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.framework.common.ui.home.ItemSensorData;

import app.book.model.Book;

import android.support.v4.media.StringConcat;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.support.NullChecks;

public final class BookMoreListItemModel
        extends EpoxyModel
        implements GeneratedModel, BookMoreListItemModelBuilder {
    /**
     * Bit 0 is set by book() and bit 1 by sensorData(); addTo reads both to enforce the required
     * values, and reset clears them.
     */
    public final BitSet assignedFlags = new BitSet(6);
    public Book book;
    public ItemSensorData sensorData;
    /**
     * The three callbacks are optional; equals, hashCode and the diffing bind look only at whether
     * each one is null, never at which function it holds.
     */
    public Function2<? super Book, ? super ItemSensorData, Unit> listener = null;
    public Function3<? super Boolean, ? super Book, ? super ItemSensorData, Unit> visibleChangeListener = null;
    public Function1<? super String, Unit> itemClickListener = null;

    /**
     * onMutation runs before the field changes, which lets Epoxy check that the model is not
     * altered after it was added to a controller.
     */
    public BookMoreListItemModelBuilder listener(
            Function2<? super Book, ? super ItemSensorData, Unit> function2) {
        onMutation();
        this.listener = function2;
        return this;
    }

    public BookMoreListItemModelBuilder itemClickListener(Function1<? super String, Unit> itemClickListener) {
        onMutation();
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Sets bit 1 so addTo accepts the model; a null argument still sets the flag.
     */
    public BookMoreListItemModelBuilder sensorData(ItemSensorData itemSensorData) {
        assignedFlags.set(1);
        onMutation();
        this.sensorData = itemSensorData;
        return this;
    }

    public BookMoreListItemModelBuilder visibleChangeListener(
            Function3<? super Boolean, ? super Book, ? super ItemSensorData, Unit> function4) {
        onMutation();
        visibleChangeListener = function4;
        return this;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The checks run after the superclass has added the model, book first and then sensorData:
        // a model given only book() fails with the sensorData message, and one given neither
        // reports book.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(Object obj) {
        bind((BookMoreListItem) obj);
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        // The row is built in code rather than from a layout resource; -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT, so the row fills the parent width and takes the height of its content.
        BookMoreListItem bookMoreListItem = new BookMoreListItem(viewGroup.getContext());
        bookMoreListItem.setLayoutParams(
                new ViewGroup.MarginLayoutParams(-1, -2));
        return bookMoreListItem;
    }

    @Override
    public boolean equals(Object to) {
        if (to == this) {
            return true;
        }
        if (!(to instanceof BookMoreListItemModel)) {
            return false;
        }
        if (!super.equals(to)) {
            return false;
        }
        BookMoreListItemModel bookMoreListItemModel = (BookMoreListItemModel) to;
        Objects.requireNonNull(bookMoreListItemModel);
        Book book = this.book;
        // book and sensorData are compared by value, and null matches only null.
        if (book == null ? bookMoreListItemModel.book != null : !book.equals(bookMoreListItemModel.book)) {
            return false;
        }

        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? bookMoreListItemModel.sensorData != null : !itemSensorData.equals(
                bookMoreListItemModel.sensorData)) {
            return false;
        }

        // Listeners count as equal whenever both are set or both are null, so replacing one lambda
        // with another does not make two models differ.
        if ((listener == null) != (bookMoreListItemModel.listener == null)) {
            return false;
        }
        if ((visibleChangeListener == null) != (bookMoreListItemModel.visibleChangeListener == null)) {
            return false;
        }
        return (itemClickListener == null) == (((BookMoreListItemModel) to).itemClickListener == null);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash through c0_2.c, then folds in the book and sensorData hashes
        // and a 1 or 0 for each listener's presence, matching what equals compares so that equal
        // models hash alike.
        int hashCode = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        Book book = this.book;
        int hashCode2 = (hashCode + (book != null ? book.hashCode() : 0)) * 31;
        ItemSensorData itemSensorData = this.sensorData;
        return ((((((((hashCode2 + (itemSensorData != null ? itemSensorData.hashCode() : 0)) * 31) + 0) * 31)
                + (listener != null ? 1 : 0)) * 31) + (visibleChangeListener != null ? 1 : 0)) * 31) + (
                itemClickListener != null ? 1 : 0);
    }

    /**
     * Each id, show and hide override forwards to the superclass and returns this, so calls can
     * keep chaining on the concrete model.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        BookMoreListItem item = (BookMoreListItem) obj;
        // Runs after bind has copied book, sensorData and the callbacks onto the view, so the view
        // draws from complete state.
        item.bindBookToViews();

    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", i);
        BookMoreListItem item = (BookMoreListItem) obj;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        String str = ((BookMoreListItem) obj).getBook().getName();
        System.identityHashCode(obj);
        super.onVisibilityChanged(f, f2, i, i2, obj);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int i, Object obj) {
        BookMoreListItem bookMoreListItem = (BookMoreListItem) obj;
        Objects.requireNonNull(bookMoreListItem);
        // Only the PartialImpressionVisible and PartialImpressionInVisible states reach the
        // visibleChangeListener, with true and false respectively, passing the book and sensorData
        // that bind stored on the view; the superclass call follows in every case.
        switch (i) {
            case 0:
                NullChecks.concatWith(bookMoreListItem.getBook().getName(), " Visible");
                break;
            case 1:
                NullChecks.concatWith(bookMoreListItem.getBook().getName(), " Invisible");
                break;
            case 2:
                NullChecks.concatWith(bookMoreListItem.getBook().getName(), " FocusedVisible");
                break;
            case 3:
                NullChecks.concatWith(bookMoreListItem.getBook().getName(), " UnfocusedVisible");
                break;
            case 4:
                NullChecks.concatWith(bookMoreListItem.getBook().getName(), " FullImpressionVisible");
                break;
            case 5:
                // The listener is read from the view, not from this model, so it is the one set by
                // the last bind and removed by unbind; when it is null, nothing is called.
                Function3<? super Boolean, ? super Book, ? super ItemSensorData, Unit> function4 = bookMoreListItem.visibleChangeListener;
                if (function4 != null) {
                    function4.invoke(Boolean.TRUE, bookMoreListItem.getBook(), bookMoreListItem.getSensorData());
                }
                NullChecks.concatWith(bookMoreListItem.getBook().getName(), " PartialImpressionVisible");
                break;
            case 6:
                Function3<? super Boolean, ? super Book, ? super ItemSensorData, Unit> function42 = bookMoreListItem.visibleChangeListener;
                if (function42 != null) {
                    function42.invoke(Boolean.FALSE, bookMoreListItem.getBook(), bookMoreListItem.getSensorData());
                }
                NullChecks.concatWith(bookMoreListItem.getBook().getName(), " PartialImpressionInVisible");
                break;
        }
        super.onVisibilityStateChanged(i, bookMoreListItem);
    }

    /**
     * Clears the required-field flags along with every value, so a reused model must be given book
     * and sensorData again before addTo accepts it.
     */
    @Override
    public EpoxyModel reset() {
        assignedFlags.clear();
        this.book = null;
        this.sensorData = null;
        this.listener = null;
        this.visibleChangeListener = null;
        this.itemClickListener = null;
        super.reset();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel show() {
        super.show();
        return this;
    }

    /**
     * Lists book and sensorData, writes the realPos entry as the constant 0, and then appends the
     * superclass text.
     */
    public String toString() {
        StringBuilder g = StringConcat.g("BookMoreListItemModel_{book_Book=");
        g.append(this.book);
        g.append(", sensorData_ItemSensorData=");
        g.append(this.sensorData);
        g.append(", realPos_Int=");
        g.append(0);
        g.append("}");
        g.append(super.toString());
        return g.toString();
    }

    /**
     * Removes all three callbacks from the view so that a recycled row cannot call into a model it
     * no longer shows; the book and sensorData fields stay on the view until the next bind.
     */
    @Override
    public void unbind(Object obj) {
        BookMoreListItem bookMoreListItem = (BookMoreListItem) obj;
        super.unbind(bookMoreListItem);
        bookMoreListItem.setListener(null);
        bookMoreListItem.setVisibleChangeListener(null);
        bookMoreListItem.setMFlItemClick(null);
    }

    public final void bind(BookMoreListItem bookMoreListItem) {
        super.bind(bookMoreListItem);
        bookMoreListItem.setMFlItemClick(itemClickListener);
        bookMoreListItem.setVisibleChangeListener(visibleChangeListener);
        bookMoreListItem.book = book;
        bookMoreListItem.sensorData = sensorData;
        bookMoreListItem.setListener(listener);
    }

    public BookMoreListItemModelBuilder book(Book book) {
        // The flag is set before the assignment, so it is set even when book is null.
        assignedFlags.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Diffing bind: a previous model of another type gets the full bind; otherwise each value is
     * pushed to the view only when it differs from the previous model.
     */
    @Override
    public void bind(Object obj, EpoxyModel epoxyModel) {
        BookMoreListItem bookMoreListItem = (BookMoreListItem) obj;
        if (!(epoxyModel instanceof BookMoreListItemModel)) {
            bind(bookMoreListItem);
            return;
        }

        BookMoreListItemModel bookMoreListItem2 = (BookMoreListItemModel) epoxyModel;
        super.bind(bookMoreListItem);
        Function1<? super String, Unit> itemClickListener = this.itemClickListener;
        // Callbacks are compared by nullness alone. When both the old and the new model have one,
        // the view keeps the one it already holds; it is replaced only on a change between set and
        // unset.
        if ((itemClickListener == null) != (bookMoreListItem2.itemClickListener == null)) {
            bookMoreListItem.setMFlItemClick(itemClickListener);
        }

        Function3<? super Boolean, ? super Book, ? super ItemSensorData, Unit> function4 = this.visibleChangeListener;
        if ((function4 == null) != (bookMoreListItem2.visibleChangeListener == null)) {
            bookMoreListItem.setVisibleChangeListener(function4);
        }
        Book book = this.book;
        // Example: if the previous model had book A and this one also has A, the view keeps its
        // book; if this one has B, the view's book becomes B.
        if (book == null ? bookMoreListItem2.book != null : !book.equals(bookMoreListItem2.book)) {
            bookMoreListItem.book = this.book;
        }

        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? bookMoreListItem2.sensorData != null : !itemSensorData.equals(
                bookMoreListItem2.sensorData)) {
            bookMoreListItem.sensorData = this.sensorData;
        }

        Function2<? super Book, ? super ItemSensorData, Unit> function2 = this.listener;
        if ((function2 == null) != (bookMoreListItem2.listener == null)) {
            bookMoreListItem.setListener(function2);
        }
    }

    /**
     * Sets the id from text and returns the builder type, so chained setter calls continue.
     */
    public BookMoreListItemModelBuilder idText(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(Number[] numberArr) {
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
     * Views come from buildView, so both layout-resource paths, this one and layout(int), throw
     * instead of returning a resource.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Epoxy passes the total span count as the first argument, so returning it makes the row span
     * the whole grid row.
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
