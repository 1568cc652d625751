/*
 * Epoxy model that builds a CarouselNoSnap view in code and pushes carousel settings into it:
 * nested item models, a fixed-size flag, sizing by visible-view count or by prefetch count,
 * padding, and an item decoration. Callers fill it through setModels or by setting its public
 * fields, then add it to an EpoxyController; addTo refuses the model unless setModels was called.
 * Epoxy then calls handlePreBind, one of the bind methods, and handlePostBind in turn. The
 * setFlags bits are shared state recording which alternative settings were chosen, and both bind
 * methods read them to pick one padding source and one sizing mode. equals and hashCode feed
 * Epoxy's diffing, while unbind and reset undo the binding and the configuration.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

public final class CarouselNoSnapModel
    extends EpoxyModel<CarouselNoSnap>
    implements GeneratedModel<CarouselNoSnap>, ModelMarker {

  /**
   * Optional callbacks run at bind, unbind and visibility events; equals and hashCode only check
   * whether each one is null, so swapping one non-null listener for another does not count as a
   * change.
   */
  public OnModelBoundListener<CarouselNoSnapModel, CarouselNoSnap> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<CarouselNoSnapModel, CarouselNoSnap> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<CarouselNoSnapModel, CarouselNoSnap> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<CarouselNoSnapModel, CarouselNoSnap> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Child models shown inside the carousel; required, since addTo throws unless bit 7 is set by
   * setModels.
   */
  public List<? extends EpoxyModel<?>> models;
  /**
   * Bit 7 marks that models were set. Bits 2 and 3 choose between visible-view count and prefetch
   * count, and bits 4, 5 and 6 choose between padding resource, padding in dp and a Padding
   * object, in that priority.
   */
  public final BitSet setFlags = new BitSet(8);
  /**
   * Compared only by nullness in equals, hashCode and the diffing bind.
   */
  public RecyclerView.ItemDecoration itemDecoration = null;
  public boolean hasFixedSize;
  public float numViewsToShowOnScreen;
  public int initialPrefetchItemCount;
  public int paddingRes;
  public int paddingDp;
  public Carousel.Padding padding;

  /**
   * These defaults match the values reset restores, so a reset model and a fresh one compare equal
   * in Epoxy's diff.
   */
  public CarouselNoSnapModel() {
    hasFixedSize = false;
    numViewsToShowOnScreen = 0;
    initialPrefetchItemCount = 0;
    paddingRes = 0;
    // paddingDp defaults to -1, and that value reaches the view whenever no padding bit is set.
    paddingDp = -1;
    padding = null;
  }

  /**
   * A null list is rejected here rather than at bind time. Setting bit 7 is what later lets addTo
   * accept the model, and onMutation runs before the field is written.
   */
  public CarouselNoSnapModel setModels(List<? extends EpoxyModel<?>> models) {
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    setFlags.set(7);
    onMutation();
    this.models = models;
    return this;
  }

  /**
   * super.addTo and the debug validation run first, so the missing-models check fires only after
   * the model has been handed to the controller.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!setFlags.get(7)) {
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  /**
   * The view is created in code and fills the parent's width, wrapping its content height; for
   * that reason getDefaultLayout and layout throw instead of using a layout resource.
   */
  @Override
  public View buildView(ViewGroup parent) {
    CarouselNoSnap v = new CarouselNoSnap(parent.getContext());
    v.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Epoxy's diff uses this to decide whether a model at the same id needs rebinding. Floats use
   * Float.compare, so 0.0f and -0.0f count as different values.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CarouselNoSnapModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CarouselNoSnapModel that = (CarouselNoSnapModel) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((itemDecoration == null) != (that.itemDecoration == null)) {
      return false;
    }
    if (hasFixedSize != that.hasFixedSize) {
      return false;
    }
    if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
      return false;
    }
    if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
      return false;
    }
    if (paddingRes != that.paddingRes) {
      return false;
    }
    if (paddingDp != that.paddingDp) {
      return false;
    }
    if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
      return false;
    }
    if (models != null ? !models.equals(that.models) : that.models != null) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field by field. numViewsToShowOnScreen hashes to 0 when it is zero (including
   * -0.0f), otherwise to its raw bits; for example, 2.5f contributes Float.floatToIntBits(2.5f).
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (itemDecoration != null ? 1 : 0);
    result = 31 * result + (hasFixedSize ? 1 : 0);
    result = 31 * result + (numViewsToShowOnScreen != 0.0f ? Float.floatToIntBits(numViewsToShowOnScreen) : 0);
    result = 31 * result + initialPrefetchItemCount;
    result = 31 * result + paddingRes;
    result = 31 * result + paddingDp;
    result = 31 * result + (padding != null ? padding.hashCode() : 0);
    result = 31 * result + (models != null ? models.hashCode() : 0);
    return result;
  }

  /**
   * Full bind with no previous model. With no padding bit set, paddingDp (default -1) is applied;
   * with no sizing bit set, numViewsToShowOnScreen (default 0) is applied.
   */
  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
  @Override
  public void bind(CarouselNoSnap object) {
    super.bind(object);
    // if/else-if order means only one padding setter runs; if bits 4 and 6 were both set,
    // paddingRes wins and padding is ignored.
    if (setFlags.get(4)) {
      object.setPaddingRes(paddingRes);
    } else  if (setFlags.get(5)) {
      object.setPaddingDp(paddingDp);
    } else  if (setFlags.get(6)) {
      object.setPadding(padding);
    } else {
      object.setPaddingDp(paddingDp);
    }
    object.setHasFixedSize(hasFixedSize);
    if (setFlags.get(2)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    } else  if (setFlags.get(3)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount);
    } else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    }
    // Models are set after padding and sizing, so the carousel already has its layout settings
    // when it receives the children.
    object.setModels(models);
    object.setItemDecoration(itemDecoration);
  }

  /**
   * Diffing bind: calls a setter only when the value differs from the previous model bound to this
   * view. When previousModel is another model type, it falls back to the full bind.
   */
  @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray", "EqualsReplaceableByObjectsCall"})
  @Override
  public void bind(CarouselNoSnap object, EpoxyModel previousModel) {
    if (!(previousModel instanceof CarouselNoSnapModel)) {
      bind(object);
      return;
    }
    CarouselNoSnapModel that = (CarouselNoSnapModel) previousModel;
    super.bind(object);
    if (setFlags.get(4)) {
      if (paddingRes != that.paddingRes) {
        object.setPaddingRes(paddingRes);
      }
    } else  if (setFlags.get(5)) {
      if (paddingDp != that.paddingDp) {
        object.setPaddingDp(paddingDp);
      }
    } else  if (setFlags.get(6)) {
      // Padding objects are reapplied when the previous model used a different padding source,
      // even if it held an equal padding value, because the view may still hold that other
      // source's padding.
      if ((that.setFlags.get(6) == false)
          || (padding != null ? !padding.equals(that.padding) : that.padding != null)) {
        object.setPadding(padding);
      }
    } else if (that.setFlags.get(4) || that.setFlags.get(5) || that.setFlags.get(6)) {
      object.setPaddingDp(paddingDp);
    }
    if (hasFixedSize != that.hasFixedSize) {
      object.setHasFixedSize(hasFixedSize);
    }
    if (setFlags.get(2)) {
      if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
        object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
      }
    } else  if (setFlags.get(3)) {
      if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
        object.setInitialPrefetchItemCount(initialPrefetchItemCount);
      }
    } else if (that.setFlags.get(2) || that.setFlags.get(3)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    }
    if ((models != null ? !models.equals(that.models) : that.models != null)) {
      object.setModels(models);
    }
    // Like equals, only a change between null and non-null decorations triggers setItemDecoration
    // here.
    if ((itemDecoration == null) != (that.itemDecoration == null)) {
      object.setItemDecoration(itemDecoration);
    }
  }

  /**
   * The unbound listener runs before the decoration is cleared, so it still sees the view as it
   * was bound.
   */
  @Override
  public void unbind(CarouselNoSnap object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setItemDecoration(null);
    // Detach the view from its controller and adapter
    object.clear();
  }

  /**
   * Takes the whole row in a grid; with 3 spans the carousel uses all 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Each id overload only narrows the return type to this class, so calls can be chained; the id
   * itself is computed by EpoxyModel.
   */
  @Override
  public CarouselNoSnapModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarouselNoSnapModel id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CarouselNoSnapModel id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CarouselNoSnapModel id(@Nullable CharSequence key1) {
    super.id(key1);
    return this;
  }

  @Override
  public CarouselNoSnapModel id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public CarouselNoSnapModel id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

    /**
     * Runs after bind: the bound listener, then a check that the model was not changed during
     * binding, then the decoration swap.
     */
    @Override
    public void handlePostBind(@NonNull CarouselNoSnap carouselNoSnap, int i) {
        OnModelBoundListener<CarouselNoSnapModel, CarouselNoSnap> onModelBoundListener = this.onModelBoundListener_epoxyGeneratedModel;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, carouselNoSnap, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Remove the decorations present before binding, then add the configured one
        int itemDecorationCount = carouselNoSnap.getItemDecorationCount();
        // Iterating from the last index down means each removal does not shift the decorations
        // still to be removed.
        for (int i3 = itemDecorationCount - 1; i3 >= 0; i3--) {
            carouselNoSnap.removeItemDecoration(carouselNoSnap.getItemDecorationAt(i3));
        }
        // The decoration re-added is the one the view holds, which bind has set from
        // itemDecoration, so exactly that one decoration remains afterwards.
        RecyclerView.ItemDecoration itemDecoration = carouselNoSnap.getItemDecoration();
        if (itemDecoration != null) {
            carouselNoSnap.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Fails if the model was mutated after being added to the controller and before binding.
     */
    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, @NonNull CarouselNoSnap carouselNoSnap, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CarouselNoSnapModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * The model's own listener sees the event before EpoxyModel's handling.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalHeightVisible, int totalWidthVisible, CarouselNoSnap object) {
    OnModelVisibilityChangedListener<CarouselNoSnapModel, CarouselNoSnap> listener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CarouselNoSnap object) {
    OnModelVisibilityStateChangedListener<CarouselNoSnapModel, CarouselNoSnap> listener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Clears setFlags as well, so a reset model has to have setModels called again before addTo
   * accepts it.
   */
  @Override
  public CarouselNoSnapModel reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setFlags.clear();
    itemDecoration = null;
    hasFixedSize = false;
    numViewsToShowOnScreen = 0;
    initialPrefetchItemCount = 0;
    paddingRes = 0;
    paddingDp = -1;
    padding = null;
    models = null;
    super.reset();
    return this;
  }

  /**
   * Asks Epoxy to save and restore this view's state, such as scroll position, when the view is
   * recycled and rebound.
   */
  @Override
  public boolean shouldSaveViewState() {
    return true;
  }

  /**
   * show, hide and spanSizeOverride only delegate and return this class for chaining.
   */
  @Override
  public CarouselNoSnapModel show() {
    super.show();
    return this;
  }

  @Override
  public CarouselNoSnapModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarouselNoSnapModel hide() {
    super.hide();
    return this;
  }

  @Override
  public CarouselNoSnapModel spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public String toString() {
    return "CarouselNoSnapModel_{"
        + "itemDecoration_ItemDecoration=" + itemDecoration
        + ", hasFixedSize_Boolean=" + hasFixedSize
        + ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen
        + ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount
        + ", paddingRes_Int=" + paddingRes
        + ", paddingDp_Int=" + paddingDp
        + ", padding_Padding=" + padding
        + ", models_List=" + models
        + "}"
        + super.toString();
  }
}
