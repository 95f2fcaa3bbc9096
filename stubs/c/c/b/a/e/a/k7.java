package c.c.b.a.e.a;

/** Stand-in for the ad SDK's parsed result: the result a and its cache entry b. */
public final class k7<T> {

    public final T a;
    public final ac2 b;

    public k7(T result, ac2 cacheEntry) {
        a = result;
        b = cacheEntry;
    }
}
