/*
 * Epoxy model with no data fields that inflates the book_detail_item_tags_title layout. Binding
 * and view handling come from BookDetailModelBase. This class adds the before- and after-bind
 * state checks, chaining overrides, and a helper that sets a fixed id.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public final class DetailTagsTitleItemModel extends BookDetailModelBase implements GeneratedModel<Object>, DetailTagsTitleItemModelBuilder {

  @Override
  public int getDefaultLayout() {
    // Uses a layout resource, so layout(int) below forwards rather than throws.
    return R.layout.book_detail_item_tags_title;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No required fields to check after adding.
    addWithDebugValidation(controller);
  }

  @Override
  public EpoxyModel reset() {
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    // The visibility and unbind hooks take Object here, while the bind checks below cast to View.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object p1, int p2) {
    View tmpObject;
    tmpObject = (View) p1;
    // p1 is cast to View, so a bound object that is not a View throws ClassCastException; the
    // model is then checked for changes since addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", p2);
  }

  @Override
  public void handlePostBind(Object p1, int p2) {
    View tmpObject;
    tmpObject = (View) p1;
    // Same check after binding; nothing else follows.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", p2);
  }

  @Override
  public void unbind(Object object) {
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
    super.layout(p1);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailTagsTitleItemModel)) {
      return false;
    }
    // Equality depends only on the class and the base state, such as the id.
    if (!super.equals(o)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The four zero terms just scale the base hash by 31 each time, 923521 times overall.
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
    return "DetailTagsTitleItem_{"
        + "}"
        + super.toString();
  }

  public DetailTagsTitleItemModelBuilder withTagsTitleId() {
    // Fixed string id, identical for every instance set up this way.
    super.id("detailTagsTitleItem");
    return this;
  }
}
