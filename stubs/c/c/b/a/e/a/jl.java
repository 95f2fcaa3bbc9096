package c.c.b.a.e.a;

/** Stand-in for the ad SDK's response listener, which the SDK's caller hands in. */
public interface jl<T> {

    void a(T response);

    /** The request failed. */
    void b(Throwable error);
}
