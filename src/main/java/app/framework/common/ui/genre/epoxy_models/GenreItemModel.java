/*
 * Describes one genre entry for an Epoxy list and binds it to a GenreItem view built in code.
 * Setters record the genre, realPos, size and a click callback, and each calls onMutation. addTo
 * requires that setGenre was called. bind copies the values onto the view before handlePostBind
 * tells the view to render. When Epoxy rebinds against the previous model, only the fields that
 * differ are copied, and unbind detaches the callback.
 */
package app.framework.common.ui.genre.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.c0_2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.book.model.NewGenreItem;

public final class GenreItemModel extends EpoxyModel implements GeneratedModel, GenreItemModelBuilder {

    /**
     * Tracks which attributes were set; only bit 0, for genre, is used, and addTo checks it.
     */
    public final BitSet assignedAttributes = new BitSet(4);

    public NewGenreItem genre;

    /**
     * realPos and size are read by GenreDividerDecoration, which compares realPos with the group
     * size to find the last grid row.
     */
    public int realPos = 0;
    public int size = 0;
    public Function1<? super NewGenreItem, Unit> listener = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the base add steps, so a missing genre throws IllegalStateException
        // only once those steps have run.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for genre");
        }
    }

    @Override
    public final GenreItemModelBuilder setListener(Function1<? super NewGenreItem, Unit> callback) {
        // Each setter calls onMutation before it writes, so the base class sees every change to
        // the model.
        onMutation();
        this.listener = callback;
        return this;
    }

    @Override
    public final void bind(Object obj) {
        bind((GenreItem) obj);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View genreItem = new GenreItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with a height that fits the
        // content.
        genreItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return genreItem;
    }

    @Override
    public final GenreItemModelBuilder setRealPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GenreItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        GenreItemModel genreItemModel = (GenreItemModel) obj;
        Objects.requireNonNull(genreItemModel);
        NewGenreItem newGenreItem = this.genre;
        if (newGenreItem != null ? !newGenreItem.equals(genreItemModel.genre) : genreItemModel.genre != null) {
            return false;
        }
        if (this.realPos != genreItemModel.realPos) {
            return false;
        }
        if (this.size != genreItemModel.size) {
            return false;
        }
        // Only whether a listener is present counts, so replacing one callback with another leaves
        // two models equal.
        return (this.listener == null) == (genreItemModel.listener == null);
    }

    @Override
    public final GenreItemModelBuilder setSize(int size) {
        onMutation();
        this.size = size;
        return this;
    }

    @Override
    public final int hashCode() {
        int hashCode = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        NewGenreItem newGenreItem = this.genre;
        // Adds genre, realPos, size and listener presence to the hash with a factor of 31, the
        // same fields that equals compares.
        return (((hashCode + (newGenreItem != null ? newGenreItem.hashCode() : 0)) * 31 + this.realPos) * 31 + this.size) * 31
                + (this.listener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel id(long id) {
        // The id, show and hide overrides return this as an EpoxyModel, so calls can be chained.
        super.id(id);
        return this;
    }

    @Override
    public final void handlePostBind(Object obj, int position) {
        GenreItem genreItem = (GenreItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The view renders only here, after bind has assigned every field.
        genreItem.bind();
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        GenreItem genreItem = (GenreItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (GenreItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (GenreItem) obj);
    }

    @Override
    public final EpoxyModel reset() {
        // Because the bitset is cleared, a reused model must get setGenre again before addTo
        // succeeds.
        this.assignedAttributes.clear();
        this.genre = null;
        this.realPos = 0;
        this.size = 0;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final GenreItemModelBuilder setGenre(NewGenreItem newGenreItem) {
        // The bit is set before onMutation, and it marks genre as supplied even when null is
        // passed.
        this.assignedAttributes.set(0);
        onMutation();
        this.genre = newGenreItem;
        return this;
    }

    @Override
    public final String toString() {
        // toString lists genre, realPos and size, but not the listener.
        return android.support.v4.media.StringConcat.g("GenreItemModel_{genre_NewGenreItem=").append(this.genre)
                .append(", realPos_Int=").append(this.realPos).append(", size_Int=").append(this.size).append("}")
                .append(super.toString()).toString();
    }

    @Override
    public final void unbind(Object obj) {
        GenreItem genreItem = (GenreItem) obj;
        super.unbind(genreItem);
        // Drops the callback so the recycled view no longer calls this model's listener.
        genreItem.setListener(null);
    }

    public final void bind(GenreItem genreItem) {
        super.bind(genreItem);
        // These are plain field assignments; the view draws them when handlePostBind calls
        // genreItem.bind().
        genreItem.size = this.size;
        genreItem.genre = this.genre;
        genreItem.setListener(this.listener);
        genreItem.realPos = this.realPos;
    }

    @Override
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        GenreItem genreItem = (GenreItem) obj;
        // With no previous GenreItemModel to compare against, every field is bound.
        if (!(epoxyModel instanceof GenreItemModel)) {
            bind(genreItem);
        } else {
            GenreItemModel genreItemModel = (GenreItemModel) epoxyModel;
            super.bind(genreItem);
            int size = this.size;
            if (size != genreItemModel.size) {
                genreItem.size = size;
            }
            NewGenreItem newGenreItem = this.genre;
            if (newGenreItem != null ? !newGenreItem.equals(genreItemModel.genre) : genreItemModel.genre != null) {
                genreItem.genre = this.genre;
            }
            Function1<? super NewGenreItem, Unit> listener = this.listener;
            // As in equals, only the presence of a callback is compared here.
            if ((listener == null) != (genreItemModel.listener == null)) {
                genreItem.setListener(listener);
            }
            int realPos = this.realPos;
            if (realPos != genreItemModel.realPos) {
                genreItem.realPos = realPos;
            }
        }
    }

    @Override
    public final EpoxyModel id(Number[] numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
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
    public final EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }

    @Override
    public final GenreItemModelBuilder setIdentifier(CharSequence charSequence) {
        // setIdentifier is the builder's name for id(CharSequence), and setSpanSizeLookup forwards
        // to spanSizeOverride in the same way.
        super.id(charSequence);
        return this;
    }

    @Override
    public final GenreItemModelBuilder setSpanSizeLookup(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource, and layout(int) throws for
        // the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so each genre item fills a whole row of the grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        // Returns a constant view type that does not come from a layout resource.
        return 0;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }
}
