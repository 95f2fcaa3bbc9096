package c.c.b.a.e.a;

import java.util.Map;

/** Stand-in for the ad SDK's payload of the onNetworkRequest event. */
public final class sk {

    private final String text;

    public sk(String url, String method, Map<String, String> headers, byte[] body) {
        text = method + " " + url;
    }

    @Override
    public String toString() {
        return text;
    }
}
