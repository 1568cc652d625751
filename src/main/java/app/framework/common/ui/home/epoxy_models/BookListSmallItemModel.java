/*
 * Describes one full-width row of a book list for an Epoxy controller. Chained setters fill book,
 * recommend, sensorData, realPos and three callbacks, and addTo rejects the model unless book,
 * sensorData and recommend were set. bind copies these values onto a BookListSmallItem built in
 * code. On a rebind, the two-argument bind compares against the previous model and pushes only the
 * fields its checks find different, then handlePostBind calls bindBook so the view renders from
 * the copied values. Visibility state changes go to the listeners stored on the view, and unbind
 * detaches all three callbacks.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import app.framework.common.ui.home.ItemSensorData;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.book.model.Book;
import app.book.model.StoreRecommend;

public final class BookListSmallItemModel extends EpoxyModel<BookListSmallItem> implements GeneratedModel<BookListSmallItem>, ModelBuilderMarker {
    /**
     * Required: book(...) marks bit 0 even when passed null, so a null book still counts as
     * assigned.
     */
    public Book book;
    public StoreRecommend recommend;
    public ItemSensorData sensorData;
    // bit 0: book, bit 1: recommend, bit 2: sensorData
    public final BitSet assignedFlags = new BitSet(7);
    /**
     * Optional and never handed to the view, but it takes part in equals and hashCode, so changing
     * it alone still makes two models differ.
     */
    public int realPos = 0;
    public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener = null;
    public Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener = null;
    /**
     * Optional with a null default; unlike the three data fields, no flag records whether it was
     * set.
     */
    public Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener = null;


    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        BookListSmallItem view = new BookListSmallItem(parent.getContext());
        // The row takes the parent's full width and takes its height from its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, BookListSmallItem view) {
        // States 3/4 report visibility, 5/6 report full visibility to the view's listeners
        switch (visibilityState) {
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
                // The listeners are read from the view, not from this model, so they are the ones
                // the last bind installed; state 3 reports false and state 4 reports true.
                if (view.visibleChangeListener != null) view.visibleChangeListener.invoke(false, view.getSensorData());
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 4: {
                if (view.visibleChangeListener != null) view.visibleChangeListener.invoke(true, view.getSensorData());
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 5: {
                // Full visibility reports true on state 5 and false on state 6, the reverse order
                // of the plain visibility pair above.
                if (view.fullVisibleChangeListener != null) view.fullVisibleChangeListener.invoke(true, view.getSensorData());
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 6: {
                if (view.fullVisibleChangeListener != null) view.fullVisibleChangeListener.invoke(false, view.getSensorData());
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            default:
                break;
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BookListSmallItem view) {
        String name = view.getBook().getName();
        int id = view.getBook().getId();
        System.identityHashCode(view);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void bind(BookListSmallItem view) {
        // Every field is set here without any check; listeners go through setters while data
        // fields are assigned directly, and rendering waits for bindBook in handlePostBind.
        super.bind(view);
        view.setVisibleChangeListener(visibleChangeListener);
        view.setFullVisibleChangeListener(fullVisibleChangeListener);
        view.book = book;
        view.sensorData = sensorData;
        view.setListener(listener);
        view.recommend = recommend;
    }

    @Override
    public final void bind(BookListSmallItem view, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to compare against, so every field is
        // bound.
        if (!(previousModel instanceof BookListSmallItemModel)) {
            bind(view);
            return;
        }
        BookListSmallItemModel that = (BookListSmallItemModel) previousModel;
        // super.bind is called rather than bind(view), so only the fields that differ below are
        // touched.
        super.bind(view);

        // Callbacks are compared only by whether they are null, matching equals, so a new non-null
        // callback that replaces an old non-null one is not passed to the view here.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            view.setVisibleChangeListener(visibleChangeListener);
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            view.setFullVisibleChangeListener(fullVisibleChangeListener);
        }
        // Data fields are compared with equals and null handling: both null counts as equal, and
        // exactly one null counts as different.
        if ((book != null)  ? !book.equals(that.book) : that.book != null ) {
            view.book = book;
        }
        if ((sensorData != null)  ? !sensorData.equals(that.sensorData) : that.sensorData != null ) {
            view.sensorData = sensorData;
        }
        if ((listener == null) != (that.listener == null)) {
            view.setListener(listener);
        }
        if ((recommend != null)  ? !recommend.equals(that.recommend) : that.recommend != null ) {
            view.recommend = recommend;
        }
    }

    @Override
    public final void unbind(BookListSmallItem view) {
        // Only the callbacks are cleared; book, recommend and sensorData stay on the view until
        // the next bind overwrites them.
        super.unbind(view);
        view.setVisibleChangeListener(null);
        view.setFullVisibleChangeListener(null);
        view.setListener(null);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row takes every span, so in a 2-span grid it covers 2 columns and in a 4-span grid
        // it covers 4.
        return totalSpanCount;
    }

    /**
     * Alias of spanSizeOverride that returns the builder marker type so calls can be chained.
     */
    public final ModelBuilderMarker spanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }


    /**
     * Same as id(CharSequence), but it returns the builder marker type.
     */
    public final ModelBuilderMarker idText(CharSequence key) {
        super.id(key);
        return this;
    }

    public final ModelBuilderMarker book(Book book) {
        assignedFlags.set(0);
        // onMutation is called before each write, so the base model can check whether a change is
        // allowed at this point.
        onMutation();
        this.book = book;
        return this;
    }
    public final ModelBuilderMarker recommend(StoreRecommend recommend) {
        assignedFlags.set(1);
        onMutation();
        this.recommend = recommend;
        return this;
    }
    public final ModelBuilderMarker sensorData(ItemSensorData sensorData) {
        assignedFlags.set(2);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }
    /**
     * The optional setters from here on set no flag, so addTo never requires them.
     */
    public final ModelBuilderMarker realPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }
    public final ModelBuilderMarker visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }
    public final ModelBuilderMarker fullVisibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }
    public final ModelBuilderMarker listener(Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The model is registered before the checks, so a missing value throws only after
        // super.addTo has run.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The checks run in the order book, sensorData, recommend, and only the first gap is
        // reported; with only book set, the message names sensorData.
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
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BookListSmallItemModel)) {
            return false;
        }
        // Base-model state must match before any field is compared.
        if (!super.equals(o)) {
            return false;
        }
        BookListSmallItemModel that = (BookListSmallItemModel) o;
        if ((book != null) ? !book.equals(that.book) : that.book != null) {
            return false;
        }
        if ((recommend != null) ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        if ((sensorData != null) ? !sensorData.equals(that.sensorData) : that.sensorData != null) {
            return false;
        }
        if (realPos != that.realPos) {
            return false;
        }
        // Callbacks count only by nullness, so two models with different non-null lambdas compare
        // equal and the diff can skip rebinding them.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            return false;
        }
        return (listener == null) == (that.listener == null);
    }

    @Override
    public final int hashCode() {
        int result = androidx.recyclerview.widget.c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        // Each term mirrors equals: data fields are hashed by value, realPos is added directly and
        // listeners count as 1 or 0, so models that are equal share a hash.
        result = (result + (book != null ? book.hashCode() : 0)) * 31;
        result = (result + (recommend != null ? recommend.hashCode() : 0)) * 31;
        result = (result + (sensorData != null ? sensorData.hashCode() : 0)) * 31 + realPos;
        result = result * 31 + (visibleChangeListener != null ? 1 : 0);
        result = result * 31 + (fullVisibleChangeListener != null ? 1 : 0);
        return result * 31 + (listener != null ? 1 : 0);
    }

    @Override
    public final void handlePostBind(BookListSmallItem view, int position) {
        // Runs after bind has copied the fields, so bindBook renders the values that were just
        // set.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.bindBook();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, BookListSmallItem view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final EpoxyModel<BookListSmallItem> reset() {
        // Clearing the flags means addTo again demands book, sensorData and recommend before the
        // model can be reused.
        assignedFlags.clear();
        book = null;
        recommend = null;
        sensorData = null;
        realPos = 0;
        visibleChangeListener = null;
        fullVisibleChangeListener = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.StringConcat.g("BookListSmallItemModel_{book_Book=").append(book)
                .append(", recommend_StoreRecommend=").append(recommend).append(", sensorData_ItemSensorData=").append(sensorData)
                .append(", realPos_Int=").append(realPos).append("}").append(super.toString()).toString();
    }

    @Override
    public final EpoxyModel<BookListSmallItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<BookListSmallItem> layout(int layoutRes) {
        // Throws because the view is built in buildView and no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel<BookListSmallItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

}
