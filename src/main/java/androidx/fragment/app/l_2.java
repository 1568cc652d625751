package androidx.fragment.app;

import com.squareup.moshi.JsonReader;

import java.io.IOException;

/**
 * Small helpers shared by the generated code: the opening of a Moshi adapter's fromJson and the
 * message Room gives when a table does not match its entity.
 */
public final class l_2 {

    /**
     * Checks that the reader named {@code name} is there, opens its object and hands back
     * {@code initial}, the first property's starting value.
     */
    public static Integer b(JsonReader reader, String name, int initial) throws IOException {
        if (reader == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        reader.beginObject();
        return initial;
    }

    /**
     * Joins the four parts into one message, e.g. "table(Entity).\n Expected:\n", the expected
     * table, "\n Found:\n" and the found one.
     */
    public static String e(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }
}
