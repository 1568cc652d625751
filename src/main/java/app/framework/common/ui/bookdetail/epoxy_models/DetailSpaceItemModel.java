/*
 * Epoxy model for a spacer row that inflates the book_detail_item_space layout and carries no data
 * fields of its own. Binding is left to BookDetailModelWithHolder; this class adds only the
 * before- and after-bind state checks, chaining overrides, and helpers that set a fixed id or a
 * span-size callback.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public final class DetailSpaceItemModel extends BookDetailModelWithHolder implements GeneratedModel<Object>, DetailSpaceItemModelBuilder {

  @Override
  public int getDefaultLayout() {
    // Unlike the tag and recommendation models, this one inflates a layout resource, so
    // layout(int) is allowed below.
    return R.layout.book_detail_item_space;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // No required fields, so adding never fails for missing values.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public EpoxyModel reset() {
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, View object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, View object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object p1, int p2) {
    View tmpObject;
    tmpObject = (View) p1;
    // Throws if the model changed between addTo and binding at position p2; the cast value is not
    // used.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", p2);
  }

  @Override
  public void handlePostBind(Object p1, int p2) {
    View tmpObject;
    tmpObject = (View) p1;
    // Same check after the bind call; no view method is called afterwards.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", p2);
  }

  @Override
  public void unbind(View object) {
    super.unbind(object);
  }

  @Override
  public EpoxyModel id(long p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(long p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1, CharSequence... p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel id(Number... p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel show(boolean p1) {
    super.show(p1);
    return this;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel layout(int p1) {
    // Forwards the resource instead of throwing, since this model does use a layout resource.
    super.layout(p1);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailSpaceItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    // With no fields, two instances are equal whenever their base state, such as the id, matches.
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The four zero terms only multiply the base hash by 31 each time: a base hash of 1 becomes
    // 923521.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }

  @Override
  public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public String toString() {
    return "DetailSpaceItem_{"
        + "}"
        + super.toString();
  }

  public DetailSpaceItemModelBuilder withBookHeaderId() {
    // Every instance given this id gets the same string, so the id does not tell two of them
    // apart.
    super.id("detailSpaceItem BookHeader");
    return this;
  }

  public DetailSpaceItemModelBuilder setSpanSizeOverride(SpanSizeOverrideCallback p1) {
    // Sets the span-size callback and returns the builder type for chaining.
    super.spanSizeOverride(p1);
    return this;
  }
}
