/*
 * RxJava Consumer whose action depends on its type. Type 0, as in BOOLEAN_CONSUMER, casts each
 * value to Boolean and does nothing more; any other type, as in ERROR_CONSUMER, prints the
 * received Throwable's stack trace.
 */
package app.framework.common.ui.rewards;

import io.reactivex.functions.Consumer;

public final class ErrorLoggingConsumer implements Consumer {
    public final int type;

    public static final ErrorLoggingConsumer BOOLEAN_CONSUMER = new ErrorLoggingConsumer(0);

    public static final ErrorLoggingConsumer ERROR_CONSUMER = new ErrorLoggingConsumer(1);

    public ErrorLoggingConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                {
                    Boolean value = (Boolean) obj;
                    int i = RewardsFragment.CLASS_INIT;
                    return;
                }
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }
}
