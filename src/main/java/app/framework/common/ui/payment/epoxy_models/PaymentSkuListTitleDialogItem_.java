/*
 * Adds chained setters for a showTopUpFirst flag and an upPercent value to
 * PaymentSkuListTitleDialogItem, whose rows inflate the payment_item_sku_list_dialog_title layout
 * into a ViewBindingHolder. Each setter calls onMutation before writing, and equals and hashCode
 * cover both values, so a change in either makes Epoxy rebind the row. Binding itself is left to
 * the parent class; the pre-bind and post-bind hooks only check that the model did not change
 * after being added, and reset puts the values back to false and 0.
 */
package app.framework.common.ui.payment.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel;
import com.storyteller.app.R;

public class PaymentSkuListTitleDialogItem_ extends PaymentSkuListTitleDialogItem
    implements GeneratedModel<ViewBindingHolder>, PaymentSkuMarker {

  /**
   * The argument named first is stored in showTopUpFirst; toString prints it under the label
   * first.
   */
  public PaymentSkuMarker setFirst(boolean first) {
    onMutation();
    this.showTopUpFirst = first;
    return this;
  }

  /**
   * Any int is accepted; no range is checked here.
   */
  public PaymentSkuMarker setUpPercent(int upPercent) {
    onMutation();
    this.upPercent = upPercent;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records state for the bind-time checks; no field is required, so nothing is verified
    // afterwards.
    addWithDebugValidation(controller);
  }


  @Override
  public int getDefaultLayout() {
    return R.layout.payment_item_sku_list_dialog_title;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  /**
   * Every instance set up this way shares the same fixed string id.
   */
  public PaymentSkuMarker setDefaultId() {
    super.id("paymentSkuListTitleDialogItem");
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    // Only checks that the model was not changed while binding; no work on the holder happens
    // here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentSkuListTitleDialogItem_)) return false;
    if (!super.equals(o)) return false;
    PaymentSkuListTitleDialogItem_ that = (PaymentSkuListTitleDialogItem_) o;
    // Both values must match, on top of the base comparison, for two rows to count as the same.
    if (upPercent != that.upPercent) return false;
    if (showTopUpFirst != that.showTopUpFirst) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // Worked example: from a base hash h the result is h·31⁶ + upPercent·31 + flag, so upPercent
    // 10 with the flag set adds 311; int overflow wraps.
    result = 31 * result + upPercent;
    result = 31 * result + (showTopUpFirst ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows both values ahead of the base description.
    return "PaymentSkuListTitleDialogItem_{"
        + "upPercent=" + upPercent
        + ", first=" + showTopUpFirst
        + "}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, ViewBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public EpoxyModel<ViewBindingHolder> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> layout(int layoutRes) {
    // Unlike the models that build their views in code, this one accepts a layout resource and
    // passes it on.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EpoxyModel<ViewBindingHolder> reset() {
    // Restores the Java defaults before the base reset, so a reused model starts at 0 and false.
    this.upPercent = 0;
    this.showTopUpFirst = false;
    super.reset();
    return this;
  }
}
