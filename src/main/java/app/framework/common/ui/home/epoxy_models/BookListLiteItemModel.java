/*
 * Describes one book-list row for an Epoxy-driven RecyclerView, whose view is a BookListLiteItem
 * built in code rather than from a layout. Fluent setters store the book, recommendation, tracking
 * data, position and three optional callbacks, and they mark the three required values in a bit
 * set that addTo checks. Epoxy compares models with equals and hashCode to find changed rows. bind
 * then copies values onto the view, and handlePostBind asks the view to render its book.
 * Visibility-state changes are forwarded to the callbacks held by the view, together with its
 * sensor data, and unbind detaches those callbacks before the view is reused.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import app.framework.common.ui.home.ItemSensorData;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import app.book.model.Book;
import app.book.model.StoreRecommend;

public final class BookListLiteItemModel extends EpoxyModel<BookListLiteItem>
        implements GeneratedModel<BookListLiteItem>, BookListLiteItemModelBuilder {

    public Book book;

    public StoreRecommend recommend;

    public ItemSensorData sensorData;

    /**
     * Bit 0 marks book, bit 1 recommend and bit 2 sensorData as supplied; only these three bits
     * are read, by addTo, and reset clears them so a reused model must be filled again.
     */
    public final BitSet assignedFields = new BitSet(7);

    /**
     * Counted in equals and hashCode, so the same book at another position gives a model Epoxy
     * treats as changed; bind does not copy it onto the view.
     */
    public int realPos = 0;

    /**
     * The three callbacks are optional; equals, hashCode and the diffing bind only check whether
     * each is null, so replacing one non-null lambda with another does not make the model differ.
     */
    public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener = null;

    public Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener = null;

    public Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener = null;

    /**
     * Each setter calls onMutation before writing so Epoxy can refuse a change to a model already
     * added, then returns this for chaining; the callback and realPos setters leave assignedFields
     * untouched because those values are optional.
     */
    public final BookListLiteItemModelBuilder listener(
            Function4<? super Book, ? super StoreRecommend, ? super String, ? super ItemSensorData, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final BookListLiteItemModelBuilder realPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    public final BookListLiteItemModelBuilder recommend(StoreRecommend recommend) {
        assignedFields.set(1);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public final BookListLiteItemModelBuilder sensorData(ItemSensorData sensorData) {
        assignedFields.set(2);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    public final BookListLiteItemModelBuilder visibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The model is added first and checked afterwards, in the order book, sensorData,
        // recommend; a model given only book and recommend therefore fails with the sensorData
        // message.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!assignedFields.get(1)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new BookListLiteItem(parent.getContext());
        // Width fills the parent and height wraps the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BookListLiteItemModel)) {
            return false;
        }
        // super.equals compares Epoxy's own model state, such as the id, before the row's fields
        // are looked at.
        if (!super.equals(o)) {
            return false;
        }
        BookListLiteItemModel that = (BookListLiteItemModel) o;
        if (book != null ? !book.equals(that.book) : that.book != null) {
            return false;
        }
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null) {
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
        return (listener == null) == (that.listener == null);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field; with super hash h, all objects null,
        // realPos 2 and only listener set, the result is (h·31^8 + 2)·31^3 + 1 in wrapping int
        // arithmetic.
        int result = super.hashCode();
        // Four fixed zero slots precede the attribute hashes.
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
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
    public final EpoxyModel<BookListLiteItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void handlePostBind(BookListLiteItem object, int position) {
        // Runs after bind has copied the fields, so bindBook renders the values just assigned; the
        // check throws if the model's hash changed while binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bindBook();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, BookListLiteItem object, int position) {
        // Runs before bind, so a model altered after addTo is caught before its values reach the
        // view.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BookListLiteItem view) {
        String name = view.getBook().getName();
        int id = view.getBook().getId();
        System.identityHashCode(view);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    // States 3 and 4 report full visibility, states 5 and 6 report partial visibility.
    @Override
    public final void onVisibilityStateChanged(int visibilityState, BookListLiteItem view) {
        // Every case reads the view's book, so the view needs a book by the time visibility is
        // reported; the callbacks used are the ones bind placed on the view, not this model's
        // fields.
        switch (visibilityState) {
            case 0:
            {
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 1:
            {
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 2:
            {
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 3:
            {
                // Case 3 passes false and case 4 passes true to the full-visibility callback, each
                // with the view's sensor data; a null callback is skipped.
                Function2 fullListener = view.fullVisibleChangeListener;
                if (fullListener != null) {
                    fullListener.invoke(Boolean.FALSE, view.getSensorData());
                }
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 4:
            {
                Function2 fullListener = view.fullVisibleChangeListener;
                if (fullListener != null) {
                    fullListener.invoke(Boolean.TRUE, view.getSensorData());
                }
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 5:
            {
                // Case 5 passes true and case 6 false to the visibility callback; any other state
                // only reaches the super call.
                Function2 visibleListener = view.visibleChangeListener;
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.TRUE, view.getSensorData());
                }
                String name = view.getBook().getName();
                int id = view.getBook().getId();
                break;
            }
            case 6:
            {
                Function2 visibleListener = view.visibleChangeListener;
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.FALSE, view.getSensorData());
                }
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
    public final EpoxyModel<BookListLiteItem> reset() {
        // Clears the required-field marks too, so a reset model fails addTo until book, recommend
        // and sensorData are set again.
        assignedFields.clear();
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
    public final EpoxyModel<BookListLiteItem> show() {
        super.show();
        return this;
    }

    @Override
    public final String toString() {
        // Lists the data fields and realPos but none of the callbacks.
        return "BookListLiteItemModel_{book_Book=" + book
                + ", recommend_StoreRecommend=" + recommend
                + ", sensorData_ItemSensorData=" + sensorData
                + ", realPos_Int=" + realPos
                + "}" + super.toString();
    }

    @Override
    public final void unbind(BookListLiteItem item) {
        // Only the callbacks are cleared; book, sensorData and recommend stay on the view until
        // the next bind overwrites them.
        super.unbind(item);
        item.setVisibleChangeListener(null);
        item.setFullVisibleChangeListener(null);
        item.setListener(null);
    }

    @Override
    public final void bind(BookListLiteItem item) {
        // Full bind, used on first display or when the previous model was another type: copies
        // every callback and data field onto the view, and handlePostBind then renders them.
        super.bind(item);
        item.setVisibleChangeListener(visibleChangeListener);
        item.setFullVisibleChangeListener(fullVisibleChangeListener);
        item.book = book;
        item.sensorData = sensorData;
        item.setListener(listener);
        item.recommend = recommend;
    }

    public final BookListLiteItemModelBuilder book(Book book) {
        assignedFields.set(0);
        onMutation();
        this.book = book;
        return this;
    }

    public final BookListLiteItemModelBuilder fullVisibleChangeListener(
            Function2<? super Boolean, ? super ItemSensorData, Unit> fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }

    @Override
    public final void bind(BookListLiteItem item, EpoxyModel<?> previousModel) {
        // A previous model of another class leaves nothing to diff against, so everything is
        // bound.
        if (!(previousModel instanceof BookListLiteItemModel)) {
            bind(item);
            return;
        }

        BookListLiteItemModel that = (BookListLiteItemModel) previousModel;

        // Only values that differ from the previous model are pushed. If just book changed,
        // item.book is replaced while the callbacks and sensor data already on the view stay; a
        // callback is reset only when it switches between null and non-null.
        super.bind(item);

        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            item.setVisibleChangeListener(visibleChangeListener);
        }

        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            item.setFullVisibleChangeListener(fullVisibleChangeListener);
        }
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            item.book = book;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
            item.sensorData = sensorData;
        }
        if ((listener == null) != (that.listener == null)) {
            item.setListener(listener);
        }
        if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
            item.recommend = recommend;
        }
    }

    @Override
    public final EpoxyModel<BookListLiteItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<BookListLiteItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<BookListLiteItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<BookListLiteItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<BookListLiteItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<BookListLiteItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Same as id(key), but returns the builder type so the chain can continue with the builder's
     * setters.
     */
    public final BookListLiteItemModelBuilder withId(CharSequence key) {
        super.id(key);
        return this;
    }

    public final BookListLiteItemModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // The view is created in buildView, so no layout resource exists to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the whole grid row: in a 3-span grid it spans all 3.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        // A fixed type instead of one taken from a layout resource, which this model cannot
        // supply.
        return 0;
    }

    @Override
    public final EpoxyModel<BookListLiteItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<BookListLiteItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel<BookListLiteItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }
}
