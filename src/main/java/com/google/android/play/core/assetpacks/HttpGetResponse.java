package com.google.android.play.core.assetpacks;

/**
 * What an HttpGetRequest got back: the HTTP status code and the body read as UTF-8 (null when the
 * connection gave no stream).
 */
public final class HttpGetResponse {

    public final int code;
    public final String body;

    public HttpGetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
