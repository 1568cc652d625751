/*
 * Turns the next JSON value of an android.util.JsonReader into plain Java objects by recursive
 * descent. readValue peeks the token, builds a map or list for containers by calling itself for
 * each member, and returns strings, doubles, booleans or null for scalars. read wraps it and
 * rethrows an IOException as an unchecked RuntimeException.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads one JSON value: objects as maps, arrays as lists, numbers as doubles. */
public final class JsonReaders {
    private JsonReaders() {
    }

    public interface Reader {
        Object read(JsonReader reader);
    }

    public static Object read(JsonReader reader) {
        try {
            return readValue(reader);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                // LinkedHashMap keeps keys in document order; a repeated key keeps the last value.
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case STRING:
                return reader.nextString();
            case NUMBER:
                // Every number becomes a Double, so 3 reads as 3.0.
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            default:
                reader.nextNull();
                return null;
        }
    }
}
