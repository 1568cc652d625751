/*
 * Serializes a value to JSON with a Moshi adapter into an in-memory Okio buffer, then wraps the
 * bytes as an OkHttp request body typed application/json UTF-8.
 */
package network.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE =
            MediaType.get("application/json; charset=UTF-8");

    public final JsonAdapter<T> adapter;

    public MoshiRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        adapter.toJson(writer, value);
        // The whole body is built in memory before it is sent. readByteString drains the buffer
        // into an immutable ByteString that the request body holds.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
