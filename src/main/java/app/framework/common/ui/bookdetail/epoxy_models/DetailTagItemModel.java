/*
 * Epoxy model that builds a DetailTagItem view in code and shows one tag string, with an optional
 * callback that takes a String. tag(...) must be non-null, and addTo throws if it was never set. A
 * full bind sets the listener and then passes the tag to bindTag; the diffing bind repeats only
 * what changed, and handlePostBind then calls bindClickListener on the view. unbind removes the
 * listener.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DetailTagItemModel extends EpoxyModel<DetailTagItem> implements GeneratedModel<Object>, DetailTagItemModelBuilder {

  /**
   * Only bit 0 is used; it marks tag as assigned and is cleared by reset.
   */
  public final BitSet assignedFlags = new BitSet(2);
  public String tag;
  /**
   * Optional; compared only by nullness in equals, hashCode and the diffing bind.
   */
  public Function1<? super String, Unit> listener = null;

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The tag check runs after the model has already been handed to the controller.
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for tag");
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailTagItem v = new DetailTagItem(parent.getContext());
    // The tag view wraps its content in both width and height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(DetailTagItem object) {
    super.bind(object);
    // The listener is set before bindTag, so it is already in place when the tag is bound.
    object.setListener(listener);
    object.bindTag(tag);
  }

  @Override
  public void bind(DetailTagItem object, EpoxyModel previousModel) {
    // A previous model of another class cannot be compared, so the full bind is used.
    if (!(previousModel instanceof DetailTagItemModel)) {
      bind(object);
      return;
    }
    DetailTagItemModel that = (DetailTagItemModel) previousModel;
    super.bind(object);
    if ((listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
    // bindTag runs only when the text differs: going from "a" to "b" rebinds, while "a" to "a"
    // does not.
    if ((tag != null ? !tag.equals(that.tag) : that.tag != null)) {
      object.bindTag(tag);
    }
  }

  @Override
  public void unbind(DetailTagItem object) {
    super.unbind(object);
    // Only the listener is dropped; the tag stays on the view.
    object.setListener(null);
  }
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public DetailTagItemModelBuilder tag(String tag) {
    // Null is rejected, so this setter cannot leave a null tag.
    if (tag == null) {
      throw new IllegalArgumentException("tag cannot be null");
    }
    assignedFlags.set(0);
    onMutation();
    this.tag = tag;
    return this;
  }

  @Override
  public DetailTagItemModelBuilder listener(Function1<? super String, Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  @Override
  public EpoxyModel reset() {
    assignedFlags.clear();
    tag = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailTagItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailTagItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object p1, int p2) {
    DetailTagItem tmpObject;
    tmpObject = (DetailTagItem) p1 ;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", p2);
  }

  @Override
  public void handlePostBind(Object p1, int p2) {
    DetailTagItem tmpObject;
    tmpObject = (DetailTagItem) p1 ;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", p2);
    // bindClickListener runs after validation and after the bind methods have set the listener and
    // tag.
    tmpObject. bindClickListener()
    ;
  }

  @Override
  public int getSpanSize(int p1, int p2, int p3) {
    // p1 is the total span count, so each tag takes a whole row: in a 4-span grid this returns 4.
    return p1
      ;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public EpoxyModel id(long p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(long p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1, CharSequence... p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel id(Number... p1) {
    super.id(p1);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence p1, long p2) {
    super.id(p1, p2);
    return this;
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel show(boolean p1) {
    super.show(p1);
    return this;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel layout(int p1) {
    // Layouts cannot be set because the view is built in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailTagItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DetailTagItemModel that = (DetailTagItemModel) o;
    // Two models match only with equal base state, equal tag text, and listeners that are both
    // null or both non-null.
    if ((tag != null ? !tag.equals(that.tag) : that.tag != null)) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (tag != null ?  tag.hashCode() : 0);
    // A non-null listener adds 1: for a running hash of 2, 31*2+1 = 63.
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public String toString() {
    return "DetailTagItemModel_{"
        + "tag_String=" + tag
        + "}"
        + super.toString();
  }

  @Override
  public DetailTagItemModelBuilder setIdSequence(CharSequence p1) {
    super.id(p1);
    return this;
  }
}
