package c.c.b.a.e.a;

import java.util.Map;

/** Stand-in for the ad SDK's payload of the onNetworkResponse event. */
public final class rk {

    private final String text;

    public rk(int statusCode, Map<String, String> headers) {
        text = statusCode + " " + headers;
    }

    @Override
    public String toString() {
        return text;
    }
}
