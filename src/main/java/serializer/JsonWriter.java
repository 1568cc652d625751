package serializer;

/** The target a {@link Serializer.Writer} writes to; the one writer there is writes nothing. */
public final class JsonWriter {
}
