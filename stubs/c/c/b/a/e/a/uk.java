package c.c.b.a.e.a;

/** Stand-in for the ad SDK's payload of the onNetworkResponseBody event. */
public final class uk {

    private final String text;

    public uk(byte[] body) {
        text = body.length + " bytes";
    }

    @Override
    public String toString() {
        return text;
    }
}
