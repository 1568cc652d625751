/*
 * Describes one full-width PaymentFooter row in an Epoxy list. It carries no data of its own: both
 * bind paths run only the base bind, and after each bind the footer's bindTexts fills in its text.
 * The view is built in code, so layout resources are refused, and diffing rests only on what the
 * base model compares.
 */
package app.framework.common.ui.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel;

public final class PaymentFooterModel_ extends EpoxyModel<PaymentFooter>
    implements GeneratedModel<PaymentFooter>, PaymentFooterModelBuilder {

  /**
   * Every footer built this way gets the fixed id "paymentFooter".
   */
  public PaymentFooterModelBuilder setDefaultId() {
    super.id("paymentFooter");
    return this;
  }

  /**
   * The callback is asked for the span count instead of getSpanSize.
   */
  public PaymentFooterModelBuilder setSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records state for the bind-time checks; there is no required field to verify afterwards.
    addWithDebugValidation(controller);

  }

  @Override
  public void bind(PaymentFooter view) {
    super.bind(view);
  }

  @Override
  public void bind(PaymentFooter view, EpoxyModel<?> previousModel) {
    // With no fields to diff, both branches end in the same base bind.
    if (!(previousModel instanceof PaymentFooterModel_)) {
       super.bind(view);
       return;
    }
    PaymentFooterModel_ that = (PaymentFooterModel_) previousModel;
    super.bind(view);

  }

  @Override
  public View buildView(ViewGroup parent) {
    // Created in code from the parent's context, full width and as tall as its content.
    PaymentFooter view = new PaymentFooter(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the whole row: with 2 total spans it returns 2.
    return totalSpanCount;
  }

  @Override
  public void unbind(PaymentFooter view) {
    super.unbind(view);

  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentFooterModel_)) return false;
    // Once the base comparison passes, any two footers are equal, since there are no own fields.
    if (!super.equals(o)) return false;
    PaymentFooterModel_ that = (PaymentFooterModel_) o;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Only the base hash varies: a base value h ends as h multiplied by 31 four times, wrapping on
    // int overflow.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }

  @Override
  public String toString() {
    // Prints no own fields, only the base description.
    return "PaymentFooterModel_{"
        + "}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentFooter view) {
                          // Visibility callbacks are passed straight to the base model.
                          super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentFooter view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }


  @Override
  public int getDefaultLayout() {
    // There is no layout resource, because buildView creates the view.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(PaymentFooter view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // The footer fills in its text after every bind, once the state check has passed.
    view.bindTexts();
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentFooter view, int position) {
    // Fails if the model changed between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EpoxyModel<PaymentFooter> reset() {
    // Nothing of its own to clear, so only the base reset runs.
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> layout(int layoutRes) {
    // Refused because the view is built in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<PaymentFooter> show() {
    // show and hide only delegate and return this model.
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }
}
