/*
 * Describes one full-width PaymentBanner row in an Epoxy list. Callers set a required act value
 * and two optional callbacks through chained setters, then addTo hands the model to a controller
 * and fails if act was never set. Binding copies act and the callbacks onto the view, each bind
 * ends with the banner loading itself, and unbind takes the callbacks off again. Visibility events
 * from the list are passed to the view before the base handling runs.
 */
package app.framework.common.ui.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel;

import app.book.model.ActOperation;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentBannerModel_ extends EpoxyModel<PaymentBanner>
    implements GeneratedModel<PaymentBanner>, PaymentBannerModelBuilder {

  // bit 0 marks that the required act value was set
  public final BitSet assignedFields = new BitSet(3);

  /**
   * Written to the view's act field on bind, and compared with equals both for diffing and for
   * partial rebinding.
   */
  public ActOperation act;
  /**
   * Passed to the view with setListener on bind and removed on unbind; equals and hashCode look
   * only at whether it is null, not at which function it is.
   */
  public Function0<Unit> listener = null;
  /**
   * Handled the same way as listener, through the view's setVisibleChangeListener.
   */
  public Function1<? super Boolean, Unit> visibleChangeListener = null;

  /**
   * Every banner built this way gets the same fixed string id.
   */
  public PaymentBannerModelBuilder setDefaultId() {
    super.id("paymentBanner");
    return this;
  }

  /**
   * Registers a callback that Epoxy asks for the span count in place of getSpanSize.
   */
  public PaymentBannerModelBuilder setSpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  /**
   * Null is refused before anything changes; onMutation runs before the write so Epoxy can reject
   * a change to a model that is already added.
   */
  public PaymentBannerModelBuilder setAct(ActOperation act) {
    if (act == null) {
      throw new IllegalArgumentException("act cannot be null");
    }
    assignedFields.set(0);
    onMutation();
    this.act = act;
    return this;
  }

  public PaymentBannerModelBuilder setListener(Function0<Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public PaymentBannerModelBuilder setVisibleChangeListener(Function1<? super Boolean, Unit> visibleChangeListener) {
    onMutation();
    this.visibleChangeListener = visibleChangeListener;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state so the pre-bind and post-bind checks can tell whether it changed
    // after being added.
    addWithDebugValidation(controller);

    // The check runs after the model has been handed over, so a missing act surfaces here as an
    // IllegalStateException.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for act");
    }
  }

  @Override
  public void bind(PaymentBanner view) {
    super.bind(view);
    view.act = act;
    view.setVisibleChangeListener(visibleChangeListener);
    view.setListener(listener);
  }

  @Override
  public void bind(PaymentBanner view, EpoxyModel<?> previousModel) {
    // A previous model of another type gives nothing to compare, so every value is bound as in the
    // single-argument bind.
    if (!(previousModel instanceof PaymentBannerModel_)) {
       super.bind(view);
       view.act = act;
      view.setVisibleChangeListener(visibleChangeListener);
      view.setListener(listener);
       return;
    }
    PaymentBannerModel_ that = (PaymentBannerModel_) previousModel;
    super.bind(view);

    // Null-safe comparison: two null acts, or two equal ones, skip the write; null against
    // non-null writes.
    if ((act != null ? !act.equals(that.act) : that.act != null)) {
      view.act = act;
    }
    // Only a switch between null and non-null calls the setter, matching how equals treats
    // listeners.
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      view.setVisibleChangeListener(visibleChangeListener);
    }
    if ((listener == null) != (that.listener == null)) {
      view.setListener(listener);
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    // The view is created in code from the parent's context; MATCH_PARENT width with WRAP_CONTENT
    // height makes it span the row and size to its content.
    PaymentBanner view = new PaymentBanner(parent.getContext());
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
    // Takes the whole row: with 3 total spans it returns 3, so nothing sits beside the banner
    // unless a span callback says otherwise.
    return totalSpanCount;
  }

  @Override
  public void unbind(PaymentBanner view) {
    super.unbind(view);
     // Clearing both callbacks keeps a recycled view from calling into this model's functions.
     view.setListener(null);
     view.setVisibleChangeListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentBannerModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentBannerModel_ that = (PaymentBannerModel_) o;
    // act counts by value, the two listeners only by presence.
    if ((act != null ? !act.equals(that.act) : that.act != null)) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The four zero terms only multiply the base hash by 31 each; act's hash and two presence bits
    // are what set models apart, in line with equals.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + (act != null ? act.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    result = 31 * result + (visibleChangeListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only act is printed; the callbacks are left out.
    return "PaymentBannerModel_{"
        + "act_ActOperation=" + act
        + "}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentBanner view) {
    // The view handles the new state first, then the base model does.
    view.handleEventType(visibilityState);
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentBanner view) {
    // Runs refresh on every change in the visible area reported by the list.
    view.refresh();
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }


  @Override
  public int getDefaultLayout() {
    // There is no layout resource, because buildView creates the view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(PaymentBanner view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Called after every bind, once the state check has passed.
    view.loadBanner();
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentBanner view, int position) {
    // Fails if the model changed between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EpoxyModel<PaymentBanner> reset() {
    // Clearing the set first means act is required again; the fields then return to their defaults
    // before the base reset.
    assignedFields.clear();
    this.act = null;
     this.listener = null;
     this.visibleChangeListener = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> layout(int layoutRes) {
    // Refused for the same reason as getDefaultLayout.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<PaymentBanner> show() {
    // The show and hide overrides only delegate and return this model.
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }
}
