/*
 * Epoxy model subclass of NotificationItem that carries a message, a link listener, two callbacks,
 * and selected and edit-mode flags. Every field setter calls onMutation before writing and returns
 * the model for chaining. equals and hashCode cover those fields, so Epoxy's diffing rebinds a row
 * only when its state changes. The pre-bind and post-bind hooks check that the model was not
 * changed after being added to a controller, and reset clears every field back to null or false.
 */
package app.framework.common.ui.message;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import group.deny.app.util.RichTextParser;

import app.book.model.NewMessage;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class NotificationItem_ extends NotificationItem
    implements GeneratedModel<Object>, NotificationItemBuilder {
  @Override
  public final int getDefaultLayout() {
    return R.layout.notification_list_item;
  }

  public final NotificationItemBuilder setMessage(NewMessage message) {
    // onMutation runs before the write so that Epoxy's validation can report changes made after
    // the model was added to a controller.
    onMutation();
    this.message = message;
    return this;
  }

  public final NotificationItemBuilder setListener(RichTextParser.LinkClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  /**
   * This callback is stored in singleItemDeleteListener.
   */
  public final NotificationItemBuilder setOnItemClick(Function1<Integer, Unit> listener) {
    onMutation();
    this.singleItemDeleteListener = listener;
    return this;
  }

  public final NotificationItemBuilder setSelected(boolean selected) {
    onMutation();
    isSelected = selected;
    return this;
  }

  /**
   * Edit mode is stored in showShadowMask.
   */
  public final NotificationItemBuilder setEditMode(boolean editMode) {
    onMutation();
    showShadowMask = editMode;
    return this;
  }

  public final NotificationItemBuilder setOnSelectionChanged(
      Function2<Integer, Boolean, Unit> selectionListener) {
    onMutation();
    this.selectionListener = selectionListener;
    return this;
  }

  public final NotificationItemBuilder setIdText(CharSequence sequence) {
    // Goes through the base id(CharSequence) rather than a field, so onMutation is not called
    // here.
    super.id(sequence);
    return this;
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The base add runs first, and then addWithDebugValidation records the model with the
    // controller for the later state checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NotificationItem_)) return false;
    if (!super.equals(o)) return false;
    NotificationItem_ that = (NotificationItem_) o;
    // Listeners are compared with equals, so models holding distinct callback instances count as
    // different unless those instances define equality.
    if (message != null ? !message.equals(that.message) : that.message != null) return false;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) return false;
    if (singleItemDeleteListener != null ? !singleItemDeleteListener.equals(that.singleItemDeleteListener) : that.singleItemDeleteListener != null) return false;
    if (selectionListener != null ? !selectionListener.equals(that.selectionListener) : that.selectionListener != null) return false;
    if (isSelected != that.isSelected) return false;
    if (showShadowMask != that.showShadowMask) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // four constant zero terms ahead of the fields
    result = 31 * (31 * (31 * (31 * result)));
    // Null fields add 0 and each flag adds 1 when true, matching the null-safe checks in equals.
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (singleItemDeleteListener != null ? singleItemDeleteListener.hashCode() : 0);
    result = 31 * result + (selectionListener != null ? selectionListener.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (showShadowMask ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The two function callbacks are left out of the text.
    return "NotificationItem_{" +
        "message=" + message +
        ", listener=" + listener +
        ", selected=" + isSelected +
        ", editMode=" + showShadowMask +
        "}" + super.toString();
  }

  @Override
  public final void handlePostBind(Object holder, int position) {
    // Runs after binding; a field change during bind makes this check fail with the given message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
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
  public final EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public final EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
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
  public final void unbind(ViewBindingHolder object) {
    super.unbind(object);
  }

  @Override
  public final EpoxyModel reset() {
    // Every field this class sets is cleared to null or false before the base reset runs.
    message = null;
    listener = null;
    singleItemDeleteListener = null;
    selectionListener = null;
    isSelected = false;
    showShadowMask = false;
    super.reset();
    return this;
  }
}
