/*
 * Sends one HTTPS GET with URL-encoded query parameters and optional headers, and returns the
 * status code with the body read as UTF-8 text. Callers add headers with addHeader before execute.
 * execute builds the final URL with buildUrl, opens the connection with 10-second connect and read
 * timeouts, and closes the stream and disconnects in finally even when reading fails.
 */
package http;

import com.google.android.play.core.assetpacks.HttpGetResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {

    /**
     * addHeader stores names and values that execute casts back to String. Adding the same name
     * twice keeps only the last value.
     */
    public final HashMap headers;
    public final String url;
    public final Map<String, String> params;

    public HttpGetRequest (String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Keys and values are form-encoded as UTF-8, so spaces become +, and a null value gives an
     * empty one. For example, q="a b" and x=null give "q=a+b&x=". The order follows the map's
     * iteration order, and params must not be null.
     */
    public final String buildUrl(String url, Map<String, String> params) {

        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (Map.Entry<String, String> entry: params.entrySet()) {

            if (isFirst) {
                sb.append(encode(String.valueOf(entry.getKey())) + "=" + (entry.getValue() == null ? "" : encode(entry.getValue())));
                isFirst = false;
            }
            else {
                sb.append("&" + encode(String.valueOf(entry.getKey())) + "=" + (entry.getValue() == null ? "" : encode(entry.getValue())));
            }
        }

        String paramString = sb.toString();

        // With no parameters the URL is returned unchanged.
        if (paramString.isEmpty()) {
            return url;
        }

        // 判断url是否含有参数
        if (url.contains("?")) {

            // 插入&
            if (!url.endsWith("&")) {
                // & is added only when url doesn't already end with one. So "a?x=1" becomes
                // "a?x=1&q=a+b", "a?x=1&" gets no extra &, and "a?" becomes "a?&q=a+b".
                paramString = "&" + paramString;
            }

            return url + paramString;
        }
        else {
            return url + "?" + paramString;
        }

    }

    public final HttpGetResponse execute() throws IOException {

        InputStream is = null;
        HttpsURLConnection conn = null;
        String result = null;
        try {

            String url = buildUrl(this.url, this.params);
            URL urlParam = new URL(url);
            // The URL must use https. Any other scheme gives a connection that isn't an
            // HttpsURLConnection, and the cast throws ClassCastException.
            conn = (HttpsURLConnection) urlParam.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            // 处理Header
            for (Iterator iterator = this.headers.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry header = (Map.Entry) iterator.next();
                conn.addRequestProperty((String) header.getKey(), (String) header.getValue());
            }

            conn.connect();

            // The status is read before the body. For error statuses getInputStream throws
            // IOException, so only responses whose body can be read reach HttpGetResponse.
            final int responseCode = conn.getResponseCode();

            is = conn.getInputStream();

            if (is != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                char[] buff = new char[8192];
                StringBuilder sb = new StringBuilder();
                int readBytes = 0;
                // read fills up to 8192 chars at a time, and the loop ends when it returns -1.
                while ((readBytes = br.read(buff)) != -1) {
                    sb.append(buff, 0, readBytes);
                }

                result = sb.toString();
            }

            // result stays null if no stream was returned.
            return new HttpGetResponse(responseCode, result);
        }
        finally {
            if (is != null) {
                is.close();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }


    }

    public final HttpGetRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * UTF-8 is a charset every Java platform supports, so the IllegalStateException path is not
     * expected to run.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
