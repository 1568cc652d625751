/*
 * Epoxy model that fills a LibraryRecommendItem view with a Book, a Recommend and sensor data, and
 * forwards the view's visibility states to caller-supplied listeners. Setters mark required fields
 * in assignedFlags after calling onMutation, and addTo rejects a model that lacks book, sensorData
 * or recommend. On binding, bind or its diffing variant writes data and listeners onto the view,
 * and handlePostBind then lets the view build itself through its own bind. Data fields are
 * compared by value and listeners by presence in equals, hashCode and the diffing bind. The view
 * is made in code and always spans the full row.
 */
package app.framework.common.ui.library.epoxy;

import android.view.View;
import android.view.ViewGroup;

import app.framework.common.ui.home.ItemSensorData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.book.model.Book;
import app.book.model.Recommend;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("rawtypes")
public final class LibraryRecommendItemModel
        extends EpoxyModel<LibraryRecommendItem>
        implements GeneratedModel<LibraryRecommendItem>, LibraryRecommendItemModelBuilder {
    /**
     * Bit 0 records book, bit 1 recommend and bit 2 sensorData; only addTo reads them and reset
     * clears them. The bit is set whatever the value, so a null recommend or sensorData still
     * counts as given.
     */
    public final BitSet assignedFlags = new BitSet(7);
    public Book book;
    public Recommend recommend;
    public ItemSensorData sensorData;
    /**
     * Given to the view with setListener. Only its presence matters to equals, hashCode and the
     * diffing bind.
     */
    public Function2<? super Book, ? super Recommend, Unit> listener = null;
    /**
     * Called from onVisibilityStateChanged with true for state 5 and false for state 6, plus the
     * view's sensor data.
     */
    public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener =
            null;
    /**
     * Called from onVisibilityStateChanged with false for state 3 and true for state 4, plus the
     * book and recommend ids as decimal strings.
     */
    public Function3<? super Boolean, ? super String, ? super String, Unit> fullVisibleChangeListener =
            null;

    /**
     * A null book throws IllegalArgumentException here, before the flag or field is touched; no
     * other setter checks for null.
     */
    public LibraryRecommendItemModelBuilder book(Book book) {
        if (book == null) {
            throw new IllegalArgumentException("book cannot be null");
        }
        assignedFlags.set(0);
        // Each setter calls onMutation before writing, so that Epoxy can refuse edits to a model
        // it has already added.
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Optional: no flag is set, and a null listener leaves the view without one after bind.
     */
    public LibraryRecommendItemModelBuilder listener(
            Function2 listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public LibraryRecommendItemModelBuilder recommend(Recommend recommend) {
        // The flag is set even for a null recommend, so addTo lets it through.
        assignedFlags.set(1);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public LibraryRecommendItemModelBuilder sensorData(ItemSensorData sensorData) {
        // A null sensorData also sets its flag and passes addTo.
        assignedFlags.set(2);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    public LibraryRecommendItemModelBuilder visibleChangeListener(
            Function2 visibleChangeListener) {
        // Optional like the other listeners; nothing is recorded in assignedFlags.
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    public LibraryRecommendItemModelBuilder fullVisibleChangeListener(Function3 fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adding and debug validation come first, so the required-field checks fire only after the
        // controller has received the model.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The checks run in the order book, sensorData, recommend, and only the first missing
        // field is reported. For example, a model with book and sensorData set but no recommend
        // throws the recommend message.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final LibraryRecommendItem object, final int position) {
        // Catches any setter call made after addTo and before binding, by comparing the model
        // against the state recorded when it was added.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void handlePostBind(final LibraryRecommendItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after the fields and listeners are on the view, so the view's bind works with the
        // values of this model.
        object.bind();
    }

    @Override
    public View buildView(ViewGroup parent) {
        // Created in code with parent width and content height; there is no layout resource.
        LibraryRecommendItem v = new LibraryRecommendItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void bind(final LibraryRecommendItem object) {
        // Writes everything: listeners through setters, data fields directly. It is used for new
        // views and when the previous model has a different type.
        super.bind(object);
        object.setVisibleChangeListener(visibleChangeListener);
        object.setFullVisibleChangeListener(fullVisibleChangeListener);
        object.book = book;
        object.sensorData = sensorData;
        object.setListener(listener);
        object.recommend = recommend;
    }

    @Override
    public void bind(final LibraryRecommendItem object, EpoxyModel previousModel) {
        // A previous model of another type cannot be diffed, so every field is written.
        if (!(previousModel instanceof LibraryRecommendItemModel)) {
            bind(object);
            return;
        }
        LibraryRecommendItemModel that = (LibraryRecommendItemModel) previousModel;
        super.bind(object);
        // A listener is pushed only when its presence changes, for example from null to set.
        // Swapping one non-null function for another pushes nothing, in line with equals.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            object.setVisibleChangeListener(visibleChangeListener);
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            object.setFullVisibleChangeListener(fullVisibleChangeListener);
        }
        // Data fields are written only when their values differ under a null-safe equals. For
        // example, if only book changed, only object.book is set.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            object.book = book;
        }
        if (sensorData != null ? !sensorData.equals(that.sensorData)
                : that.sensorData != null) {
            object.sensorData = sensorData;
        }
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            object.recommend = recommend;
        }
    }

    @Override
    public void unbind(LibraryRecommendItem object) {
        super.unbind(object);
        // Removes all three listeners from the view before it is reused; the data fields remain on
        // it.
        object.setListener(null);
        object.setVisibleChangeListener(null);
        object.setFullVisibleChangeListener(null);
    }

    @Override
    public EpoxyModel<LibraryRecommendItem> reset() {
        // Clears flags and fields so the model counts as unset; the next addTo throws until the
        // three required fields are given again.
        assignedFlags.clear();
        book = null;
        recommend = null;
        sensorData = null;
        listener = null;
        visibleChangeListener = null;
        fullVisibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LibraryRecommendItemModel)) return false;
        // The base check covers state held by EpoxyModel itself, such as the id.
        if (!super.equals(o)) return false;

        LibraryRecommendItemModel that = (LibraryRecommendItemModel) o;

        // Book, recommend and sensorData are compared null-safely by value, and the listeners only
        // by whether they are null. A model that differs only in its listener functions is equal,
        // so the diff skips a rebind for it.
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            return false;
        }
        if ((recommend != null ? !recommend.equals(that.recommend)
                : that.recommend != null)) {
            return false;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData)
                : that.sensorData != null)) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows equals: data fields add their hash or 0, each present listener adds 1, and the
        // empty steps only multiply by 31. For example, with base hash h, no data and one listener
        // set only as fullVisibleChangeListener, the result is h times 31 to the 11th power plus
        // 1, wrapping on int overflow.
        int result = super.hashCode();
        // four empty slots, each contributing 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
        result = 31 * result;
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        result = 31 * result + (fullVisibleChangeListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the three data fields and the base string; the listeners are not shown.
        return "LibraryRecommendItemModel_{"
                + "book_Book=" + book
                + ", recommend_Recommend=" + recommend
                + ", sensorData_ItemSensorData=" + sensorData
                + ", realPos_Int=" + 0

                + "}"
                + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // Fails because buildView makes the view; layout(int) refuses resources for the same
        // reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void onVisibilityStateChanged(
            int visibilityState, LibraryRecommendItem object) {
        // The cases match the labels in their strings. Every case from 0 to 6 reads the book's
        // name on the view, so the view must hold a book; other values reach only the base
        // handler.
        switch (visibilityState) {
            case 0:
                Intrinsics.stringPlus(object.getBook().getName(), " Visible");
                break;
            case 1:
                Intrinsics.stringPlus(object.getBook().getName(), " Invisible");
                break;
            case 2:
                Intrinsics.stringPlus(object.getBook().getName(), " FocusedVisible");
                break;
            case 3:
                // State 3, labelled UnfocusedVisible, sends false and state 4 sends true, with the
                // book id and recommend id as strings. For example, ids 42 and 7 give
                // invoke(false, "42", "7") in state 3. These cases also read the recommend's id.
                if (object.getFullVisibleChangeListener() != null) {
                    object.getFullVisibleChangeListener().invoke(false, String.valueOf(object.getBook().getId()), String.valueOf(object.getRecommend().getId()));
                }
                Intrinsics.stringPlus(object.getBook().getName(), " UnfocusedVisible");
                break;
            case 4:
                if (object.getFullVisibleChangeListener() != null) {
                    object.getFullVisibleChangeListener().invoke(true, String.valueOf(object.getBook().getId()), String.valueOf(object.getRecommend().getId()));
                }
                Intrinsics.stringPlus(object.getBook().getName(), " FullImpressionVisible");
                break;
            case 5:
                // States 5 and 6 send true and false respectively, with the view's sensor data
                // instead of ids.
                if (object.getVisibleChangeListener() != null) {
                    object.getVisibleChangeListener().invoke(true, object.getSensorData());
                }
                Intrinsics.stringPlus(object.getBook().getName(), " PartialImpressionVisible");
                int id = object.getBook().getId();
                break;
            case 6:
                if (object.getVisibleChangeListener() != null) {
                    object.getVisibleChangeListener().invoke(false, object.getSensorData());
                }
                Intrinsics.stringPlus(object.getBook().getName(), " PartialImpressionInVisible");
                break;
            default:
                break;
        }
        // The base handler is always called after the switch, whatever the state.
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, LibraryRecommendItem object) {
        // Reads the book's name before calling the base, so a view without a book cannot pass this
        // point.
        String name = object.getBook().getName();
        System.identityHashCode(object);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
                visibleWidth, object);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * @param id {@link EpoxyModel#id(long)}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> id(long id) {
        // The id overloads forward to the base and return this model so that calls can be chained.
        super.id(id);
        return this;
    }

    /**
     * @param id1 {@link EpoxyModel#id(long, long)}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    /**
     * @param key {@link EpoxyModel#id(CharSequence)}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * @param key {@link EpoxyModel#id(CharSequence)}
     */
    public LibraryRecommendItemModelBuilder idText(CharSequence key) {
        // Same as id(CharSequence), but typed as the builder so it can be called through
        // LibraryRecommendItemModelBuilder.
        super.id(key);
        return this;
    }

    /**
     * @param key {@link EpoxyModel#id(CharSequence, long)}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * @param key  {@link EpoxyModel#id(CharSequence, CharSequence[])}
     * @param keys {@link EpoxyModel#id(CharSequence, CharSequence[])}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    /**
     * @param keys {@link EpoxyModel#id(Number[])}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> id(Number... keys) {
        super.id(keys);
        return this;
    }

    /**
     * @param layoutRes {@link EpoxyModel#layout(int)}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> layout(int layoutRes) {
        // Refused for any value, since the view is created programmatically.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * @param show {@link EpoxyModel#show(boolean)}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> show(boolean show) {
        // show and hide forward to the base and return this model for chaining.
        super.show(show);
        return this;
    }

    /**
     * {@link EpoxyModel#show()}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> show() {
        super.show();
        return this;
    }

    /**
     * {@link EpoxyModel#hide()}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> hide() {
        super.hide();
        return this;
    }

    /**
     * @param spanSizeCallback {@link EpoxyModel#spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback)}
     */
    @Override
    public EpoxyModel<LibraryRecommendItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the whole row: with a 4-span grid the item takes all 4 spans, whatever its
        // position.
        return totalSpanCount;
    }
}
