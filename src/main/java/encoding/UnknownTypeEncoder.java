/*
 * A fallback ObjectEncoder that rejects every value by throwing EncodingException with the value's
 * class name; DataEncoder.Builder starts with its shared INSTANCE as the fallback.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * UnknownTypeEncoder throws an encoder exception for unsupported / unknown types.
 */
public final class UnknownTypeEncoder implements ObjectEncoder {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void encode(Object value, Object ctx) {
        // Because getClass is called on the value, a null value throws NullPointerException
        // instead of EncodingException.
        throw new EncodingException(android.support.v4.media.StringConcat.g("Couldn't find encoder for type ")
                .append(value.getClass().getCanonicalName()).toString());
    }
}
