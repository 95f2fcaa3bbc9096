package c.c.b.a.e.a;

/** Stand-in for the ad SDK's payload of the onNetworkRequestError event. */
public final class tk {

    private final String text;

    public tk(Throwable error) {
        text = String.valueOf(error);
    }

    @Override
    public String toString() {
        return text;
    }
}
