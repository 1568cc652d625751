/*
 * Small static helpers for building Glide request options with a placeholder, writing a value and
 * then a name through a Moshi writer, two integer hash steps, and a batch of Kotlin null checks.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class EpoxyModelUtils {

    /**
     * Passes the int straight to placeholder, which Glide reads as a drawable resource id.
     */
    public static BaseRequestOptions<?> createRequestOptions(final int corner) {
        return new RequestOptions().placeholder(corner);
    }

    /**
     * Writes the value through the adapter before emitting the key as a name, so the name applies
     * to whatever the writer receives next; an IOException from either call propagates.
     */
    public static void writeKeyedValue(final long value, final JsonAdapter adapter, final JsonWriter jsonWriter, final String key) throws IOException {
        adapter.toJson(jsonWriter, value);
        jsonWriter.name(key);
    }

    /**
     * Adds scale to the float's raw bits and then multiplies, with int overflow wrapping; e.g.
     * 0.0f has bits 0, so scale 5 and shift 31 give 155.
     */
    public static int hashFloat(final float value, final int scale, final int shift) {
        return (Float.floatToIntBits(value) + scale) * shift;
    }

    /**
     * A null string throws NullPointerException; e.g. "a" hashes to 97, so scale 0 and shift 31
     * give 3007.
     */
    public static int hashString(final String string, final int scale, final int shift) {
        return (string.hashCode() + scale) * shift;
    }

    /**
     * Each value is checked with the name that follows it (a with x, b with y, c with z); the
     * first null throws, and the later pairs are not checked.
     */
    public static void checkNotNullParameters(String a, String x, String b, String y, String c, String z) {
        Intrinsics.checkNotNullParameter(a, x);
        Intrinsics.checkNotNullParameter(b, y);
        Intrinsics.checkNotNullParameter(c, z);
    }

}
