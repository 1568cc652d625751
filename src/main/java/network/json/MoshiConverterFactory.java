package network.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.k_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.a0_2;

import retrofit2.f_2;
import retrofit2.x_2;

public final class MoshiConverterFactory extends f_2.a_2 {
    public final Moshi moshi;

    public MoshiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    /**
     * Keeps only annotations whose own type carries k_2. It returns an empty set, never null, when
     * none match.
     */
    public static Set<? extends Annotation> jsonQualifiers(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(k_2.class)) {
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        // The result is unmodifiable and keeps the annotations in declaration order.
        return result != null ? Collections.unmodifiableSet(result) : Collections.emptySet();
    }

    @Override
    public final f_2 a(Type type, Annotation[] annotations) {
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(annotations), null);
        return new MoshiRequestBodyConverter<>(adapter);
    }

    @Override
    public final f_2<a0_2, ?> b(Type type,
                          Annotation[] annotations, x_2 retrofit) {
        // Same lookup for responses; the retrofit argument is not used.
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(annotations), null);
        return new MoshiResponseBodyConverter<>(adapter);
    }
}
