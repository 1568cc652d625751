/*
 * Adds app, device and locale headers and a lang query parameter to every outgoing request. From
 * the response Date header it then estimates how far the local clock runs ahead of the server. The
 * estimate is stored in serverTimeOffset, in whole seconds. authToken is sent as Authorization, so
 * callers holding the instance ApiClient shares set one field and read the other.
 */
package com.elritix.common.network

import config.AppConfig
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    var serverTimeOffset = 0L
    var authToken = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalHttpUrl = originalRequest.url
        val url = originalHttpUrl.newBuilder()
                .addQueryParameter("lang", AppConfig.LANG)
                .build()
        val requestBuilder = originalRequest.newBuilder()
        // header() replaces any value of the same name, so these override headers a service method
        // set.
        requestBuilder.header("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
        requestBuilder.header("User-Agent", AppConfig.UA)
        requestBuilder.header("X-App-Version", AppConfig.VERSION_NAME)
        requestBuilder.header("X-App-Fc", AppConfig.CHANNEL)
        requestBuilder.header("Authorization", authToken)

        requestBuilder.header("Device-Uuid", AppConfig.DEVICE_ID)
        requestBuilder.header("Accept-Language", AppConfig.LANG)
        requestBuilder.header("X-TIMEZONE", AppConfig.TIMEZONE)
        requestBuilder.header("X-OPERATOR", AppConfig.OPERATOR_INFO)
        requestBuilder.url(url)
        val request = requestBuilder.build()
        // The timing covers everything after this interceptor in the chain, network time included.
        val t1 = System.nanoTime()
        val response = chain.proceed(request)
        val took = System.nanoTime() - t1
        val tookInMillis = TimeUnit.NANOSECONDS.toMillis(took)
        val dateHeader = response.header("Date")
        if (dateHeader != null) {
            try {
                val simpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                val date = simpleDateFormat.parse(dateHeader)
                val serverTime = date.time
                val currentTime = System.currentTimeMillis()
                // half of the request time is deducted from the offset
                val offset = currentTime - (serverTime + tookInMillis / 2)
                // For example, server 10,000,000 ms, a 400 ms request and local 10,005,200 ms give
                // 5,000 ms, which is 5 s. Division truncates toward zero, so 1,999 ms gives 1 and
                // -1,500 gives -1.
                val offsetInSeconds = offset / 1000
                serverTimeOffset = offsetInSeconds
            } catch (e: Exception) {
                // an unparsable Date header leaves the offset unchanged
            }
        }
        return response
    }
}
