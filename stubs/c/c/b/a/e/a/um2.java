package c.c.b.a.e.a;

import com.android.volley.NetworkResponse;

import java.util.Map;

/** Stand-in for the ad SDK's network response, over Volley's: status a, body b, headers c. */
public final class um2 extends NetworkResponse {

    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public um2(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
        a = statusCode;
        b = data;
        c = headers;
    }
}
