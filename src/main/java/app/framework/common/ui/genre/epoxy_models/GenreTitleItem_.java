/*
 * Epoxy model for a genre group's title row, built from R.layout.item_genre_title and bound
 * through a ViewBindingHolder. It holds two values, the group and marginTop, set through chainable
 * with-methods that call onMutation first. equals, hashCode, toString and reset all cover both
 * values. Unlike GenreItemModel it has no required attribute, and its bind hooks only check that
 * the model was not changed after being added.
 */
package app.framework.common.ui.genre.epoxy_models;

import androidx.recyclerview.widget.c0_2;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import java.util.Objects;

import app.book.model.NewGenreGroup;

public class GenreTitleItem_ extends GenreTitleItem implements GeneratedModel, GenreGroupModelBuilder {

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // No attribute is mandatory here, so nothing is checked after the add.
        addWithDebugValidation(controller);
    }

    @Override
    public final GenreGroupModelBuilder withGroup(NewGenreGroup newGenreGroup) {
        onMutation();
        this.group = newGenreGroup;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GenreTitleItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        GenreTitleItem genreTitleItem = (GenreTitleItem_) obj;
        Objects.requireNonNull(genreTitleItem);
        NewGenreGroup newGenreGroup = this.group;
        if (newGenreGroup != null ? !newGenreGroup.equals(genreTitleItem.group) : genreTitleItem.group != null) {
            return false;
        }
        // Two title models are equal when their groups are equal, including when both are null,
        // and their marginTop values match.
        return marginTop == genreTitleItem.marginTop;
    }

    @Override
    public final GenreGroupModelBuilder withRealPos(int marginTop) {
        onMutation();
        this.marginTop = marginTop;
        return this;
    }

    @Override
    public final int hashCode() {
        int hashCode = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        NewGenreGroup newGenreGroup = this.group;
        // The group's hash, or 0 when the group is null, and marginTop are added with a factor of
        // 31 to match equals.
        return (hashCode + (newGenreGroup != null ? newGenreGroup.hashCode() : 0)) * 31 + marginTop;
    }

    @Override
    public final EpoxyModel id(long id) {
        // The id, show and hide overrides return this, so chained calls keep the model.
        super.id(id);
        return this;
    }

    @Override
    public final void handlePostBind(Object obj, int position) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        // Only validation runs after bind; the holder is not touched here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, ViewBindingHolder holder) {
        // Visibility callbacks pass through to the superclass unchanged.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
                (ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel reset() {
        // Back to defaults, a null group and a margin of zero, so a reused model carries nothing
        // over.
        this.group = null;
        this.marginTop = 0;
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
        return android.support.v4.media.StringConcat.g("GenreTitleItem_{group=").append(group).append(", marginTop=")
                .append(marginTop).append("}").append(super.toString()).toString();
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        // Passes the holder straight to the superclass unbind; nothing else is cleaned up here.
        super.unbind((ViewBindingHolder) holder);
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
    public final GenreGroupModelBuilder withId(CharSequence charSequence) {
        // withId and withSpanSizeOverride forward to id(CharSequence) and spanSizeOverride, and
        // return the builder type.
        super.id(charSequence);
        return this;
    }

    @Override
    public final GenreGroupModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // The layout resource from which Epoxy inflates this row's view.
        return R.layout.item_genre_title;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        // Unlike GenreItemModel, a different layout resource is accepted and passed on.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }
}
