package c.a.a.a;

/** Stand-in for the billing library's connection state listener. */
public interface b {

    /** The connection is set up; responseCode is d.OK when it succeeded. */
    void a(int responseCode);
}
