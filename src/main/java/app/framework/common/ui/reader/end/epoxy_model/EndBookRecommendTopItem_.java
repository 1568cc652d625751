/*
 * Epoxy model inflated from layout_end_adapter, extending EndBookRecommendTopItem and implementing
 * the bookInfo, clickListener and id2 methods of EndBookStatusModelBuilder. Callers set the book
 * and click callback through that builder type, give the model an id with id2 or an id overload,
 * and add it to an EpoxyController. Each builder setter calls onMutation, so changes made after
 * adding are rejected. equals and hashCode combine both fields with the parent's state for Epoxy's
 * rebind decisions. The bind hooks check that state against what was recorded when the model was
 * added.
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
import app.book.model.EndPageBook;
import kotlin.jvm.functions.Function0;

public class EndBookRecommendTopItem_ extends EndBookRecommendTopItem implements GeneratedModel, EndBookStatusModelBuilder {
  @Override
  public final void addTo(EpoxyController controller) {
    // The model is added first, then registered for debug validation so the bind hooks have
    // recorded state to compare with.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.layout_end_adapter;
  }

  @Override
  public final EndBookStatusModelBuilder bookInfo(@Nullable EndPageBook endPageBook) {
    onMutation();
    this.endPageBook = endPageBook;
    return this;
  }

  @Override
  public final EndBookStatusModelBuilder clickListener(@Nullable Function0<Unit> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
    // Fails if binding changed the model.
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
    if (!(o instanceof EndBookRecommendTopItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EndBookRecommendTopItem_ that = (EndBookRecommendTopItem_) o;
    // Null-safe comparison: two nulls match, and a null against a value does not.
    if (endPageBook != null ? !endPageBook.equals(that.endPageBook) : that.endPageBook != null) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The seed S comes from the parent's hash via c0_2.c. With book hash B and listener hash L the
    // result is (S + B) * 31 + L, which is S * 31 when both fields are null.
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = (result + (endPageBook != null ? endPageBook.hashCode() : 0)) * 31;
    result = result + (clickListener != null ? clickListener.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Only endPageBook is printed, and the listener is not.
    return android.support.v4.media.StringConcat.g("EndBookRecommendTopItem_{endPageBook=").append(endPageBook).append("}")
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
    // Both fields are cleared before the parent reset, so a reused model carries no old book or
    // callback.
    this.endPageBook = null;
    this.clickListener = null;
    super.reset();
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

  @Override
  public final EndBookStatusModelBuilder id2(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }
}
