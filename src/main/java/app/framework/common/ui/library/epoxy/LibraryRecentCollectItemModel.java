/*
 * Epoxy model that fills a LibraryRecentCollectItem view with a shelf book, a RecentCollect and
 * sensor data, and passes the view's visibility changes to caller-supplied listeners. Chained
 * setters record the required fields in assignedFlags and call onMutation before each write. addTo
 * then checks that book, sensorData and recommend were set. bind copies the fields and listeners
 * onto the view, and handlePostBind afterwards calls the view's own bind. equals, hashCode and the
 * diffing bind compare the data fields by value but the listeners only by whether they are
 * present. The view is built in code, so layout resources are refused and the item fills a whole
 * grid row.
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

import app.book.model.RecentCollect;
import app.book.model.ShelfRecentCollectBook;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("rawtypes")
public final class LibraryRecentCollectItemModel
        extends EpoxyModel<LibraryRecentCollectItem>
        implements GeneratedModel<LibraryRecentCollectItem>, LibraryRecentCollectItemModelBuilder {
    /**
     * Bit 0 stands for book, bit 1 for recommend and bit 2 for sensorData; addTo reads these bits
     * and reset clears them. A setter sets its bit whatever value it gets, so an explicit null for
     * recommend or sensorData still counts as assigned.
     */
    public final BitSet assignedFlags = new BitSet(7);
    public ShelfRecentCollectBook book;
    public RecentCollect recommend;
    public ItemSensorData sensorData;
    /**
     * Handed to the view through setListener. equals and hashCode look only at whether it is null,
     * never at which function it is.
     */
    public Function2<? super ShelfRecentCollectBook, ? super RecentCollect, Unit> listener = null;
    /**
     * Invoked from onVisibilityStateChanged with true in state 5 and false in state 6, together
     * with the sensor data held by the view.
     */
    public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener =
            null;
    /**
     * Invoked from onVisibilityStateChanged with false in state 3 and true in state 4, together
     * with the book id and recommend id as decimal strings.
     */
    public Function3<? super Boolean, ? super String, ? super String, Unit> fullVisibleChangeListener =
            null;

    /**
     * This is the only setter that rejects null: a null book throws IllegalArgumentException
     * before any flag or field changes.
     */
    public LibraryRecentCollectItemModelBuilder book(ShelfRecentCollectBook book) {
        if (book == null) {
            throw new IllegalArgumentException("book cannot be null");
        }
        assignedFlags.set(0);
        // onMutation runs before the field write so that Epoxy can refuse changes to a model
        // already added to a controller; every setter here keeps this order.
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Not tracked in assignedFlags, so it is optional; if it stays null, bind leaves the view
     * without a listener.
     */
    public LibraryRecentCollectItemModelBuilder listener(
            Function2 listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public LibraryRecentCollectItemModelBuilder recommend(RecentCollect recommend) {
        // Marked as assigned even when recommend is null, so addTo accepts an explicit null.
        assignedFlags.set(1);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public LibraryRecentCollectItemModelBuilder sensorData(ItemSensorData sensorData) {
        // As with recommend, a null value still sets the bit and passes the addTo check.
        assignedFlags.set(2);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    public LibraryRecentCollectItemModelBuilder visibleChangeListener(
            Function2 visibleChangeListener) {
        // Optional, like the other two listeners; no flag is set.
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    public LibraryRecentCollectItemModelBuilder fullVisibleChangeListener(Function3 fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The base call and the debug validation run first, so a missing field is reported only
        // after the model has been handed to the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The fields are checked in the order book, sensorData, recommend, and the first missing
        // one throws. For example, a model with only book set fails with the sensorData message.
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
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final LibraryRecentCollectItem object, final int position) {
        // Compares the model's current state with the state captured at addTo, so a setter called
        // between adding and binding is reported for this position.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void handlePostBind(final LibraryRecentCollectItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The view's own bind runs last, after bind has copied every field and listener onto it,
        // so it sees the final values.
        object.bind();
    }

    @Override
    public View buildView(ViewGroup parent) {
        // The view is created in code, as wide as its parent and as tall as its content.
        LibraryRecentCollectItem v = new LibraryRecentCollectItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void bind(final LibraryRecentCollectItem object) {
        // Full bind, used for a fresh view or when the previous model is of another type.
        // Listeners go through the view's setters, while data fields are written directly.
        super.bind(object);
        object.setVisibleChangeListener(visibleChangeListener);
        object.setFullVisibleChangeListener(fullVisibleChangeListener);
        object.book = book;
        object.sensorData = sensorData;
        object.setListener(listener);
        object.recommend = recommend;
    }

    @Override
    public void bind(final LibraryRecentCollectItem object, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare against, so every field is
        // written.
        if (!(previousModel instanceof LibraryRecentCollectItemModel)) {
            bind(object);
            return;
        }
        LibraryRecentCollectItemModel that = (LibraryRecentCollectItemModel) previousModel;
        super.bind(object);
        // Listeners are pushed only when one side is null and the other is not. A non-null
        // listener replaced by another non-null one is therefore not pushed, which matches how
        // equals treats listeners.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            object.setVisibleChangeListener(visibleChangeListener);
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            object.setFullVisibleChangeListener(fullVisibleChangeListener);
        }
        // Data fields are rewritten only when they differ by equals, null-safely. For example, if
        // only sensorData changed, only object.sensorData is written.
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
    public void unbind(LibraryRecentCollectItem object) {
        super.unbind(object);
        // The three listeners are cleared so a recycled view holds none of them; book, sensorData
        // and recommend stay on the view.
        object.setListener(null);
        object.setVisibleChangeListener(null);
        object.setFullVisibleChangeListener(null);
    }

    @Override
    public EpoxyModel<LibraryRecentCollectItem> reset() {
        // Brings the model back to its unset state; addTo will throw again until book, sensorData
        // and recommend are set anew.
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
        if (!(o instanceof LibraryRecentCollectItemModel)) return false;
        // The base comparison also covers what the base class holds, such as the id.
        if (!super.equals(o)) return false;

        LibraryRecentCollectItemModel that = (LibraryRecentCollectItemModel) o;

        // Data fields are compared null-safely by value, listeners only by presence. Two models
        // that differ only in which listener function they carry are therefore equal, so Epoxy's
        // diff does not rebind them.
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
        // Mirrors equals: each data field adds its own hash or 0, each listener adds 1 if present,
        // and the empty steps only multiply by 31. With base hash h, all data null and no
        // listeners, the result is h times 31 to the 11th power, wrapping on int overflow.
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
        // Shows the three data fields and the base model's string but no listeners.
        return "LibraryRecentCollectItemModel_{"
                + "book_ShelfRecentCollectBook=" + book
                + ", recommend_RecentCollect=" + recommend
                + ", sensorData_ItemSensorData=" + sensorData
                + ", realPos_Int=" + 0

                + "}"
                + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // There is no layout resource, because buildView creates the view; layout(int) throws for
        // the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void onVisibilityStateChanged(
            int visibilityState, LibraryRecentCollectItem object) {
        // The cases follow the labels in their strings. Cases 0 to 6 all read the book's name from
        // the view, so a book must be present there. Any other value goes to default and reaches
        // only the base handler.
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
                // State 3, labelled UnfocusedVisible, reports false and state 4 reports true, both
                // with the ids from the view. For example, book id 42 and recommend id 7 give
                // invoke(true, "42", "7"). Both cases read the recommend's id.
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
                // States 5 and 6 report true and false respectively, together with the view's
                // sensor data rather than any ids.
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
        // The base handler runs after the switch for every state, including unknown ones.
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, LibraryRecentCollectItem object) {
        // The book's name is read before the base handler runs, so this needs a book on the view.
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
    public EpoxyModel<LibraryRecentCollectItem> id(long id) {
        // This id overload and the ones below forward to the base and return this model so that
        // calls can be chained.
        super.id(id);
        return this;
    }

    /**
     * @param id1 {@link EpoxyModel#id(long, long)}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    /**
     * @param key {@link EpoxyModel#id(CharSequence)}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * @param key {@link EpoxyModel#id(CharSequence)}
     */
    public LibraryRecentCollectItemModelBuilder idText(CharSequence key) {
        // Does the same as id(CharSequence) but returns the builder type, so it can be used
        // through LibraryRecentCollectItemModelBuilder.
        super.id(key);
        return this;
    }

    /**
     * @param key {@link EpoxyModel#id(CharSequence, long)}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * @param key  {@link EpoxyModel#id(CharSequence, CharSequence[])}
     * @param keys {@link EpoxyModel#id(CharSequence, CharSequence[])}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    /**
     * @param keys {@link EpoxyModel#id(Number[])}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> id(Number... keys) {
        super.id(keys);
        return this;
    }

    /**
     * @param layoutRes {@link EpoxyModel#layout(int)}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> layout(int layoutRes) {
        // Throws for every value, because the view comes from buildView and not from a resource.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * @param show {@link EpoxyModel#show(boolean)}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> show(boolean show) {
        // The show and hide overrides forward to the base and return this model for chaining.
        super.show(show);
        return this;
    }

    /**
     * {@link EpoxyModel#show()}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> show() {
        super.show();
        return this;
    }

    /**
     * {@link EpoxyModel#hide()}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> hide() {
        super.hide();
        return this;
    }

    /**
     * @param spanSizeCallback {@link EpoxyModel#spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback)}
     */
    @Override
    public EpoxyModel<LibraryRecentCollectItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the whole row: with 3 spans per row the item uses all 3, whatever its
        // position or the item count.
        return totalSpanCount;
    }
}
