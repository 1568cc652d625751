package network.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.m_2;

import java.io.IOException;

import okhttp3.r_2;
import okhttp3.w_2;

import okio.d_2;

import retrofit2.f_2;

public final class MoshiRequestBodyConverter<T> implements f_2 {
    /**
     * Shared media type declaring JSON in UTF-8 for every request body.
     */
    public static final r_2 MEDIA_TYPE =
            r_2.d.a("application/json; charset=UTF-8");

    public final JsonAdapter<T> adapter;

    public MoshiRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object a(Object value) throws IOException {
        d_2 buffer = new d_2();
        m_2 writer = new m_2(buffer);
        // The whole value is serialized into an in-memory buffer before the body is created.
        adapter.f(writer, (T) value);
        return new w_2(MEDIA_TYPE, buffer.I0());
    }
}
