/*
 * Describes the title row of the payment-channel dialog list as an Epoxy model whose only own
 * state is the currentMode flag. onlyOneChannel writes that flag through onMutation, and equals,
 * hashCode and toString include it next to the superclass state. withDefaultId gives the row a
 * fixed id, so each rebuild matches it to the previous title when Epoxy diffs. The bind hooks
 * check that the flag and the superclass state have not changed since the model was added.
 */
package app.framework.common.ui.payment.epoxy_models;

import androidx.recyclerview.widget.c0_2;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.storyteller.app.R;

/**
 * Returns PaymentItemMarker from its own setters so that chained calls stay on that builder type.
 */
public class PaymentChannelTitleDialogItem_ extends PaymentChannelTitleDialogItem implements GeneratedModel<ViewBindingHolder>, PaymentItemMarker {
  public PaymentChannelTitleDialogItem_() {
    super();
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // Adds through the superclass first, then registers the debug validation.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public final PaymentItemMarker onlyOneChannel(boolean onlyOneChannel) {
    onMutation();
    // The onlyOneChannel argument is stored in currentMode, the only field that equals and
    // hashCode add here.
    currentMode = onlyOneChannel;
    return this;
  }

  @Override
  public final void handlePostBind(final ViewBindingHolder object, final int position) {
    // Fires when currentMode or inherited state is changed from inside bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, final ViewBindingHolder holder, final int position) {
    // Fires when the state changed between addTo and the start of binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(long id) {
    // Each id, layout, show, hide and span override forwards to the superclass and returns this.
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
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key,
      CharSequence... otherKeys) {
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
  public final EpoxyModel<ViewBindingHolder> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public final int getDefaultLayout() {
    // The layout differs from the non-dialog title row, which otherwise behaves the same.
    return R.layout.payment_item_channel_dialog_title;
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
    // Clears the flag before super.reset, so a reused model starts with currentMode false.
    currentMode = false;
    super.reset();
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  public final PaymentItemMarker withDefaultId() {
    // The fixed string id means a second title row built with this method gets the same id as the
    // first.
    super.id("paymentChannelTitleDialogItem");
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PaymentChannelTitleDialogItem_)) return false;
    if (!super.equals(o)) return false;
    PaymentChannelTitleDialogItem_ that = (PaymentChannelTitleDialogItem_) o;
    // Two titles with equal superclass state differ only when one has a single channel and the
    // other does not.
    if (currentMode != that.currentMode) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // combine the super hash with four empty slots
    int result = c0_2.c(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // The flag adds 1 when true and 0 when false, so the two states always hash apart for a given
    // starting value.
    result = result + (currentMode ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // currentMode is printed under the label onlyOneChannel.
    return (android.support.v4.media.StringConcat.g("PaymentChannelTitleDialogItem_{")
      .append("onlyOneChannel")
      .append("=")
      .append(currentMode)
      .append("}"))
      .append(super.toString())
    .toString();
  }
}
