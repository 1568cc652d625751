/*
 * Describes a ranking-recommendation row for an Epoxy list, with its view built in code. A
 * recommendation is required and a callback is optional, and addTo rejects a model that has no
 * recommendation. Epoxy uses equals and hashCode to find changed rows. bind copies the values onto
 * the view, and handlePostBind asks the view to refresh with them. unbind detaches the callback
 * and the view's item touch listener before the view is reused.
 */
package app.framework.common.ui.home.epoxy_models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.book.model.StoreRecommend;
import app.support.NullChecks;

public final class RankingRecommendThreePlusNItemModel extends EpoxyModel<RankingRecommendThreePlusNItem>
    implements GeneratedModel<RankingRecommendThreePlusNItem>,
    RankingRecommendThreePlusNItemModelBuilder {
  /**
   * Only bit 0 is used, marking that recommend was set; listener is optional and sets no bit.
   */
  public final BitSet assignedFields = new BitSet(2);
  public StoreRecommend recommend;
  /**
   * Compared only by null-ness in equals, hashCode and the diffing bind, so one non-null callback
   * replacing another is not seen as a change.
   */
  public Function2<? super String, ? super StoreRecommend, Unit> listener = null;

  @Override
  public final int getDefaultLayout() {
    throw new UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> id(@Nullable Number... _epoxyIds) {
    super.id(_epoxyIds);
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> id(long _epoxyModelId) {
    super.id(_epoxyModelId);
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> id(long _epoxyModelId1, long _epoxyModelId2) {
    super.id(_epoxyModelId1, _epoxyModelId2);
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> id(@Nullable CharSequence _epoxyModelId) {
    super.id(_epoxyModelId);
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> id(@Nullable CharSequence _epoxyModelId,
      @Nullable CharSequence... _epoxyModelGroupId) {
    super.id(_epoxyModelId, _epoxyModelGroupId);
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> id(@Nullable CharSequence _epoxyModelId,
      long _epoxyModelGroupId) {
    super.id(_epoxyModelId, _epoxyModelGroupId);
    return this;
  }

  /**
   * Same as id(key), but returns the builder type so the chain can continue with recommend and
   * listener.
   */
  public final RankingRecommendThreePlusNItemModelBuilder withId(@Nullable CharSequence _epoxyModelId) {
    super.id(_epoxyModelId);
    return this;
  }

  public final RankingRecommendThreePlusNItemModelBuilder recommend(StoreRecommend recommend) {
    assignedFields.set(0);
    // onMutation runs before the write so Epoxy can refuse changes to a model already added; the
    // setter returns this for chaining.
    onMutation();
    this.recommend = recommend;
    return this;
  }

  public final RankingRecommendThreePlusNItemModelBuilder listener(
      Function2<? super String, ? super StoreRecommend, Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> spanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public final RankingRecommendThreePlusNItemModelBuilder withSpanSizeOverride(
      @Nullable com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The model is added before the check, yet a missing recommend still makes addTo throw.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  @Override
  public final View buildView(ViewGroup parent) {
    Context context = parent.getContext();
    // Stops on a null context before building; the view gets no attribute set, fills the parent's
    // width and wraps its content height.
    NullChecks.checkNotNull(context, "context");
    View v = new RankingRecommendThreePlusNItem(context, null);
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return v;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RankingRecommendThreePlusNItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RankingRecommendThreePlusNItemModel that = (RankingRecommendThreePlusNItemModel) o;
    if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
      return false;
    }
    return (listener == null) == (that.listener == null);
  }

  @Override
  public final int hashCode() {
    // With super hash h, a null recommend and a set listener, the result is h·31^6 + 1 in wrapping
    // int arithmetic.
    int result = super.hashCode();
    // Four fixed zero slots precede the attribute hashes.
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public final void handlePostBind(RankingRecommendThreePlusNItem object, int position) {
    // Runs after bind has written listener and recommend, so refresh redraws from the new values;
    // throws if the model's hash changed during binding.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.refresh();
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, RankingRecommendThreePlusNItem object, int position) {
    // Catches a model changed after addTo before its values reach the view.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RankingRecommendThreePlusNItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, RankingRecommendThreePlusNItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  @SuppressWarnings({
      "unchecked",
      "MismatchedTags"
  })
  public final void bind(RankingRecommendThreePlusNItem object) {
    // Writes both fields unconditionally; used for a first bind or when the previous model was
    // another type.
    super.bind(object);
    object.setListener(listener);
    object.recommend = recommend;
  }


  @Override
  public final void bind(final RankingRecommendThreePlusNItem holder, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof RankingRecommendThreePlusNItemModel)) {
      bind(holder);
      return;
    }




    RankingRecommendThreePlusNItemModel that = (RankingRecommendThreePlusNItemModel) previousModel;



    // Only differing values are written: if just recommend changed, the view's listener stays,
    // holder.recommend is replaced, and handlePostBind then refreshes.
    super.bind(holder);

    if ((listener == null) != (that.listener == null)) {
      holder.setListener(listener);
    }
    if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
      holder.recommend = recommend;
    }
  }

  @Override
  public final void unbind(RankingRecommendThreePlusNItem object) {
    // recommend stays on the view until the next bind replaces it.
    super.unbind(object);
    object.setListener(null);
    object.removeItemTouchListener();
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> layout(@LayoutRes int layoutRes) {
    // Layouts cannot be set because buildView creates the view directly.
    throw new UnsupportedOperationException(
        "Layout resources are unsupported with programmatic views.");
  }

  @Override
  public final int getSpanSize(int spanCount, int position, int itemCount) {
    // The row always spans the full grid width, for example all 4 spans of a 4-span grid.
    return spanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final String toString() {
    // Leaves out the listener.
    return "RankingRecommendThreePlusNItemModel_{" +
        "recommend_StoreRecommend=" + recommend +
        "}" + super.toString();
  }

  @Override
  public final EpoxyModel<RankingRecommendThreePlusNItem> reset() {
    // Clears the required mark as well, so after reset addTo throws until recommend is set again.
    assignedFields.clear();
    recommend = null;
    listener = null;
    super.reset();
    return this;
  }
}
