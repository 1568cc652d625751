package kotlin.jvm.internal;

import com.elritix.common.exception.ResolvedErrorException;
import com.elritix.common.transform.ExceptionTransform;

/**
 * Steps that the screens and repositories share.
 */
public final class q_2 {

    private q_2() {
    }

    /**
     * The error as the app's resolved error, with its code and description.
     */
    public static ResolvedErrorException w(Throwable error) {
        return ExceptionTransform.INSTANCE.resolveError(error);
    }
}
