/*
 * Describes a placeholder row for an Epoxy ranking list that holds no data of its own. It inflates
 * the empty_ranking layout resource and adds nothing to binding beyond Epoxy's own mutation
 * checks. Because the model has no fields, equals reduces to the type check plus the base model
 * state. setDefaultId gives it a constant string key.
 */
package app.framework.common.ui.ranking.epoxy_models;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.framework.common.ui.bookdetail.epoxy_models.BookDetailModelBase;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public final class RankingEmptyItemModel
        extends EpoxyModel<View> implements GeneratedModel<View>,
        RankingEmptyItemModelBuilder {

    /**
     * Uses a constant string id, so every model set up this way shares one id.
     */
    public RankingEmptyItemModelBuilder setDefaultId() {
        super.id("rankingEmptyItem");
        return this;
    }

    /**
     * Layout that Epoxy inflates for this row unless another one is set through layout().
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.empty_ranking;
    }

    /**
     * No attribute is required, so nothing beyond the debug validation can reject the model here.
     */
    @Override
    public void addTo(@NonNull EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(@NonNull View object) {
        super.unbind(object);
    }
    /**
     * With no fields of its own, equality comes down to the class check and the base model state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RankingEmptyItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    /**
     * Only the base hash carries information, since each of the four terms added to it is zero.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public String toString() {
        return "RankingEmptyItem_{}" + super.toString();
    }

    /**
     * Only checks that the model was not changed during the bind call; the static layout needs no
     * data pushed to it.
     */
    @Override
    public void handlePostBind(@NonNull View object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, @NonNull View object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, @NonNull View view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, @NonNull View view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public EpoxyModel<View> reset() {
        super.reset();
        return this;
    }

    @Override
    public EpoxyModel<View> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<View> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<View> hide() {
        super.hide();
        return this;
    }

    /**
     * Accepts a custom layout resource, whereas the book and title row models throw from this
     * hook.
     */
    @Override
    public EpoxyModel<View> layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public EpoxyModel<View> spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<View> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<View> id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<View> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<View> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<View> id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<View> id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
