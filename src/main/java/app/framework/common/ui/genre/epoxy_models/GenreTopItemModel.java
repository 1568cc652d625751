/*
 * Describes one genre-group entry for an Epoxy-driven RecyclerView. It builds a GenreTopItem view
 * in code, holds a group, a realPos, a selectPos and a callback, and copies them onto the view
 * when Epoxy binds it. Values are set through the chained with* methods. Epoxy calls addTo, which
 * rejects a model whose group was never set. For each bind it runs handlePreBind, one of the bind
 * overloads, and then handlePostBind, whose object.bind() call lets the view render from the
 * fields just copied. equals and hashCode feed Epoxy's diffing of old and new model lists.
 */
package app.framework.common.ui.genre.epoxy_models;

import android.support.v4.media.StringConcat;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import app.book.model.NewGenreGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Epoxy model for {@link GenreTopItem}; it can be added to an {@link EpoxyController} like
 * any other {@link EpoxyModel}.
 */
public final class GenreTopItemModel
      extends EpoxyModel<GenreTopItem>
      implements GeneratedModel<GenreTopItem>, GenreTopItemModelBuilder {
    /**
     * Bit 0 records that withGroup was called; addTo reads it and reset clears it. No other setter
     * marks a bit, so group is the only required value.
     */
    public final BitSet assignedFields = new BitSet(4);
    public NewGenreGroup group;
    public int realPos;
    public int selectPos;
    /**
     * Takes a NewGenreGroup and an Integer; unbind removes it from the view.
     */
    public Function2<? super NewGenreGroup, ? super Integer, Unit> listener;

    @Override
    public View buildView(ViewGroup parent) {
        GenreTopItem view = new GenreTopItem(parent.getContext());
        // Both dimensions wrap content, so the item is only as wide as what it shows; margin-aware
        // params let the parent apply margins.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the model is added. A model built with only withRealPos(2) throws
        // here, while one given withGroup(null) passes, because the bit is set whatever the value.
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for group");
        }
    }

    @Override
    public void handlePostBind(final GenreTopItem object, final int index) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
        // Runs after bind has copied every field, so the view's own bind sees selectPos, listener,
        // group and realPos together.
        object.bind();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final GenreTopItem object, final int index) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public void bind(GenreTopItem object) {
        super.bind(object);
        object.selectPos = selectPos;
        object.setListener(listener);
        object.group = group;
        object.realPos = realPos;
    }

    @Override
    public void bind(GenreTopItem object, EpoxyModel<?> previouslyBoundModel) {
        // Epoxy passes the model last bound to this view; if it is not a GenreTopItemModel there
        // is nothing to diff against, so a full bind runs.
        if (!(previouslyBoundModel instanceof GenreTopItemModel)) {
            bind(object);
            return;
        }
        GenreTopItemModel that = (GenreTopItemModel) previouslyBoundModel;
        super.bind(object);
        if (selectPos != that.selectPos) {
            object.selectPos = selectPos;
        }
        // Listeners are compared only by presence. Replacing one non-null listener with another
        // leaves the view's current listener in place, while a change from null to non-null, or
        // back, calls setListener.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        // Null-safe comparison: group is reassigned when exactly one side is null, or when both
        // are non-null and not equal.
        if (group != null ? !group.equals(that.group) : that.group != null) {
            object.group = group;
        }
        if (realPos != that.realPos) {
            object.realPos = realPos;
        }
    }

    @Override
    public GenreTopItemModelBuilder withGroup(NewGenreGroup group) {
        // Marks the required bit before onMutation and the assignment, so even a null group counts
        // as provided.
        assignedFields.set(0);
        onMutation();
        this.group = group;
        return this;
    }

    @Override
    public GenreTopItemModelBuilder withRealPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    @Override
    public GenreTopItemModelBuilder withSelectPos(int selectPos) {
        onMutation();
        this.selectPos = selectPos;
        return this;
    }

    @Override
    public GenreTopItemModelBuilder withListener(Function2<? super NewGenreGroup, ? super Integer, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public void unbind(GenreTopItem object) {
        super.unbind(object);
        // Drops the callback so a view reused for another item cannot fire it.
        object.setListener(null);

    }

    @Override
    public GenreTopItemModelBuilder withId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Drives Epoxy's change detection. Models are equal when the superclass state, group (by
     * equals), realPos and selectPos match and both have or both lack a listener; a different
     * non-null listener alone does not make them unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GenreTopItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GenreTopItemModel that = (GenreTopItemModel) o;
        if (group != null ? !group.equals(that.group) : that.group != null) {
            return false;
        }
        if (realPos != that.realPos) {
            return false;
        }
        if (selectPos != that.selectPos) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash passed through c0_2.c, then folds in group, realPos,
        // selectPos and a 1 or 0 for the listener, multiplying by 31 at each step. It uses the
        // same fields as equals, so equal models hash alike.
        int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        result = result + (group != null ? group.hashCode() : 0);
        result = 31 * result + realPos;
        result = 31 * result + selectPos;
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringConcat.g("GenreTopItemModel_{group_NewGenreGroup=").append(group)
              .append(", realPos_Int=").append(realPos)
              .append(", selectPos_Int=").append(selectPos)
              .append("}")
              .append(super.toString()).toString();
    }

    @Override
    public int getDefaultLayout() {
        // Not required in views with overridden buildView()
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel<GenreTopItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always the full span count, so in a grid the item fills a whole row; with 4 spans it
        // returns 4 for any position.
        return totalSpanCount;
    }

    @Override
    public EpoxyModel<GenreTopItem> reset() {
        // Returns the model to its unassigned state: clears the required bit, nulls group and
        // listener, and zeroes both positions before the superclass resets its own state.
        assignedFields.clear();
        group = null;
        realPos = 0;
        selectPos = 0;
        listener = null;
        super.reset();
        return this;
    }

    /**
     * These id overloads only forward to the superclass and return this, so calls can be chained.
     */
    @Override
    public EpoxyModel<GenreTopItem> id(CharSequence p1) {
        super.id(p1);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(CharSequence p1, CharSequence[] p2) {
        super.id(p1, p2);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(Number[] p1) {
        super.id(p1);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(CharSequence p1, long p2) {
        super.id(p1, p2);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(long p1, long p2) {
        super.id(p1, p2);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(long p1) {
        super.id(p1);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> layout(@androidx.annotation.LayoutRes int p1) {
        // Not required in views with overridden buildView()
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel<GenreTopItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> show(boolean p1) {
        super.show(p1);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
          int visibleHeight, int visibleWidth, GenreTopItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, GenreTopItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }
}
