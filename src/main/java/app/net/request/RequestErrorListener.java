/*
 * Passes a Volley request failure to the wrapped jl listener's b method, so the caller hears about
 * errors through the same listener that receives responses.
 */
package app.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import c.c.b.a.e.a.jl;
import c.c.b.a.e.a.um2;

/** Hands a failed request's error to the listener. */
public final class RequestErrorListener implements Response.ErrorListener {

    private final jl<um2> listener;

    public RequestErrorListener(jl<um2> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.b(error);
    }
}
