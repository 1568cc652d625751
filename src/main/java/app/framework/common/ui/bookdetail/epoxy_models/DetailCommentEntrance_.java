/*
 * Epoxy model subclass of DetailCommentEntrance that inflates the comment-entrance layout into a
 * ViewBindingHolder. It adds no fields of its own. Its overrides pass through to the parent and
 * return this, so id, layout and visibility calls chain with the model type. The pre- and
 * post-bind hooks only check that the model was not changed after being added to a controller, and
 * equality and hash depend only on the parent's state.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

public class DetailCommentEntrance_ extends DetailCommentEntrance implements GeneratedModel<ViewBindingHolder> {
  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation runs after the parent has added the model. No required-field check follows,
    // because this class declares no fields.
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePostBind(final ViewBindingHolder holder, final int position) {
    // No extra view setup happens after bind; the hook only validates that the model did not
    // change.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final ViewBindingHolder holder, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder view) {
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public final int getDefaultLayout() {
    // Used when no layout has been set through layout(...).
    return R.layout.book_detail_item_comment_entrance;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> layout(@LayoutRes int layoutRes) {
    // Unlike the programmatic models in this package, a layout override is accepted here and
    // passed to the parent.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailCommentEntrance_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    // With no fields of its own, any two instances that the parent considers equal are equal here.
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // Each of these lines multiplies by 31, so the result is super.hashCode() times 31^5 with int
    // wraparound; a parent hash of 1 gives 28629151.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // No own fields, so only the parent's description follows the empty braces.
    builder.append("DetailCommentEntrance_{}");
    builder.append(super.toString());
    return builder.toString();
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> reset() {
    // Nothing of its own to clear, so only the parent state is reset.
    super.reset();
    return this;
  }
}
