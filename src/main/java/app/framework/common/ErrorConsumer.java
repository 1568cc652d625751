/*
 * An RxJava error consumer with two shared instances: kind 0 drops the error, and any other kind
 * prints its stack trace.
 */
package app.framework.common;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
  public static final ErrorConsumer IGNORE_ERRORS;
  public static final ErrorConsumer PRINT_ERRORS;
  public final int kind;
  @Override
  public final void accept(Object object) {
    switch(kind) {
      case 0:
        // errors are ignored
        return;
      default:
        ((Throwable) object).printStackTrace();
        return;
    }
  }

  static {
    IGNORE_ERRORS = new ErrorConsumer(0);
    PRINT_ERRORS = new ErrorConsumer(1);
  }

  public ErrorConsumer(int kind) {
    super();
    this.kind = kind;
  }
}
