/*
 * Epoxy model for a full-width row that holds a view pager, built in code as
 * DetailTopViewPagerItem. Callers must set the pager info and may set a select callback taking an
 * Integer and a String; addTo throws if the info was never set. Binding writes the info onto the
 * view, sets the view's plain listener to null and installs the select callback. handlePostBind
 * then calls setupViewPager, and unbind clears both listeners. Equality and hash use the info's
 * equals but check only whether a select callback is present.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.book.model.BookDetailViewPagerInfo;

public final class DetailTopViewPagerItemModel extends EpoxyModel<DetailTopViewPagerItem> implements GeneratedModel<DetailTopViewPagerItem>, DetailTopViewPagerItemModelBuilder {
    // bit 0 marks that the required pager info has been set
    public final BitSet assignedFlags = new BitSet(3);
    public BookDetailViewPagerInfo bookDetailViewPagerInfo_BookDetailViewPagerInfo;
    /**
     * Optional: when it stays null, the view is given a null select listener.
     */
    public Function2<? super Integer, ? super String, Unit> selectListener_Function2 = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the model has already been handed to the controller, so a missing
        // info makes addTo throw at that point.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for bookDetailViewPagerInfo");
        }
    }

    @Override
    public final void bind(DetailTopViewPagerItem object) {
        super.bind(object);
        object.bookDetailViewPagerInfo = bookDetailViewPagerInfo_BookDetailViewPagerInfo;
        // The model keeps no value for the plain listener, so a full bind always sets it to null.
        object.setListener(null);
        object.setListenerSelect(selectListener_Function2);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // MATCH_PARENT width with WRAP_CONTENT height makes the pager row span the list and size
        // its height to its content.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DetailTopViewPagerItem result = new DetailTopViewPagerItem(parent.getContext());
        result.setLayoutParams(layoutParams);
        return result;
    }

    @Override
    public final void handlePostBind(final DetailTopViewPagerItem object,
                                     final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // setupViewPager is called here rather than in bind, after the info and select callback
        // have been assigned to the view.
        object.setupViewPager();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final DetailTopViewPagerItem object,
                        final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                          int visibleHeight, int visibleWidth, DetailTopViewPagerItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, DetailTopViewPagerItem view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public final DetailTopViewPagerItemModelBuilder bookDetailViewPagerInfo(
        BookDetailViewPagerInfo bookDetailViewPagerInfo) {
        // The flag is set even for null info, so null passes the addTo check. onMutation lets
        // Epoxy reject edits to a model that is already added.
        assignedFlags.set(0);
        onMutation();
        this.bookDetailViewPagerInfo_BookDetailViewPagerInfo = bookDetailViewPagerInfo;
        return this;
    }

    public final DetailTopViewPagerItemModelBuilder useDetailTopViewPagerItemId() {
        // A constant key gives every pager model the same id, so diffing matches it as one row
        // across rebuilds.
        super.id("detailTopViewPagerItem");
        return this;
    }

    public final DetailTopViewPagerItemModelBuilder selectListener(
        Function2<? super Integer, ? super String, Unit> selectListener) {
        onMutation();
        // onMutation runs before the assignment, as in the info setter, and the callback is not
        // tracked in assignedFlags because it is optional.
        this.selectListener_Function2 = selectListener;
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public final DetailTopViewPagerItemModelBuilder withSpanSizeOverride(
        @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DetailTopViewPagerItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DetailTopViewPagerItemModel that = (DetailTopViewPagerItemModel) o;
        // Null-safe info comparison: two nulls are equal, and otherwise the info's equals decides.
        if (bookDetailViewPagerInfo_BookDetailViewPagerInfo != null ? !bookDetailViewPagerInfo_BookDetailViewPagerInfo.equals(that.bookDetailViewPagerInfo_BookDetailViewPagerInfo) : that.bookDetailViewPagerInfo_BookDetailViewPagerInfo != null) {
            return false;
        }
        // Only presence is compared, so two models holding different non-null select callbacks are
        // equal.
        return (selectListener_Function2 == null) == (that.selectListener_Function2 == null);
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (bookDetailViewPagerInfo_BookDetailViewPagerInfo != null ? bookDetailViewPagerInfo_BookDetailViewPagerInfo.hashCode() : 0);
        // Any non-null callback adds 1, matching equals; for example, two models with equal info
        // and callbacks A and B hash the same.
        result = 31 * result + (selectListener_Function2 != null ? 1 : 0);
        result = 31 * result + 0;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The select callback is left out; only the info and the parent's description are printed.
        builder.append("DetailTopViewPagerItemModel_{");
        builder.append("bookDetailViewPagerInfo_BookDetailViewPagerInfo=");
        builder.append(bookDetailViewPagerInfo_BookDetailViewPagerInfo);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public final void unbind(DetailTopViewPagerItem object) {
        super.unbind(object);
        // Both listeners are cleared so a recycled pager view keeps no callback from this model.
        object.setListenerSelect(null);
        object.setListener(null);
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> reset() {
        // Own state is cleared before the parent resets its shared state.
        assignedFlags.clear();
        bookDetailViewPagerInfo_BookDetailViewPagerInfo = null;
        selectListener_Function2 = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> spanSizeOverride(
        @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The pager takes every column: with totalSpanCount 4 it returns 4, whatever the position.
        return totalSpanCount;
    }

    @Override
    public final EpoxyModel<DetailTopViewPagerItem> layout(@LayoutRes int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void bind(DetailTopViewPagerItem view, EpoxyModel<?> previouslyBoundModel) {
        // A previous model of another type gives nothing to diff against, so every field is
        // written, as in the full bind.
        if (!(previouslyBoundModel instanceof DetailTopViewPagerItemModel)) {
            super.bind(view);
            view.bookDetailViewPagerInfo = bookDetailViewPagerInfo_BookDetailViewPagerInfo;
            view.setListener(null);
            view.setListenerSelect(selectListener_Function2);
            return;
        }
        DetailTopViewPagerItemModel that = (DetailTopViewPagerItemModel) previouslyBoundModel;
        super.bind(view);
        // The info is reassigned only when the info's equals reports a change.
        if (bookDetailViewPagerInfo_BookDetailViewPagerInfo != null ? !bookDetailViewPagerInfo_BookDetailViewPagerInfo.equals(that.bookDetailViewPagerInfo_BookDetailViewPagerInfo) : that.bookDetailViewPagerInfo_BookDetailViewPagerInfo != null) {
            view.bookDetailViewPagerInfo = bookDetailViewPagerInfo_BookDetailViewPagerInfo;
        }
        // The select callback is pushed only when its presence flips. The plain listener is left
        // untouched here, since every path in this class that sets it sets it to null.
        if ((selectListener_Function2 == null) != (that.selectListener_Function2 == null)) {
            view.setListenerSelect(selectListener_Function2);
        }
    }
}
