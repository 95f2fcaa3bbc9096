package c.c.b.a.e.a;

import com.android.volley.Cache;

/** Stand-in for the ad SDK's cache entry, over Volley's (null when the response may not be cached). */
public final class ac2 {

    public final Cache.Entry a;

    public ac2(Cache.Entry entry) {
        a = entry;
    }
}
