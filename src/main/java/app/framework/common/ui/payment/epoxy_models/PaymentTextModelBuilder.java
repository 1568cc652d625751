package app.framework.common.ui.payment.epoxy_models;

import app.book.model.PaymentChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each setter returns the builder, so several settings chain in one expression.
 */
public interface PaymentTextModelBuilder {
  PaymentTextModelBuilder text(CharSequence text);

  PaymentTextModelBuilder onTextChangedListener(Function1<? super String, Unit> listener);

  PaymentTextModelBuilder enabled(boolean enabled);

  PaymentTextModelBuilder style(PaymentChannel style);

  PaymentTextModelBuilder visible(boolean visible);

}
