/*
 * Epoxy model that holds the data for one RecommendDialogSixItem view: book, recommend, sensor
 * data, an in-library flag, a title and three optional callbacks. Setters record required fields
 * in setFlags, and addTo rejects the model until book, recommend, sensorData and title have been
 * set. equals and hashCode compare data fields by value but callbacks only by whether they are
 * set, and the diff-aware bind pushes onto the view only what differs from the previous model.
 * Visibility state changes are forwarded to the view's listeners, and unbind clears those
 * listeners from the view.
 */
package app.framework.common.ui.library.dialog;

import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.book.model.Book;
import app.book.model.Recommend;
import app.framework.common.ui.home.ItemSensorData;
import app.support.NullChecks;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function3;

public final class RecommendDialogSixItemModel extends EpoxyModel implements GeneratedModel, RecommendDialogSixItemModelBuilder {
    public Book book;
    /**
     * Setters set bit 0 for book, 1 for recommend, 2 for sensorData and 4 for title; addTo checks
     * these four bits.
     */
    public final BitSet setFlags = new BitSet(8);
    public Recommend recommend;
    public ItemSensorData sensorData;
    public boolean inLib = false;
    public String title;
    /**
     * The three callbacks are optional and never flagged in setFlags.
     */
    public Function4<? super View, ? super Book, ? super Recommend, ? super ItemSensorData,
            Unit> listener = null;
    public Function2<? super Boolean, ? super ItemSensorData, Unit> visibleChangeListener = null;
    public Function3<? super Boolean, ? super String, ? super String, Unit> fullVisibleChangeListener = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checks run in the order book, sensorData, recommend, title, so only the first missing
        // one is reported.
        if (!setFlags.get(0)) {
            // setBook sets the bit even for null, so this checks that the setter was called, not
            // that the value is non-null.
            throw new IllegalStateException("A value is required for book");
        }
        if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for recommend");
        }
        if (!setFlags.get(4)) {
            throw new IllegalStateException("A value is required for title");
        }
    }

    @Override
    public final void bind(Object object) {
        bind(((RecommendDialogSixItem) object));
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View recommendDialogSixItem = new RecommendDialogSixItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        recommendDialogSixItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return recommendDialogSixItem;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RecommendDialogSixItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecommendDialogSixItemModel that = (RecommendDialogSixItemModel) o;
        Objects.requireNonNull(that);
        Book book = this.book;
        if (book != null ? !book.equals(that.book) : that.book != null) {
            return false;
        }
        Recommend recommend = this.recommend;
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        ItemSensorData sensorData = this.sensorData;
        if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null) {
            return false;
        }
        if (this.inLib != that.inLib) {
            return false;
        }
        String str = this.title;
        if (str != null ? !str.equals(that.title) : that.title != null) {
            return false;
        }
        // Callbacks count as equal whenever both are set, so swapping one set listener for another
        // does not make the models differ.
        if ((this.listener == null) != (that.listener == null)) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        return (this.fullVisibleChangeListener == null) == (that.fullVisibleChangeListener == null);
    }

    @Override
    public final int hashCode() {
        int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        Book book = this.book;
        // Each field is folded in as (result + hash) * 31; callbacks add 1 if set and 0 if not,
        // matching equals.
        int result2 = (result + (book != null ? book.hashCode() : 0)) * 31;
        Recommend recommend = this.recommend;
        int result3 = (result2 + (recommend != null ? recommend.hashCode() : 0)) * 31;
        ItemSensorData sensorData = this.sensorData;
        int result4 = (((result3 + (sensorData != null ? sensorData.hashCode() : 0)) * 31)
                + (this.inLib ? 1 : 0)) * 31;
        String str = this.title;
        return ((((((result4 + (str != null ? str.hashCode() : 0)) * 31)
                + (this.listener != null ? 1 : 0)) * 31)
                + (this.visibleChangeListener != null ? 1 : 0)) * 31)
                + (this.fullVisibleChangeListener != null ? 1 : 0);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel id(long j) {
        // Each id and show overload returns this so calls can be chained.
        super.id(j);
        return this;
    }

    @Override
    public final void handlePostBind(Object view, int i) {
        RecommendDialogSixItem item = (RecommendDialogSixItem) view;
        // Throws if a setter changed the model after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Runs after bind has copied every field onto the view.
        item.bindBook();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object view, int i) {
        RecommendDialogSixItem item = (RecommendDialogSixItem) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        RecommendDialogSixItem recommendDialogSixItem = (RecommendDialogSixItem) obj;
        String str = ((RecommendDialogSixItem) obj).getBook().getName();
        System.identityHashCode(recommendDialogSixItem);
        super.onVisibilityChanged(f, f2, i, i2, recommendDialogSixItem);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        RecommendDialogSixItem it = (RecommendDialogSixItem) obj;
        Objects.requireNonNull(it);
        // Epoxy's visibility states 0 to 6 are visible, invisible, focused visible, unfocused
        // visible, full impression visible, partial impression visible and partial impression
        // invisible. States 5 and 6 report true and false to visibleChangeListener with the sensor
        // data; 4 and 3 report true and false to fullVisibleChangeListener; all others only build
        // a label.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i == 6) {
                                    Function2<? super Boolean, ? super ItemSensorData, Unit> function2 = it.getVisibleChangeListener();
                                    if (function2 != null) {
                                        function2.invoke(Boolean.FALSE, it.getSensorData());
                                    }
                                    NullChecks.concatWith(it.getBook().getName(), " PartialImpressionInVisible");
                                }
                            } else {
                                Function2<? super Boolean, ? super ItemSensorData, Unit> function22 = it.getVisibleChangeListener();
                                if (function22 != null) {
                                    function22.invoke(Boolean.TRUE, it.getSensorData());
                                }
                                NullChecks.concatWith(it.getBook().getName(), " PartialImpressionVisible");
                            }
                        } else {
                            Function3<? super Boolean, ? super String, ? super String, Unit> fullVisibleChangeHandler = it.getFullVisibleChangeListener();
                            if (fullVisibleChangeHandler != null) {
                                // Book and recommend ids are passed as strings via String.valueOf.
                                fullVisibleChangeHandler.invoke(Boolean.TRUE, String.valueOf(it.getBook().getId()), String.valueOf(it.getRecommend().getId()));
                            }
                            NullChecks.concatWith(it.getBook().getName(), " FullImpressionVisible");
                        }
                    } else {
                        Function3<? super Boolean, ? super String, ? super String, Unit> fullVisibleChangeHandler2 = it.getFullVisibleChangeListener();
                        if (fullVisibleChangeHandler2 != null) {
                            fullVisibleChangeHandler2.invoke(Boolean.FALSE, String.valueOf(it.getBook().getId()), String.valueOf(it.getRecommend().getId()));
                        }
                        NullChecks.concatWith(it.getBook().getName(), " UnfocusedVisible");
                    }
                } else {
                    NullChecks.concatWith(it.getBook().getName(), " FocusedVisible");
                }
            } else {
                NullChecks.concatWith(it.getBook().getName(), " Invisible");
            }
        } else {
            NullChecks.concatWith(it.getBook().getName(), " Visible");
        }
        // Epoxy's own handling runs after the listeners have been called.
        super.onVisibilityStateChanged(i, it);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing the bits means addTo again requires all four setters after a reset.
        setFlags.clear();
        this.book = null;
        this.recommend = null;
        this.sensorData = null;
        this.inLib = false;
        this.title = null;
        this.listener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final String toString() {
        // Listeners are left out of the text.
        return StringConcat.g("RecommendDialogSixItemModel_{book_Book=").append(this.book)
                .append(", recommend_Recommend=").append(this.recommend)
                .append(", sensorData_ItemSensorData=").append(this.sensorData)
                .append(", inLib_Boolean=").append(this.inLib)
                .append(", title_String=").append(this.title)
                .append("}")
                .append(super.toString())
                .toString();
    }

    @Override
    public final void unbind(Object object) {
        RecommendDialogSixItem recommendDialogSixItem = (RecommendDialogSixItem) object;
        super.unbind(recommendDialogSixItem);
        // The view is left with no callbacks once it is unbound.
        recommendDialogSixItem.setListener(null);
        recommendDialogSixItem.setVisibleChangeListener(null);
        recommendDialogSixItem.setFullVisibleChangeListener(null);
    }

    /**
     * Full bind used when there is no comparable previous model; it copies every field.
     */
    public final void bind(RecommendDialogSixItem recommendDialogSixItem) {
        super.bind(recommendDialogSixItem);
        recommendDialogSixItem.setVisibleChangeListener(this.visibleChangeListener);
        recommendDialogSixItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        recommendDialogSixItem.book = this.book;
        recommendDialogSixItem.sensorData = this.sensorData;
        recommendDialogSixItem.setInLib(this.inLib);
        recommendDialogSixItem.setListener(this.listener);
        recommendDialogSixItem.recommend = this.recommend;
        String str = this.title;
        // A null title throws here, although addTo only checks that setTitle was called.
        NullChecks.requireNotNullParam(str, "title");
        recommendDialogSixItem.title = str;
    }

    public final RecommendDialogSixItemModelBuilder setBook(Book book) {
        // The bit is set before the value is stored and accepts null.
        this.setFlags.set(0);
        // onMutation lets Epoxy reject changes made after the model was added.
        onMutation();
        this.book = book;
        return this;
    }

    public final RecommendDialogSixItemModelBuilder setFullVisibleChangeListener(Function3<? super Boolean, ? super String, ? super String, Unit> function3) {
        onMutation();
        this.fullVisibleChangeListener = function3;
        return this;
    }

    public final RecommendDialogSixItemModelBuilder setInLib(boolean z) {
        onMutation();
        this.inLib = z;
        return this;
    }

    public final RecommendDialogSixItemModelBuilder setListener(Function4<? super View, ? super Book, ? super Recommend, ? super ItemSensorData, Unit> function4) {
        onMutation();
        this.listener = function4;
        return this;
    }

    public final RecommendDialogSixItemModelBuilder setRecommend(Recommend recommend) {
        this.setFlags.set(1);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public final RecommendDialogSixItemModelBuilder setSensorData(ItemSensorData sensorData) {
        this.setFlags.set(2);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    public final RecommendDialogSixItemModelBuilder setTitle(String title) {
        // Unlike the other setters, a null title is refused with IllegalArgumentException and the
        // bit stays unset.
        if (title != null) {
            this.setFlags.set(4);
            onMutation();
            this.title = title;
            return this;
        }
        throw new IllegalArgumentException("title cannot be null");
    }

    public final RecommendDialogSixItemModelBuilder setVisibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, Unit> function2) {
        onMutation();
        this.visibleChangeListener = function2;
        return this;
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        RecommendDialogSixItem recommendDialogSixItem = (RecommendDialogSixItem) object;
        // A previous model of another type gets a full bind.
        if (!(previousModel instanceof RecommendDialogSixItemModel)) {
            bind(recommendDialogSixItem);
            return;
        }
        RecommendDialogSixItemModel model = (RecommendDialogSixItemModel) previousModel;
        super.bind(recommendDialogSixItem);
        // Listeners are pushed only when set-versus-unset differs from the previous model,
        // matching equals.
        if ((this.visibleChangeListener == null) != (model.visibleChangeListener == null)) {
            recommendDialogSixItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (model.fullVisibleChangeListener == null)) {
            recommendDialogSixItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        Book book = this.book;
        // Data fields are assigned only when they differ by equals from the previous model's
        // values.
        if (book != null ? !book.equals(model.book) : model.book != null) {
            recommendDialogSixItem.book = this.book;
        }
        ItemSensorData sensorData = this.sensorData;
        if (sensorData != null ? !sensorData.equals(model.sensorData) : model.sensorData != null) {
            recommendDialogSixItem.sensorData = this.sensorData;
        }
        boolean z = this.inLib;
        if (z != model.inLib) {
            recommendDialogSixItem.setInLib(z);
        }
        if ((this.listener == null) != (model.listener == null)) {
            recommendDialogSixItem.setListener(this.listener);
        }
        Recommend recommend = this.recommend;
        if (recommend != null ? !recommend.equals(model.recommend) : model.recommend != null) {
            recommendDialogSixItem.recommend = this.recommend;
        }
        String str = this.title;
        String str2 = model.title;
        if (str != null ? !str.equals(str2) : str2 != null) {
            String str3 = this.title;
            Objects.requireNonNull(recommendDialogSixItem);
            NullChecks.requireNotNullParam(str3, "title");
            recommendDialogSixItem.title = str3;
        }
    }

    @Override
    public final EpoxyModel id(Number[] numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    /**
     * Sets the model id from a CharSequence and returns the builder type.
     */
    public final RecommendDialogSixItemModelBuilder sequenceId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // The view is built in buildView, so no layout resource id exists.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        // Returns the first argument, Epoxy's total span count, so the item fills a full row.
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel layout(int i) {
        // Setting a layout resource is refused for the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }
}
