/*
 * RxJava consumers that share two instances picked by a type code: type 0 takes a Message and does
 * nothing with it, and any other type prints the stack trace of the Throwable it receives.
 */
package app.framework.common.ui.library;

import app.book.model.Message;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static final ErrorConsumer IGNORE_ERRORS;
    public static final ErrorConsumer LOG_ERRORS;
    public final int type;

    static {
        IGNORE_ERRORS = new ErrorConsumer(0);
        LOG_ERRORS = new ErrorConsumer(1);
    }

    public ErrorConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0:
                // The cast still runs, so type 0 throws ClassCastException when it gets anything
                // other than a Message.
                Message message = (Message) obj;
                return;
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }
}
