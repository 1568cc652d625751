package serializer;

/** Holder of the writer role: something that writes itself to a {@link JsonWriter}. */
public final class Serializer {
    private Serializer() {
    }

    public interface Writer {
        void write(JsonWriter jsonWriter);
    }
}
