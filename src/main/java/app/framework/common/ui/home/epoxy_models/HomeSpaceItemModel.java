/*
 * An Epoxy model for a spacer item, inflated from the home_item_space layout, with no attributes
 * of its own. Its behaviour comes from BookDetailModelWithHolder, and this class adds debug
 * validation on add and bind, id and span chaining, and equality that defers to the superclass.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;

import com.storyteller.app.R;

import app.framework.common.ui.bookdetail.epoxy_models.BookDetailModelWithHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.GeneratedModel;

public final class HomeSpaceItemModel extends BookDetailModelWithHolder
        implements GeneratedModel<View>, HomeSpaceItemModelBuilder {

    @Override
    @SuppressWarnings("unchecked")
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // In debug builds Epoxy uses this to catch changes made to the model after it is added.
        addWithDebugValidation(epoxyController);
    }

    // Runs before binding.
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final View object, final int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    // Runs after binding.
    @Override
    public void handlePostBind(final View object, int position) {
        // No post-bind work beyond the validation, since the spacer carries no data.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Both helpers return the builder interface so calls can be chained.
     */
    public HomeSpaceItemModelBuilder withId(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    public HomeSpaceItemModelBuilder withSpanSize(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeSpaceItemModel)) return false;
        // No fields are compared here, so two spacers are equal exactly when the superclass says
        // so.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Fixed zero terms stand in for attributes and leave the superclass hash as the only
        // input.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

    @Override
    public String toString() {
        return "HomeSpaceItem_{}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout resource defines the spacer view.
        return R.layout.home_item_space;
    }
}
