package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered object and value encoders and a fallback encoder, for writing wire data.
 */
public final class DataEncoder {
    public final Map<Class<?>, ObjectEncoder<?>> encoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    /**
     * The maps are kept by reference; Builder.build passes fresh copies, so later registrations on
     * the builder don't reach this encoder.
     */
    public DataEncoder(
            Map<Class<?>, ObjectEncoder<?>> encoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder
    ) {
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Encodes the object into a protocol buffer
     *
     * @param message Object
     * @param output  Output stream consumed
     * @throws IOException On I/O error
     */
    public final void encode(Object message, OutputStream output) throws IOException {
        com.google.firebase.encoders.proto.ProtobufWriter encoder =
                new com.google.firebase.encoders.proto.ProtobufWriter(output, encoders, valueEncoders, fallbackEncoder);
        // A null message is skipped, and nothing is encoded for it.
        if (message != null) {
            // Lookup is by exact runtime class, so a subclass of a registered type is not matched
            // and raises EncodingException.
            ObjectEncoder objectEncoder = encoders.get(message.getClass());
            if (objectEncoder == null) {
                throw new EncodingException(android.support.v4.media.StringConcat.g("No encoder for ")
                        .append(message.getClass()).toString());
            }
            objectEncoder.encode(message, encoder);
        }
    }

    /**
     * Builder builds and returns configured DataEncoders.
     */
    public static final class Builder implements EncoderConfig {
        public final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        public final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
        /**
         * Passed to the writer as the fallback; by default it throws for any unregistered type.
         */
        public UnknownTypeEncoder fallbackEncoder = UnknownTypeEncoder.INSTANCE;

        /**
         * Register an encoder to the builder.
         *
         * @param clazz   Class of object being registered
         * @param encoder Encoder
         * @return Builder
         */
        @Override
        public final EncoderConfig registerEncoder(
                Class clazz,
                ObjectEncoder encoder) {
            // A later registration for the same class replaces the earlier one. Any value encoder
            // for that class is dropped, so a class has at most one of the two.
            objectEncoders.put(clazz, encoder);
            valueEncoders.remove(clazz);
            return this;
        }

        /**
         * The mirror of the object registration that EncoderConfig also asks for: the value
         * encoder replaces any object encoder of the class.
         */
        @Override
        public final EncoderConfig registerEncoder(
                Class clazz,
                ValueEncoder encoder) {
            valueEncoders.put(clazz, encoder);
            objectEncoders.remove(clazz);
            return this;
        }

        /**
         * Copies both maps, so the built encoder is unaffected by later changes to this builder.
         */
        public final DataEncoder build() {
            return new DataEncoder(
                    new HashMap<Class<?>, ObjectEncoder<?>>(objectEncoders),
                    new HashMap<Class<?>, ValueEncoder<?>>(valueEncoders),
                    fallbackEncoder);
        }
    }
}
