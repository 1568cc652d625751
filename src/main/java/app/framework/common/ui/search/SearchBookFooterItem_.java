/*
 * Epoxy model for the footer row under the by-name search results, layered over
 * SearchBookFooterItem with layout search_item_book_by_name_footer. It adds no fields, so it has
 * no setters and its equality, hashing and reset rest on the base model. addTo and the bind hooks
 * run the same add-time state check as the other search rows.
 */
package app.framework.common.ui.search;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public class SearchBookFooterItem_ extends SearchBookFooterItem
    implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the add-time state that handlePreBind and handlePostBind compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchBookFooterItem_)) return false;
    if (!super.equals(o)) return false;
    // With no fields of its own, any two footer models the base equals accepts are equal.
    return true;
  }

  @Override
  public final int hashCode() {
    // Adds 0 six times, so the result is super.hashCode() times 31^6 with int wraparound; a base
    // hash of 1 gives 887503681.
    return (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.search_item_book_by_name_footer;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder dataBinding) {
    super.onVisibilityStateChanged(visibilityState, dataBinding);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder dataBinding) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBinding);
  }

  @Override
  public final EpoxyModel id(long id) {
    // Like the other id, layout, show, hide and spanSizeOverride overrides, only delegates and
    // returns this for chaining.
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
  public final EpoxyModel id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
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
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder dataBinding) {
    super.unbind(dataBinding);
  }

  @Override
  public final EpoxyModel reset() {
    // Only the base state needs clearing, since this model holds none of its own.
    super.reset();
    return this;
  }

  @Override
  public final String toString() {
    // The (String) null concatenates as the text null, so the output always starts
    // SearchBookFooterItem_{bookName=null} before the base description.
    return "SearchBookFooterItem_{"
        + "bookName=" + (String) null
        + "}"
        + super.toString();
  }
}
