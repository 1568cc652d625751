/*
 * Epoxy model for the title row inflated from end_book_title_layout, extending EndBookTitleItem
 * and adding no fields of its own. It is given an id, for example through withEndBookTitleId, and
 * added to an EpoxyController. The bind hooks then check that the parent's state has not changed
 * since the model was added. With no fields here, equals and hashCode depend only on the parent,
 * so two such models with the same id and parent state count as the same row.
 */
package app.framework.common.ui.reader.end.epoxy_model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public class EndBookTitleItem_ extends EndBookTitleItem implements GeneratedModel, EndBookStatusModelMarker {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The model is added before it is registered for debug validation, the same order the other
    // end-page models use.
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    // Layout used unless layout(int) sets another one.
    return R.layout.end_book_title_layout;
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
    // Fails if the bind call changed the model.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  // Runs before binding: the model must not have changed since it was added to the controller.
  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EndBookTitleItem_)) {
      return false;
    }
    // There are no fields of its own, so equality rests wholly on the type check and the parent's
    // equals.
    if (!super.equals(o)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The four + 0 steps add nothing, so the result is the parent's hash times 31^4 = 923521,
    // wrapping on overflow. For example, a parent hash of 2 gives 1847042.
    return (((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
  }

  @Override
  public final String toString() {
    return android.support.v4.media.StringConcat.g("EndBookTitleItem_{}").append(super.toString()).toString();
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
  public final EpoxyModel id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public final EpoxyModel id(@Nullable Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public final EpoxyModel reset() {
    // There are no fields to clear here, so reset is just the parent's and returns this.
    super.reset();
    return this;
  }

  public final EndBookStatusModelMarker withEndBookTitleId() {
    // Fixed key "titleItem", returned as EndBookStatusModelMarker. Every model given this id
    // shares it.
    super.id("titleItem");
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
  public final EpoxyModel layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final EpoxyModel spanSizeOverride(@org.jetbrains.annotations.Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder view) {
    super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) view);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) view);
  }
}
