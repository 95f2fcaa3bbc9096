package c.c.b.a.b.l;

import com.android.volley.toolbox.HttpHeaderParser;

import c.c.b.a.e.a.ac2;
import c.c.b.a.e.a.um2;

/** Stand-in for the ad SDK's response helpers, over Volley's HttpHeaderParser. */
public final class d {

    /** The cache entry that the response's headers allow. */
    public static ac2 o1(um2 response) {
        return new ac2(HttpHeaderParser.parseCacheHeaders(response));
    }
}
