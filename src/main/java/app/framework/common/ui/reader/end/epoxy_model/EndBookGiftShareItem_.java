/*
 * Epoxy model for the row inflated from end_book_gift_vote_layout, extending EndBookGiftShareItem
 * with one settable listener. Callers set the listener and an id, then add the model to an
 * EpoxyController. The setter calls onMutation, so changes made after adding are rejected. equals
 * and hashCode combine the listener with the parent's state so Epoxy can tell when the row must be
 * rebound. The bind hooks check that this state has not moved since the model was added.
 */
package app.framework.common.ui.reader.end.epoxy_model;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.c0_2;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EndBookGiftShareItem_ extends EndBookGiftShareItem implements GeneratedModel, EndBookGiftShareItemModel {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adding comes before the debug-validation registration, which records the state that the bind
    // hooks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.end_book_gift_vote_layout;
  }

  /**
   * The listener takes an Integer argument whose value is chosen by whoever invokes it. Null is
   * accepted, and calling this after the model was added trips onMutation.
   */
  public final EndBookGiftShareItemModel setOnShareSelectedListener(
      @Nullable Function1<? super Integer, Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
    // Fails if the model changed while it was being bound.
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
    if (!(o instanceof EndBookGiftShareItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndBookGiftShareItem_ that = (EndBookGiftShareItem_) o;
    // Listener equality uses equals, so a fresh listener object that does not define equality
    // makes the models unequal and forces a rebind.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The seed comes from the parent's hash via c0_2.c, and the listener's hash is added with no
    // further multiply. Seed S and listener hash L give S + L, or just S when the listener is
    // null.
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The text holds no fields of its own, only the parent's toString after the class name.
    return android.support.v4.media.StringConcat.g("EndBookGiftShareItem_{}").append(super.toString()).toString();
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
    // The listener is cleared before the parent reset, so a reused model does not keep an old
    // callback.
    this.listener = null;
    super.reset();
    return this;
  }

  public final EndBookGiftShareItemModel withEndBookGiftShareId() {
    // Fixed key shared by every model built this way, so Epoxy sees all of them as the same row.
    super.id("endBookGiftShareItem");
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
