/*
 * Issues asynchronous GET requests through one lazily built OkHttpClient, so every download from
 * an instance shares its connection pool. Each request carries app version, device, language,
 * timezone and operator headers, read from AppConfig when the request is built. The result goes to
 * the caller's Callback, such as FileDownloadCallback.
 */
package com.elritix.compontent.jsbridge.offline.net

import config.AppConfig
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

internal class HttpClient {

    private val okClient by lazy { OkHttpClient.Builder().build() }

    /**
     * Asynchronously downloads the file at [url];
     * the result is delivered to [callback].
     */
    fun download(url: String, callback: Callback) {
        val request =
            buildRequest(url)
        okClient.newCall(request).enqueue(callback)
    }

    private fun buildRequest(url: String): Request {
        val builder = Request.Builder().url(url)
        with(builder) {
            header("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            header("User-Agent", AppConfig.userAgent)
            header("X-App-Version", AppConfig.appVersion)
            header("X-App-Fc", AppConfig.fc)
            header("Device-Uuid", AppConfig.deviceId)
            header("Accept-Language", AppConfig.language)
            header("X-TIMEZONE", AppConfig.timezone)
            header("X-OPERATOR", AppConfig.operatorInfo)
        }
        return builder.build()
    }

}
