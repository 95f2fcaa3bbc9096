package c.c.b.a.e.a;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/** Stand-in for the ad SDK's internal request class, over the served Volley: Volley's parse step runs f and its
 * deliver step runs h. */
public abstract class b_2<T> extends Request<T> {

    public b_2(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public abstract k7<T> f(um2 networkResponse);

    public abstract void h(T response);

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        k7<T> result = f(new um2(response));
        return Response.success(result.a, result.b == null ? null : result.b.a);
    }

    @Override
    protected void deliverResponse(T response) {
        h(response);
    }
}
