/*
 * Plugs Moshi into Retrofit as a converter factory. For each request or response type Retrofit
 * asks about, it looks up a Moshi JsonAdapter from the type plus any JsonQualifier annotations. It
 * then wraps that adapter in a request-body or response-body converter. Both kinds of converter
 * draw on the single Moshi instance given to create or the constructor.
 */
package network.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MoshiConverterFactory extends Converter.Factory {
    public final Moshi moshi;

    public MoshiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static MoshiConverterFactory create(Moshi moshi) {
        return new MoshiConverterFactory(moshi);
    }

    /**
     * Keeps only annotations whose own type carries JsonQualifier. It returns an empty set, never null, when
     * none match.
     */
    public static Set<? extends Annotation> jsonQualifiers(Annotation[] annotations) {
        // The set is created only when a qualifier is found, so the common case allocates nothing.
        // LinkedHashSet keeps the annotations in declaration order.
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        return result != null ? Collections.unmodifiableSet(result) : Collections.emptySet();
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the parameter annotations choose the qualifier; methodAnnotations is not consulted.
        // A new adapter lookup happens on each call of this method.
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(annotations), null);
        return new MoshiRequestBodyConverter<>(adapter);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type,
                          Annotation[] annotations, Retrofit retrofit) {
        // This uses the same lookup as for requests, so a qualified type is read and written with
        // the same adapter.
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(annotations), null);
        return new MoshiResponseBodyConverter<>(adapter);
    }
}
