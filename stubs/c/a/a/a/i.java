package c.a.a.a;

import java.util.List;

/** Stand-in for the billing library's purchases-updated listener. */
public interface i {

    /** A purchase flow ended; purchases holds the bought product ids, null when nothing was bought. */
    void a(int responseCode, List<String> purchases);
}
