/*
 * Builds a request that is logged as a GET for a URL and delivers its raw response to a listener.
 * The constructor records a request event when logging is enabled. f pairs the response with a
 * cache entry. h logs the response's status, headers and body, then passes the response to the
 * listener.
 */
package app.net.request;

import c.c.b.a.e.a.ac2;
import c.c.b.a.e.a.jl;
import c.c.b.a.e.a.k7;
import c.c.b.a.e.a.pk;
import c.c.b.a.e.a.rk;
import c.c.b.a.e.a.sk;
import c.c.b.a.e.a.tk;
import c.c.b.a.e.a.uk;
import c.c.b.a.e.a.um2;

import java.util.Map;

public final class NetworkRequest extends c.c.b.a.e.a.b_2 {
    public final jl<um2> listener;
    public final pk eventLogger;

    public NetworkRequest(final String url, final jl<um2> listener) {
        // The same listener is also wrapped in the error listener given to the superclass.
        super(0, url, new RequestErrorListener(listener));
        this.listener = listener;
        this.eventLogger = new pk(null);
        if (pk.a()) {
            this.eventLogger.c("onNetworkRequest", new sk(url, "GET", null, null));
        }
    }

    @Override
    public final k7<um2> f(final um2 networkResponse) {
        // The cache entry is derived from the response by o1 and returned together with it in k7.
        final ac2 cacheEntry = c.c.b.a.b.l.d.o1(networkResponse);
        return new k7<>(networkResponse, cacheEntry);
    }

    @Override
    public final void h(final Object response) {
        final um2 networkResponse = (um2) response;
        final Map<String, String> headers = networkResponse.c;
        final int statusCode = networkResponse.a;
        if (eventLogger != null) {
            if (pk.a()) {
                eventLogger.c("onNetworkResponse", new rk(statusCode, headers));
                // Any status outside 200–299, such as 302 or 404, adds an error event after the
                // response event.
                if (statusCode < 200 || statusCode >= 300) {
                    eventLogger.c("onNetworkRequestError", new tk(null));
                }
            }
            final byte[] data = networkResponse.b;
            // The body is logged only when logging is on and the bytes are non-null, but the
            // listener below is called either way.
            if (pk.a() && data != null) {
                eventLogger.c("onNetworkResponseBody", new uk(data));
            }
            this.listener.a(networkResponse);
            return;
        }
        throw null;
    }

}
