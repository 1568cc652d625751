package encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/**
 * Encodes a map entry as its key and value fields.
 */
public final class MapEntryEncoder implements ObjectEncoder {
    /**
     * Stateless, so one shared instance serves every entry.
     */
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    /**
     * The key is added before the value, each under its own ProtobufWriter descriptor; keep getKey paired
     * with g and getValue with h.
     */
    @Override
    public final void encode(Object value, Object ctx) throws IOException {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        context.add(com.google.firebase.encoders.proto.ProtobufWriter.g, entry.getKey());
        context.add(com.google.firebase.encoders.proto.ProtobufWriter.h, entry.getValue());
    }
}
