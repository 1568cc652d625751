// Stand-in for the datatransport CCT upload backend (CctTransportBackend with its HttpRequest and
// HttpResponse), which the served transport-backend-cct keeps package-private. Only the members
// the merged callback class androidx.room.RoleCallback reads are here: the client's read timeout and JSON
// encoder, the request's URL, payload and API key, and the response's code, redirect URL and wait.
package k4;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public final class CctClient {
    public final DataEncoder dataEncoder;
    public final int readTimeout;

    public CctClient(DataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    /** One upload: the endpoint, the batch to encode and the optional API key header. */
    public static final class Request {
        public final URL url;
        public final Object payload;
        public final String apiKey;

        public Request(URL url, Object payload, String apiKey) {
            this.url = url;
            this.payload = payload;
            this.apiKey = apiKey;
        }
    }

    /** The server's answer: HTTP code, the Location of a redirect (or null) and the wait asked for. */
    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestWaitMillis;

        public Response(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
