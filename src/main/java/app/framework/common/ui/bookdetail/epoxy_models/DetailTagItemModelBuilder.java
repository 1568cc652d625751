/*
 * Declares chainable setters for a tag model's text, its String callback and its id.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DetailTagItemModelBuilder {
  DetailTagItemModelBuilder tag(String tag);

  DetailTagItemModelBuilder listener(Function1<? super String, Unit> listener);

  DetailTagItemModelBuilder setIdSequence(CharSequence p1);
}
