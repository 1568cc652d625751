/*
 * Epoxy model subclass of DetailTopTips that inflates the top-tips layout into a ViewBindingHolder
 * and carries a no-argument callback. The constructor passes the login flag to the parent.
 * tipsListener and useDetailTopTipsId return the builder interface for chaining, while the other
 * overrides delegate to the parent and return this. The bind hooks only check that the model was
 * not changed after being added. Unlike the intro and pager models, equality and hash compare the
 * listener object itself, not just whether one is present.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.annotation.SuppressLint;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

@SuppressLint("NonConstantResourceId")
public class DetailTopTips_ extends DetailTopTips implements GeneratedModel<ViewBindingHolder>, DetailTopTipsModelBuilder {
  public DetailTopTips_(boolean isLogin) {
    // The login flag is held by the parent; this class keeps only the inherited listener as extra
    // state.
    super(isLogin);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePostBind(final ViewBindingHolder holder, final int position) {
    // Validation only; no view work follows the bind.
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
    return R.layout.book_detail_item_top_content_tips;
  }

  public final DetailTopTipsModelBuilder tipsListener(
      Function0<Unit> listener) {
    // onMutation runs before the inherited listener field is written, so Epoxy can reject a change
    // to a model that is already added.
    onMutation();
    this.listener = listener;
    return this;
  }

  public final DetailTopTipsModelBuilder useDetailTopTipsId() {
    // A constant key gives every tips model the same id, so diffing treats it as the same row
    // across rebuilds.
    super.id("detailTopTips");
    return this;
  }

  public final DetailTopTipsModelBuilder withSpanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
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
    if (!(o instanceof DetailTopTips_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DetailTopTips_ that = (DetailTopTips_) o;
    // The listener is compared with its own equals, so replacing it with a different non-null
    // object can make the models unequal.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // Uses the listener's own hash, which keeps it consistent with the equals check on the
    // listener.
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // The listener and login flag are left out of this text; only the parent's description
    // follows.
    builder.append("DetailTopTips_{}");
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
    // The listener is cleared before the parent resets its own state.
    listener = null;
    super.reset();
    return this;
  }
}
