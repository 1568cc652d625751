/*
 * Epoxy model for the end-of-book coupon row, extending EndBookCouponItem with fluent setters,
 * equality checks and bind checks. Callers set dedicatedData and the click callback, give the
 * model an id, then add it to an EpoxyController. Every setter calls onMutation first, so Epoxy
 * can reject changes made after the model was added. equals and hashCode cover both fields plus
 * the parent's state, and Epoxy uses them to decide whether the row must be rebound. The pre-bind
 * and post-bind hooks compare that state with what was recorded when the model was added.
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
import app.book.model.DedicatedData;
import kotlin.jvm.functions.Function0;

public class EndBookCouponItem_ extends EndBookCouponItem implements GeneratedModel, EndBookCouponItemModel {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.end_book_coupon;
  }

  /**
   * Stores the coupon data in the inherited field and returns this. Null is accepted and kept as
   * is. Calling it after the model was added to a controller trips onMutation.
   */
  public final EndBookCouponItemModel setDedicatedData(@Nullable DedicatedData dedicatedData) {
    onMutation();
    this.dedicatedData = dedicatedData;
    return this;
  }

  /**
   * Stores the click callback. It takes part in equals, so a new listener object that does not
   * define its own equality makes two otherwise equal models differ unless it is the very same
   * instance.
   */
  public final EndBookCouponItemModel setOnCouponClickListener(
      @Nullable Function0<Unit> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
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
    if (!(o instanceof EndBookCouponItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndBookCouponItem_ that = (EndBookCouponItem_) o;
    // Null-safe comparison: two nulls match, and a null never matches a non-null value.
    if (dedicatedData != null ? !dedicatedData.equals(that.dedicatedData) : that.dedicatedData != null) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The parent's hash is passed through c0_2.c to seed the result, and the two fields are then
    // folded in with the multiplier 31.
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Trace: with seed S, dedicatedData hash D and listener hash L, the result is (S + D) * 31 +
    // L. With both fields null it is S * 31, and overflow simply wraps.
    result = (result + (dedicatedData != null ? dedicatedData.hashCode() : 0)) * 31;
    result = result + (clickListener != null ? clickListener.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Only dedicatedData is printed, and the click listener is left out of the text.
    return android.support.v4.media.StringConcat.g("EndBookCouponItem_{dedicatedData=").append(dedicatedData).append("}")
        .append(super.toString()).toString();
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
    // Fields are cleared before super.reset(), so the model returns to the state of a freshly
    // built one.
    this.dedicatedData = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Fixed key, so every model given this id gets the same one and Epoxy treats such models as the
   * same row.
   */
  public final EndBookCouponItemModel withEndBookCouponId() {
    super.id("endBookCouponItem");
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
