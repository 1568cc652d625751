package network.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.l_2;

import java.io.IOException;

import okhttp3.a0_2;

import okio.ByteString;

import retrofit2.f_2;

public final class MoshiResponseBodyConverter<T> implements f_2 {
    /**
     * UTF-8 BOM.
     */
    public static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");
    public final JsonAdapter<T> adapter;

    public MoshiResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object a(Object body) throws IOException {
        a0_2 value = (a0_2) body;
        okio.f_2 source = value.t(); // Okio buffered source
        try {
            // Only a BOM at the very start is skipped; anywhere else it is left to the parser.
            if (source.n0(UTF8_BOM))
                source.skip(UTF8_BOM.size()); // skip utf8 bom if present
            l_2 jsonReader = new l_2(source);
            T result = adapter.a(jsonReader); // parsing json
            // Content after the first value is an error, so input such as "{} {}" fails instead of
            // being half read.
            if (jsonReader.B() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed."); // checking correctness
            }
            return result;
        } finally {
            // The body is closed on every path, including parse failures.
            value.close(); // closing response body
        }
    }
}
