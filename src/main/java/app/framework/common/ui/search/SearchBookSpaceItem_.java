/*
 * Epoxy model for a spacer row in the search list, built directly on BookDetailModelWithHolder and
 * bound to a plain View with layout search_book_item_space. It has no data fields; useSpaceId
 * gives it a fixed id. The add-time state check in addTo and the bind hooks works as in the other
 * search rows. The class is final, so its overrides end here.
 */
package app.framework.common.ui.search;

import android.support.v4.media.StringConcat;
import android.view.View;

import app.framework.common.ui.bookdetail.epoxy_models.BookDetailModelWithHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public final class SearchBookSpaceItem_ extends BookDetailModelWithHolder
    implements GeneratedModel, SearchBookSpaceItemBuilder {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the add-time state used by handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  public final SearchBookSpaceItemBuilder useSpaceId() {
    // Uses one fixed string key, so every spacer built through this method gets the same id each
    // time the controller builds its models.
    super.id("searchBookSpaceItem");
    return this;
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(Object view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchBookSpaceItem_)) return false;
    if (!super.equals(o)) return false;
    // No own fields, so equality is whatever the base model decides.
    return true;
  }

  @Override
  public final int hashCode() {
    // Four zero terms give super.hashCode() times 31^4 with int wraparound; a base hash of 1 gives
    // 923521.
    return (((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.search_book_item_space;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, View view) {
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, View view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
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
  public final void unbind(View view) {
    super.unbind(view);
  }

  @Override
  public final EpoxyModel reset() {
    // Nothing of its own to clear, so only the base reset runs.
    super.reset();
    return this;
  }

  @Override
  public final String toString() {
    // Prints an empty field list followed by the base description.
    return StringConcat.g("SearchBookSpaceItem_{}").append(super.toString()).toString();
  }
}
