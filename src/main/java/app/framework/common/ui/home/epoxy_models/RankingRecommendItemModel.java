/*
 * Describes one full-width ranking recommendation row for an Epoxy list and drives a
 * RankingRecommendItem view that is built in code. setRecommend marks bit 0 of a bit set, and
 * addTo throws if it was never called; the listener is optional. Binding copies the listener and
 * recommendation onto the view, either fully or only where they changed from a previous model of
 * the same class, then handlePostBind asks the view to refresh. unbind clears the listener and
 * calls release on the view, and reset empties the model so it can be filled again.
 */
package app.framework.common.ui.home.epoxy_models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.book.model.StoreRecommend;

public final class RankingRecommendItemModel extends EpoxyModel<RankingRecommendItem>
    implements GeneratedModel<RankingRecommendItem>, RankingRecommendItemModelBuilder {
  /**
   * Only bit 0 is used, for recommend. It is set even when recommend is null, so a null
   * recommendation still passes addTo.
   */
  public final BitSet ___epoxy_generatedModelState = new BitSet(2);

  public StoreRecommend recommend_StoreRecommend;

  /**
   * Compared and hashed only by whether it is null.
   */
  public Function2<? super String, ? super StoreRecommend, Unit> listener_Function2;

  @Override
  public EpoxyModel<RankingRecommendItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  public RankingRecommendItemModelBuilder withId(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<RankingRecommendItem> spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public RankingRecommendItemModelBuilder withSpanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * onMutation comes first so Epoxy's validation can catch a change to a model that was already
   * added; null is accepted here.
   */
  public RankingRecommendItemModelBuilder setRecommend(StoreRecommend recommend) {
    this.___epoxy_generatedModelState.set(0);
    this.onMutation();
    this.recommend_StoreRecommend = recommend;
    return this;
  }

  public RankingRecommendItemModelBuilder setListener(
      Function2<? super String, ? super StoreRecommend, Unit> listener) {
    this.onMutation();
    this.listener_Function2 = listener;
    return this;
  }

  /**
   * The recommend check runs after the model is handed to the controller, so a missing value ends
   * the call with IllegalStateException.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!___epoxy_generatedModelState.get(0)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  // Checks that the model was not changed before it gets bound.
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final RankingRecommendItem object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * refresh runs after bind has set both the listener and recommend, so the view redraws from the
   * complete state.
   */
  @Override
  public void handlePostBind(final RankingRecommendItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.refresh();
  }

  /**
   * Passes a null attribute set to the two-argument constructor and sizes the view to full width
   * and content height.
   */
  @Override
  public View buildView(ViewGroup parent) {
    Context context = parent.getContext();
    RankingRecommendItem v = new RankingRecommendItem(context, null);
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(final RankingRecommendItem object) {
    super.bind(object);
    object.setListener(listener_Function2);
    object.recommend = recommend_StoreRecommend;
  }

  /**
   * Diff bind writes recommend when it differs by equals, with nulls handled. It writes the
   * listener only when its null-ness changes, so swapping one non-null listener for another leaves
   * the view's current one in place.
   */
  @Override
  public void bind(final RankingRecommendItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof RankingRecommendItemModel)) {
      bind(object);
      return;
    }
    RankingRecommendItemModel that = (RankingRecommendItemModel) previousModel;
    super.bind(object);
    if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
      object.setListener(listener_Function2);
    }
    if ((recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null)) {
      object.recommend = recommend_StoreRecommend;
    }
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Spans the whole row: in a grid of 2 columns it returns 2.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Clears the listener and then calls release on the view; recommend stays assigned on the view.
   */
  @Override
  public void unbind(RankingRecommendItem object) {
    super.unbind(object);
    object.setListener(null);
    object.release();
  }

  @Override
  public EpoxyModel<RankingRecommendItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<RankingRecommendItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RankingRecommendItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RankingRecommendItemModel that = (RankingRecommendItemModel) o;
    if ((recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null)) {
      return false;
    }
    if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = androidx.recyclerview.widget.c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // The recommendation hash is added to the seed, then the listener is folded in as 31 * result
    // plus 1 when set or 0 when null, matching equals.
    result = result + (recommend_StoreRecommend != null ? recommend_StoreRecommend.hashCode() : 0);
    result = 31 * result + (listener_Function2 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RankingRecommendItemModel_{"
        + "recommend_StoreRecommend=" + recommend_StoreRecommend
        + "}"
        + super.toString();
  }

  /**
   * Returning 0 lets Epoxy pick a view type for this model class itself instead of using a layout
   * id.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Both visibility hooks only delegate to EpoxyModel.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RankingRecommendItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RankingRecommendItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Clears bit 0, so addTo again demands a recommend value.
   */
  @Override
  public EpoxyModel<RankingRecommendItem> reset() {
    this.___epoxy_generatedModelState.clear();
    recommend_StoreRecommend = null;
    listener_Function2 = null;
    super.reset();
    return this;
  }
}
