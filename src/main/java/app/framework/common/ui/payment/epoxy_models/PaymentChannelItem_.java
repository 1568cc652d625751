/*
 * Describes one payment-channel row in a non-dialog list as an Epoxy model, with the same five
 * fields as the dialog row but a different layout. Its builder methods come from
 * PaymentTextModelBuilder, so setOnTextChangedListener stores the click callback and setStyle
 * stores the channel. setEnabled stores the selected flag, setVisible stores the indicator flag,
 * and setText sets the model id. Every field write goes through onMutation, and the bind hooks
 * check that the state matches what was recorded at add time. No setter writes mode here, so it
 * stays 0 unless a superclass sets it.
 */
package app.framework.common.ui.payment.epoxy_models;

import androidx.recyclerview.widget.c0_2;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

import kotlin.Unit;

import app.book.model.PaymentChannel;

/**
 * Fields are inherited from PaymentChannelItem, so equals, hashCode and reset must list the same
 * fields the superclass declares.
 */
public class PaymentChannelItem_ extends PaymentChannelItem implements GeneratedModel<ViewBindingHolder>, PaymentTextModelBuilder {
  public PaymentChannelItem_() {
    super();
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The debug validation is registered only after the superclass has placed the model in the
    // controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final PaymentTextModelBuilder setOnTextChangedListener(
      Function1<? super String, Unit> onChannelClick) {
    onMutation();
    // The callback receives a String, and it is stored as onChannelClick.
    this.onChannelClick = onChannelClick;
    return this;
  }

  @Override
  public final PaymentTextModelBuilder setStyle(PaymentChannel paymentChannel) {
    onMutation();
    // The channel object is stored as-is, and equals compares it with its own equals.
    this.paymentChannel = paymentChannel;
    return this;
  }

  @Override
  public final PaymentTextModelBuilder setEnabled(boolean selected) {
    onMutation();
    // The boolean parameter named selected is written to selected.
    this.selected = selected;
    return this;
  }

  @Override
  public final PaymentTextModelBuilder setVisible(boolean onlyOneChannel) {
    onMutation();
    // The onlyOneChannel argument goes to keepIndicatorVisible.
    this.keepIndicatorVisible = onlyOneChannel;
    return this;
  }

  @Override
  public final void handlePostBind(final ViewBindingHolder object, final int position) {
    // Reports a setter called during bind, because the state no longer matches the snapshot taken
    // when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final ViewBindingHolder holder, final int position) {
    // Catches changes made after addTo but before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(long id) {
    // Each id and layout override forwards to the superclass and returns this for chaining.
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final PaymentTextModelBuilder setText(CharSequence text) {
    // The text becomes the model id and is not stored in any field, so two rows with the same text
    // share an id.
    super.id(text);
    return this;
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
  public final EpoxyModel<ViewBindingHolder> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    return R.layout.payment_item_channel;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> reset() {
    // Fields are cleared before super.reset, so the superclass reset runs on a model whose
    // subclass state is already at its defaults.
    onChannelClick = null;
    paymentChannel = null;
    mode = 0;
    selected = false;
    keepIndicatorVisible = false;
    super.reset();
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PaymentChannelItem_)) return false;
    if (!super.equals(o)) return false;
    PaymentChannelItem_ that = (PaymentChannelItem_) o;
    // A new lambda instance for the callback makes two rows unequal even when every other field
    // matches.
    if (onChannelClick != null ? !onChannelClick.equals(that.onChannelClick) : that.onChannelClick != null) {
      return false;
    }
    if (paymentChannel != null ? !paymentChannel.equals(that.paymentChannel) : that.paymentChannel != null) {
      return false;
    }
    if (mode != that.mode) {
      return false;
    }
    if (selected != that.selected) {
      return false;
    }
    if (keepIndicatorVisible != that.keepIndicatorVisible) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // combine the super hash with four empty slots
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Adds the nullable objects as 0 when null and the flags as 1 or 0, so a change to any field
    // compared in equals also changes the hash.
    result = result + (onChannelClick != null ? onChannelClick.hashCode() : 0);
    result = 31 * result + (paymentChannel != null ? paymentChannel.hashCode() : 0);
    result = 31 * result + mode;
    result = 31 * result + (selected ? 1 : 0);
    result = 31 * result + (keepIndicatorVisible ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The printed labels differ from the field names: mode appears as orderType and
    // keepIndicatorVisible as onlyOneChannel, and the callback is omitted.
    return (android.support.v4.media.StringConcat.g("PaymentChannelItem_{")
      .append("paymentChannel")
      .append("=")
      .append(paymentChannel)
      .append(", ")
      .append("orderType")
      .append("=")
      .append(mode)
      .append(", ")
      .append("selected")
      .append("=")
      .append(selected)
      .append(", ")
      .append("onlyOneChannel")
      .append("=")
      .append(keepIndicatorVisible)
      .append("}"))
      .append(super.toString())
    .toString();
  }
}
