/*
 * Epoxy model that builds a ChannelsItem view in code and hands it a StoreRecommend and an
 * optional two-string callback. The recommend and listener setters record values, with bit 0 of
 * setFlags marking that recommend was given; addTo throws without it. bind, or the diffing bind
 * that compares against the previous model, copies the values into the view, and handlePostBind
 * then calls item.bind() so the view works from the fields just set. unbind removes the callback
 * and calls item.unbind(), and reset clears every value and flag.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.book.model.StoreRecommend;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChannelsItemModel
    extends EpoxyModel<ChannelsItem>
    implements GeneratedModel<ChannelsItem>, ChannelsItemModelBuilder {

  public StoreRecommend recommend;

  /**
   * Only bit 0 is used: it marks that recommend was given, even when the value passed was null.
   */
  public final BitSet setFlags = new BitSet(2);

  /**
   * Optional; equals and the diffing bind compare it only by whether it is null.
   */
  public Function2< ? super String,? super String, Unit> listener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  /**
   * Sets the view's listener and recommend field; the view acts on them only when handlePostBind
   * calls item.bind().
   */
  @Override
  public void bind(ChannelsItem object) {
    super.bind(object);
    object.setListener(listener);
    object.recommend = recommend;
  }

  /**
   * Updates the listener only when it changes between null and non-null, and the recommend only
   * when it is not equal to the previous model's.
   */
  @Override
  public void bind(ChannelsItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof ChannelsItemModel)) {
      bind(object);
      return;
    }
    ChannelsItemModel that = (ChannelsItemModel) previousModel;
    super.bind(object);
    if ((listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
    if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
      object.recommend = recommend;
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    ChannelsItem v = new ChannelsItem(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChannelsItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChannelsItemModel that = (ChannelsItemModel) o;
    if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
      return false;
    }
    return (listener == null) == (that.listener == null);
  }

  /**
   * Combines the recommend's hash with a 1 or 0 for whether a listener is set, keeping hashes
   * consistent with equals.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  /**
   * The state check runs before item.bind(), so a model changed during bind fails before the view
   * acts on it.
   */
  @Override
  public void handlePostBind(@NonNull ChannelsItem item, int i) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    item.bind();
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, @NonNull ChannelsItem item, int i) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalHeightVisible, int totalWidthVisible, ChannelsItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChannelsItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ChannelsItemModel reset() {
    setFlags.clear();
    recommend = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public String toString() {
    return "ChannelsItemModel_{"
        + "recommend_StoreRecommend=" + recommend
        + "}"
        + super.toString();
  }

  /**
   * Clearing the listener first means the view is not left holding the callback after it is
   * unbound.
   */
  @Override
  public void unbind(ChannelsItem object) {
    super.unbind(object);
    object.setListener(null);
    object.unbind();
  }

  /**
   * Unlike recommend, setting the listener sets no flag, because addTo does not require it.
   */
  public ChannelsItemModelBuilder listener(Function2< ? super String,? super String, Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  /**
   * Bit 0 is set before the value is stored, so passing null still satisfies addTo's check.
   */
  public ChannelsItemModelBuilder recommend(StoreRecommend recommend) {
    setFlags.set(0);
    onMutation();
    this.recommend = recommend;
    return this;
  }

  @Override
  public ChannelsItemModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ChannelsItemModel id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChannelsItemModel id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChannelsItemModel id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChannelsItemModel id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChannelsItemModel id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ChannelsItemModel show() {
    super.show();
    return this;
  }

  @Override
  public ChannelsItemModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChannelsItemModel hide() {
    super.hide();
    return this;
  }

  @Override
  public ChannelsItemModel spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ChannelsItemModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * Takes every span of a grid row.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }
}
