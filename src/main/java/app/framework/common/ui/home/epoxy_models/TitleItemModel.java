/*
 * Describes a full-width title row backed by a TitleItem built in code. recommend is required and
 * must be non-null, margin is optional and tracked by bit 1, and a String callback may be
 * attached. bind applies the top margin, falling back to DimenUtil.dpToPx(0) when no margin was
 * set, then copies the listener and recommend; handlePostBind then calls bindRecommend so the view
 * renders. The two-argument bind updates only what changed from the previous model, and unbind
 * detaches the callback.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.book.model.StoreRecommend;
import app.shape.DimenUtil;

public final class TitleItemModel extends EpoxyModel<TitleItem> implements GeneratedModel<TitleItem>, TitleItemModelBuilder {

    public StoreRecommend recommend;
    /**
     * Applied only when bit 1 is set; otherwise bind uses dpToPx(0) and this field keeps its
     * default of 0.
     */
    public int margin;
    // bit 0: recommend, bit 1: margin
    public final BitSet assignedFlags = new BitSet(3);
    /**
     * Optional; no flag tracks whether it was set.
     */
    public Function1<? super String, Unit> listener = null;

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final View buildView(ViewGroup parent) {
        TitleItem view = new TitleItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final void bind(TitleItem view) {
        super.bind(view);
        if (assignedFlags.get(1)) {
            view.setTopMargin(margin);
        } else {
            view.setTopMargin(DimenUtil.dpToPx(0));
        }
        view.setListener(listener);
        view.recommend = recommend;
    }

    @Override
    public final void bind(TitleItem view, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof TitleItemModel)) {
            bind(view);
            return;
        }
        TitleItemModel that = (TitleItemModel) previousModel;
        super.bind(view);
        // Worked cases: both models set 16 leaves the margin untouched; previous 8 and new 16
        // applies 16; previous set and new unset resets to dpToPx(0); neither set leaves it
        // untouched.
        if (assignedFlags.get(1)) {
            if (margin != that.margin) {
                view.setTopMargin(margin);
            }
        } else if (that.assignedFlags.get(1)) {
            view.setTopMargin(DimenUtil.dpToPx(0));
        }
        if ((listener == null) != (that.listener == null)) {
            view.setListener(listener);
        }
        if ((recommend != null)  ? !recommend.equals(that.recommend) : that.recommend != null ) {
            view.recommend = recommend;
        }
    }

    @Override
    public final void unbind(TitleItem view) {
        super.unbind(view);
        // Only the callback is cleared; recommend and the applied margin stay on the view.
        view.setListener(null);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final TitleItemModelBuilder spanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }


    @Override
    public final TitleItemModelBuilder idText(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final TitleItemModelBuilder recommend(StoreRecommend recommend) {
        // Unlike the book list model's setters, this one rejects null, so the flag is only set by
        // a non-null value.
        if (recommend == null) {
            throw new IllegalArgumentException("recommend cannot be null");
        }
        assignedFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }
    @Override
    public final TitleItemModelBuilder margin(int margin) {
        // Marks the margin as chosen, so bind stops falling back to dpToPx(0), even for margin(0).
        assignedFlags.set(1);
        onMutation();
        this.margin = margin;
        return this;
    }

    @Override
    public final TitleItemModelBuilder listener(Function1<? super String, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Only recommend is required; margin and listener may stay unset.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TitleItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TitleItemModel that = (TitleItemModel) o;
        if ((recommend != null) ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        // Margin values are compared, not flags, so an unset margin (0) equals margin(0).
        if (margin != that.margin) {
            return false;
        }
        // The callback is compared by nullness only, so swapping one non-null lambda for another
        // does not make the models differ.
        return (listener == null) == (that.listener == null);
    }

    @Override
    public final int hashCode() {
        int result = androidx.recyclerview.widget.c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        // Mirrors equals term by term: recommend by value, margin directly and the listener as 1
        // or 0.
        return ((result + (recommend != null ? recommend.hashCode() : 0)) * 31 + margin) * 31 + (listener != null ? 1 : 0);
    }

    @Override
    public final void handlePostBind(TitleItem view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind, so bindRecommend sees the recommend and listener that were just copied.
        view.bindRecommend();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, TitleItem view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TitleItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, TitleItem view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final EpoxyModel<TitleItem> reset() {
        // Clearing the flags means recommend is required again and margin falls back to dpToPx(0)
        // on the next bind.
        assignedFlags.clear();
        recommend = null;
        margin = 0;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.StringConcat.g("TitleItemModel_{recommend_StoreRecommend=").append(recommend)
                .append(", margin_Int=").append(margin).append("}").append(super.toString()).toString();
    }

    @Override
    public final EpoxyModel<TitleItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<TitleItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel<TitleItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }
}
