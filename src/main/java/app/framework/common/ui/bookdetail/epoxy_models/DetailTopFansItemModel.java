/*
 * Describes a full-width top-fans row: it holds a required RewardTopThree value and an optional
 * no-argument Kotlin callback, builds a DetailTopFansItem in code and copies both values onto that
 * view when bound. After the bind-time state check, handlePostBind calls bindTopFans, so the view
 * renders with both values already assigned. Setters report mutations, and addTo rejects a model
 * whose rewardTopThree setter was never called. unbind clears the view's listener. The listener
 * takes part in equality, hashing and partial rebinds only through whether it is null.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import androidx.recyclerview.widget.c0_2;

import java.util.BitSet;
import java.util.Objects;

import app.book.model.RewardTopThree;

public final class DetailTopFansItemModel
    extends EpoxyModel<DetailTopFansItem>
    implements GeneratedModel<DetailTopFansItem>,
    DetailTopFansItemModelBuilder {
  /**
   * Bit 0 records that rewardTopThree(...) was called, even when it was called with null; addTo
   * checks it and reset clears it.
   */
  private final BitSet rewardTopThreeSet = new BitSet(2);

  private RewardTopThree rewardTopThree;

  /**
   * Optional callback compared only by null-ness, so swapping one non-null callback for another
   * does not make two models unequal.
   */
  private kotlin.jvm.functions.Function0<kotlin.Unit> listener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!rewardTopThreeSet.get(0)) {
      throw new IllegalStateException("A value is required for rewardTopThree");
    }
  }

  /**
   * Assigns the listener and the data field but does not render them; rendering happens later, in
   * handlePostBind through bindTopFans.
   */
  @Override
  public void bind(DetailTopFansItem object) {
    super.bind(object);
    object.setListenerLookTopFans(listener);
    object.rewardTopThree = rewardTopThree;
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailTopFansItem v = new DetailTopFansItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Against an earlier model of this type, the listener setter runs only when exactly one of the
   * two listeners is null, and rewardTopThree is reassigned only when equals reports a difference;
   * e.g. replacing listener A with a different non-null listener B does not call the setter again.
   */
  @Override
  public void bind(DetailTopFansItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof DetailTopFansItemModel)) {
      super.bind(object);
      object.setListenerLookTopFans(listener);
      object.rewardTopThree = rewardTopThree;
      return;
    }
    DetailTopFansItemModel that = (DetailTopFansItemModel) previousModel;
    super.bind(object);
    if ((listener == null) != (that.listener == null)) {
      object.setListenerLookTopFans(listener);
    }
    if ((rewardTopThree != null ? !rewardTopThree.equals(that.rewardTopThree) : that.rewardTopThree != null)) {
      object.rewardTopThree = rewardTopThree;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailTopFansItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DetailTopFansItemModel that = (DetailTopFansItemModel) o;
    Objects.requireNonNull(that);
    if (rewardTopThree != null ? !rewardTopThree.equals(that.rewardTopThree) : that.rewardTopThree != null) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (rewardTopThree != null ? rewardTopThree.hashCode() : 0);
    // The listener adds 1 if present and 0 if not, after the partial result is multiplied by 31;
    // e.g. a partial result R becomes 31R+1 with a listener.
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public DetailTopFansItemModelBuilder withDefaultId() {
    super.id("detailTopFansItem");
    return this;
  }

  /**
   * Accepts null and still marks the field as set, so addTo passes with a null rewardTopThree;
   * onMutation runs before the value is stored.
   */
  public DetailTopFansItemModelBuilder rewardTopThree(RewardTopThree rewardTopThree) {
    rewardTopThreeSet.set(0);
    onMutation();
    this.rewardTopThree = rewardTopThree;
    return this;
  }

  /**
   * Not tracked in the bit set, so leaving the listener unset does not make addTo fail.
   */
  public DetailTopFansItemModelBuilder listener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailTopFansItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailTopFansItem> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  public DetailTopFansItemModelBuilder withSpanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  /**
   * Returns the full column count, e.g. 3 in a 3-column grid, so the row spans the whole width.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Validates first and then calls bindTopFans, so the view draws from the listener and
   * rewardTopThree assigned during bind.
   */
  @Override
  public void handlePostBind(DetailTopFansItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindTopFans();
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, DetailTopFansItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Removes the callback from the view, so a recycled view keeps no reference to this model's
   * listener.
   */
  @Override
  public void unbind(DetailTopFansItem object) {
    super.unbind(object);
    object.setListenerLookTopFans(null);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailTopFansItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailTopFansItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Clears both fields and the set bit before the base reset, so rewardTopThree must be set again
   * before addTo accepts the model.
   */
  @Override
  public EpoxyModel<DetailTopFansItem> reset() {
    rewardTopThreeSet.clear();
    rewardTopThree = null;
    listener = null;
    super.reset();
    return this;
  }

  /**
   * Only rewardTopThree is printed; the listener is left out.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DetailTopFansItemModel_{");
    sb.append("rewardTopThree_RewardTopThree=").append(rewardTopThree);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
