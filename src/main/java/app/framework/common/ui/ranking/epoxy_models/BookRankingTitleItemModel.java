/*
 * Describes the ranking title header row for an Epoxy list. rankingTitle() supplies the required
 * RankingTitle and listener() supplies an optional View callback, and addTo rejects the model if
 * no title was set. The view is created in code, receives both fields in bind, and after binding
 * renders through bindTitle. setDefaultId assigns a fixed string id.
 */
package app.framework.common.ui.ranking.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.book.model.RankingTitle;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 *  排行榜标题
 */
public final class BookRankingTitleItemModel
        extends EpoxyModel<BookRankingTitleItem> implements GeneratedModel<BookRankingTitleItem>,
        BookRankingTitleItemModelBuilder {
    /**
     * Bit 0 records that rankingTitle() was called; addTo requires it and reset() clears it.
     */
    public final BitSet assignedFields = new BitSet(2);
    public RankingTitle rankingTitle;
    /**
     * Optional callback taking a View; equals, hashCode and the diffing bind compare it only by
     * whether it is null.
     */
    public Function1<? super View, Unit> listener = null;

    /**
     * Sets the id to a constant key, so every title model set up this way has the same id.
     */
    public BookRankingTitleItemModelBuilder setDefaultId() {
        super.id("bookRankingTitleItem");
        return this;
    }

    /**
     * Required setter; it marks bit 0 and calls onMutation before storing the title.
     */
    @NonNull
    public BookRankingTitleItemModelBuilder rankingTitle(@NonNull RankingTitle rankingTitle) {
        assignedFields.set(0);
        onMutation();
        this.rankingTitle = rankingTitle;
        return this;
    }

    /**
     * Both layout hooks throw because buildView creates the view in code.
     */
    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    @NonNull
    public EpoxyModel<BookRankingTitleItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Adds the model to the controller, then throws IllegalStateException if rankingTitle() was
     * never set.
     */
    @Override
    public void addTo(@NonNull EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for rankingTitle");
        }
    }

    /**
     * Creates a new title view that spans the parent's full width with a height that wraps its
     * content.
     */
    @Override
    public View buildView(@NonNull ViewGroup parent) {
        View v = new BookRankingTitleItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Full bind that copies the callback and the title; bindTitle runs afterwards from
     * handlePostBind.
     */
    @Override
    public void bind(@NonNull BookRankingTitleItem boundObject) {
        super.bind(boundObject);
        boundObject.setListener(listener);
        boundObject.rankingTitle = rankingTitle;

    }

    /**
     * Diffing bind: a previous model of another type triggers a full bind. Otherwise the title is
     * reassigned only when the two are not equal, and the callback only when one side is null and
     * the other is not.
     */
    @Override
    public void bind(@NonNull BookRankingTitleItem boundObject, @NonNull EpoxyModel<?> other) {
        if (!(other instanceof BookRankingTitleItemModel)) {
            bind(boundObject);
            return;
        }
        BookRankingTitleItemModel that = (BookRankingTitleItemModel) other;
        super.bind(boundObject);
        if ((listener == null) != (that.listener == null)) {
            boundObject.setListener(listener);
        }
        if (rankingTitle != null ? !rankingTitle.equals(that.rankingTitle) : that.rankingTitle != null) {
            boundObject.rankingTitle = rankingTitle;
        }

    }

    /**
     * Clears the callback on unbind; the title stays on the view.
     */
    @Override
    public void unbind(@NonNull BookRankingTitleItem object) {
        super.unbind(object);
        object.setListener(null);
    }
    /**
     * Two models are equal when they share the type, the base state and an equal title, and both
     * have a callback or both lack one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookRankingTitleItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BookRankingTitleItemModel that = (BookRankingTitleItemModel) o;
        if ((rankingTitle != null ? !rankingTitle.equals(that.rankingTitle) : that.rankingTitle != null)) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the base hash, the title's hash and a 1 or 0 for the callback, consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (rankingTitle != null ? rankingTitle.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BookRankingTitleItemModel_{"
                + "rankingTitle_RankingTitle=" + rankingTitle
                + "}" + super.toString();
    }

    /**
     * Checks that nothing changed the model during the bind call, then renders the title through
     * bindTitle.
     */
    @Override
    public void handlePostBind(@NonNull BookRankingTitleItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bindTitle();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, @NonNull BookRankingTitleItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Takes every span, so the header fills the whole grid row.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, @NonNull BookRankingTitleItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, @NonNull BookRankingTitleItem view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Clears the required bit and both fields, so a reused model needs rankingTitle() again before
     * addTo.
     */
    @Override
    public EpoxyModel<BookRankingTitleItem> reset() {
        assignedFields.clear();
        rankingTitle = null;

        listener = null;

        super.reset();
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> hide() {
        super.hide();
        return this;
    }

    /**
     * Optional setter; it is not tracked in assignedFields.
     */
    public BookRankingTitleItemModelBuilder listener(
            @Nullable Function1<? super View, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<BookRankingTitleItem> id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
