/*
 * Parses an OkHttp response body into a value with a Moshi adapter. It skips a leading UTF-8
 * byte-order mark and rejects a body with content left after the first JSON value. The finally
 * block closes the body on success and on any parse failure.
 */
package network.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

public final class MoshiResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * UTF-8 BOM.
     */
    public static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");
    public final JsonAdapter<T> adapter;

    public MoshiResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        BufferedSource source = value.source(); // Okio buffered source
        try {
            // rangeEquals only buffers and compares the first three bytes without consuming them,
            // so a body without a BOM is parsed from its start.
            if (source.rangeEquals(0, UTF8_BOM))
                source.skip(UTF8_BOM.size()); // skip utf8 bom if present
            JsonReader jsonReader = JsonReader.of(source);
            T result = adapter.fromJson(jsonReader); // parsing json
            // Example: for {"a":1}{"b":2}, the adapter reads the first object, peek then sees
            // BEGIN_OBJECT, and the call throws instead of dropping the rest. A body of exactly
            // null can yield a null result.
            if (jsonReader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed."); // checking correctness
            }
            return result;
        } finally {
            value.close(); // closing response body
        }
    }
}
