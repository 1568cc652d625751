/*
 * Epoxy model that builds an EndBookStatusItem view in code and pushes a Book, a LastPageBookInfo
 * and an optional click callback into it. Each setter records which required value was given in a
 * BitSet and runs Epoxy's mutation check, and addTo refuses the model unless both book and
 * lastPageBookInfo were set. On bind the values are copied to the view, or only the changed ones
 * when a previous model of this type is given, and handlePostBind then asks the view to update its
 * status. equals and hashCode let Epoxy's diffing decide when a rebind is needed.
 */
package app.framework.common.ui.reader.end.epoxy_model;

import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.book.model.Book;
import app.book.model.LastPageBookInfo;

public final class EndBookStatusItemModel extends EpoxyModel implements GeneratedModel, EndBookStatusModelHolder {
    public LastPageBookInfo lastPageBookInfo;
    public Book book;
    /**
     * Bit 0 records that setLastPageBookInfo ran and bit 1 that setBook ran; setListener sets no
     * bit, so the listener stays optional, and reset clears both bits.
     */
    public final BitSet assignedFlags = new BitSet(3);
    public Function0<Unit> listener = null;

    public final EndBookStatusModelHolder setListener(Function0 function0) {
        // Runs Epoxy's mutation check before the field changes, so a change made after the model
        // was added to a controller can be reported.
        onMutation();
        this.listener = function0;
        return this;
    }

    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Required values are checked after the model is added; book is checked first, so with
        // neither set the message names book, and with only setBook called it names
        // lastPageBookInfo.
        addWithDebugValidation(epoxyController);
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for lastPageBookInfo");
        }
    }

    public final void bind(Object obj) {
        EndBookStatusItem endBookStatusItem = (EndBookStatusItem) obj;
        super.bind(endBookStatusItem);
        endBookStatusItem.book = this.book;
        // The listener goes through the view's setter while book and lastPageBookInfo are assigned
        // directly to fields; nothing here redraws the view, since handlePostBind calls
        // updateStatus once all three values are in place.
        endBookStatusItem.setListener(this.listener);
        endBookStatusItem.lastPageBookInfo = this.lastPageBookInfo;
    }

    public final View buildView(ViewGroup viewGroup) {
        EndBookStatusItem endBookStatusItem = new EndBookStatusItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        endBookStatusItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return endBookStatusItem;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EndBookStatusItemModel) || !super.equals(obj)) {
            return false;
        }
        EndBookStatusItemModel endBookStatusItemModel = (EndBookStatusItemModel) obj;
        Objects.requireNonNull(endBookStatusItemModel);
        LastPageBookInfo lastPageBookInfo = this.lastPageBookInfo;
        if (lastPageBookInfo == null ? endBookStatusItemModel.lastPageBookInfo != null : !lastPageBookInfo.equals(endBookStatusItemModel.lastPageBookInfo)) {
            return false;
        }
        Book book = this.book;
        if (book == null ? endBookStatusItemModel.book != null : !book.equals(endBookStatusItemModel.book)) {
            return false;
        }
        // Listeners are compared only by whether they are null, so swapping one non-null callback
        // for another keeps the models equal and gives Epoxy no reason to rebind.
        if ((this.listener == null) != (endBookStatusItemModel.listener == null)) {
            return false;
        }
        return true;
    }

    public final int getDefaultLayout() {
        // The view is built in buildView, so there is no layout resource to report.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public final int getSpanSize(int i, int i2, int i3) {
        // Returns the first argument, which Epoxy passes as the total span count, so the item
        // always takes a full row.
        return i;
    }

    public final int getViewType() {
        return 0;
    }

    public final int hashCode() {
        // Hashes the same three values that equals compares, keeping equal models at equal hashes.
        int hashCode = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        LastPageBookInfo lastPageBookInfo = this.lastPageBookInfo;
        int i = 0;
        int hashCode2 = (hashCode + (lastPageBookInfo != null ? lastPageBookInfo.hashCode() : 0)) * 31;
        Book book = this.book;
        if (book != null) {
            i = book.hashCode();
        }
        // The listener only contributes whether it is set.
        return ((hashCode2 + i) * 31) + (this.listener != null ? 1 : 0);
    }

    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    public final EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public final void handlePostBind(Object obj, int i) {
        EndBookStatusItem endBookStatusItem = (EndBookStatusItem) obj;
        // Epoxy compares the model's state with its state when added and reports a change made
        // during bind; only after that does updateStatus run, with all values already on the view.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        endBookStatusItem.updateStatus();
    }

    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleBottom, int visibleHeight, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleBottom, visibleHeight, (EndBookStatusItem) obj);
    }

    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (EndBookStatusItem) obj);
    }

    public final EpoxyModel reset() {
        // Clearing the flags means addTo will again demand book and lastPageBookInfo before the
        // model can be reused.
        this.assignedFlags.clear();
        this.lastPageBookInfo = null;
        this.book = null;
        this.listener = null;
        super.reset();
        return this;
    }

    public final EpoxyModel show() {
        super.show();
        return this;
    }

    public final String toString() {
        StringBuilder m = StringConcat.g("EndBookStatusItemModel_{lastPageBookInfo_LastPageBookInfo=");
        m.append(this.lastPageBookInfo);
        m.append(", book_Book=");
        m.append(this.book);
        m.append("}");
        m.append(super.toString());
        return m.toString();
    }

    public final void unbind(Object obj) {
        EndBookStatusItem endBookStatusItem = (EndBookStatusItem) obj;
        super.unbind(endBookStatusItem);
        // Only the listener is cleared when the view is unbound; book and lastPageBookInfo keep
        // their old values until the next bind.
        endBookStatusItem.setListener(null);
    }

    public final EndBookStatusModelHolder setBook(Book book) {
        this.assignedFlags.set(1);
        onMutation();
        this.book = book;
        return this;
    }

    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    public final EndBookStatusModelHolder setLastPageBookInfo(LastPageBookInfo lastPageBookInfo) {
        this.assignedFlags.set(0);
        onMutation();
        this.lastPageBookInfo = lastPageBookInfo;
        return this;
    }

    public final EndBookStatusModelHolder useDefaultId() {
        // Every model given this default id shares the same id string.
        super.id((CharSequence) "endBookStatusItem");
        return this;
    }

    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    // Only properties that differ from the previously bound model are set again.
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        EndBookStatusItem endBookStatusItem = (EndBookStatusItem) obj;
        // A previous model of another type gives no values to compare against, so everything is
        // copied as in the plain bind.
        if (!(epoxyModel instanceof EndBookStatusItemModel)) {
            super.bind(endBookStatusItem);
            endBookStatusItem.book = this.book;
            endBookStatusItem.setListener(this.listener);
            endBookStatusItem.lastPageBookInfo = this.lastPageBookInfo;
            return;
        }
        EndBookStatusItemModel endBookStatusItemModel = (EndBookStatusItemModel) epoxyModel;
        super.bind(endBookStatusItem);
        Book book = this.book;
        if (book == null ? endBookStatusItemModel.book != null : !book.equals(endBookStatusItemModel.book)) {
            endBookStatusItem.book = this.book;
        }
        Function0<Unit> function0 = this.listener;
        // Mirrors equals: the view's listener is replaced only when it goes from set to unset or
        // the reverse, so a different non-null callback is not pushed here.
        if ((function0 == null) != (endBookStatusItemModel.listener == null)) {
            endBookStatusItem.setListener(function0);
        }
        LastPageBookInfo lastPageBookInfo = this.lastPageBookInfo;
        LastPageBookInfo lastPageBookInfo2 = endBookStatusItemModel.lastPageBookInfo;
        if (lastPageBookInfo == null ? lastPageBookInfo2 != null : !lastPageBookInfo.equals(lastPageBookInfo2)) {
            endBookStatusItem.lastPageBookInfo = this.lastPageBookInfo;
        }
    }

    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public final EpoxyModel hide() {
        super.hide();
        return this;
    }
}
