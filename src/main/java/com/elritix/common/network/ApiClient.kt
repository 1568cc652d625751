/*
 * Builds one Retrofit instance on demand and turns service interfaces into implementations through
 * it. The first create call forces retrofitLazy, whose builder forces httpClientLazy, whose
 * OkHttpClient takes the HeaderInterceptor from headerInterceptorLazy. So all three are made once
 * per ApiClient and then reused. getHeaderInterceptor returns that same instance, so a token set
 * on it reaches every later request.
 */
package com.elritix.common.network

import com.squareup.moshi.Moshi
import network.json.MoshiConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiClient {

    /**
     * The system property api.base_url points the client at another server, e.g. a local one.
     */
    private val baseUrl: String = System.getProperty("api.base_url") ?: "https://api.novels.example/"

    private val headerInterceptorLazy: Lazy<HeaderInterceptor> =
            lazy { HeaderInterceptor() }

    private val httpClientLazy: Lazy<OkHttpClient> =
            lazy {
                getOk()
            }

    private val retrofitLazy: Lazy<Retrofit> = lazy { getRetrofit() }

    fun <T> create(service: Class<T>): T {
        return retrofitLazy.value.create(service)
    }

    private fun getRetrofit(): Retrofit {
        val moshi: Moshi = Moshi.Builder().build()
        // Retrofit requires the base URL to end in a slash, so any value given through the
        // property must end in one too. Calls return RxJava 2 types that are subscribed on the io
        // scheduler.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClientLazy.value)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
    }

    private val okHttpClientBuilder: OkHttpClient.Builder
        get() {
            val builder = OkHttpClient.Builder()
            // This is added before the logger, so the logger receives the request with these
            // headers already set.
            builder.addInterceptor(getHeaderInterceptor())
            val loggingInterceptor = HttpLoggingInterceptor(::logInChunks)
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(loggingInterceptor)
            return builder
        }

    /**
     * Returns the instance the client uses whether or not the client is built yet, because both
     * read the same lazy.
     */
    fun getHeaderInterceptor(): HeaderInterceptor {
        return headerInterceptorLazy.value
    }

    // walks the message in chunks of 1984 characters
    private fun logInChunks(message: String) {
        var remaining = message
        while (remaining.length > 1984) {
            remaining.substring(0, 1984)
            remaining = remaining.substring(1984)
        }
    }

    private fun getOk(): OkHttpClient {
        return okHttpClientBuilder.build()
    }
}
