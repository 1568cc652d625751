/*
 * An Epoxy model for the top-fans header, holding a list of BookReward entries and using the
 * item_top_fans_top_layout layout by default. Its structure matches the single-row model, but the
 * stored field is the whole list instead of one reward. The list setter reports a mutation before
 * assigning. The list takes part in equality and hash, so the bind-time checks catch a list
 * swapped after the model was added.
 */
package app.framework.common.ui.bookdetail.topfans;

import androidx.recyclerview.widget.c0_2;

import app.book.model.BookReward;
import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import java.util.List;

public class TopFansTopItemModel_ extends TopFansTopItemModel implements GeneratedModel, TopFansTopItemModelBuilder {


    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state right after adding, so handlePreBind and handlePostBind have
        // something to compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TopFansTopItemModel_)) {
            return false;
        }
        // Ids and other superclass fields are compared before the list, so a header with a
        // different id never matches.
        if (!super.equals(o)) {
            return false;
        }
        TopFansTopItemModel_ that = (TopFansTopItemModel_) o;
        // List.equals compares elements pairwise in order, so the same rewards in a different
        // order make the models unequal; two null lists count as equal.
        if (topList != null ? !topList.equals(that.topList) : that.topList != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The list's own hash, 0 when null, is added to the helper's result on the superclass
        // hash. Because a list's hash follows its contents, changing the list's elements after
        // adding also changes this value.
        int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        result = result + (topList != null ? topList.hashCode() : 0);
        return result;
    }

    @Override
    public final void handlePostBind(Object dataBinding, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object dataBinding, int position) {
        // Throws if the model was edited between being added to the controller and this bind, for
        // example by calling topList again.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final TopFansTopItemModelBuilder topList(List<BookReward> topList) {
        // Called before assigning, so Epoxy can reject the change if the model is already in a
        // built controller.
        onMutation();
        this.topList = topList;
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, ViewBindingHolder object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, (ViewBindingHolder) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) object);
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final TopFansTopItemModelBuilder withId(CharSequence key) {
        // Delegates to id(key) but keeps the TopFansTopItemModelBuilder return type for chained
        // calls.
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel reset() {
        // The list reference is dropped before the superclass reset, so a reset model shows no
        // rewards until topList is set again.
        this.topList = null;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.StringConcat.g("TopFansTopItemModel_{topList=").append(topList).append("}")
                .append(super.toString()).toString();
    }

    @Override
    public final int getDefaultLayout() {
        // Default resource for this header; layout() can replace it per model.
        return R.layout.item_top_fans_top_layout;
    }
}
