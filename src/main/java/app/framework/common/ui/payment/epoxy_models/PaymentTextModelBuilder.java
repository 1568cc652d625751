/*
 * Declares chained setters for a text model's text, text-change callback, enabled flag,
 * PaymentChannel style and visibility.
 */
package app.framework.common.ui.payment.epoxy_models;

import app.book.model.PaymentChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PaymentTextModelBuilder {
  PaymentTextModelBuilder setText(CharSequence text);

  /**
   * The callback receives the text as a String.
   */
  PaymentTextModelBuilder setOnTextChangedListener(Function1<? super String, Unit> listener);

  PaymentTextModelBuilder setEnabled(boolean enabled);

  PaymentTextModelBuilder setStyle(PaymentChannel style);

  PaymentTextModelBuilder setVisible(boolean visible);

}
