package c.c.b.a.e.a;

import android.util.Log;

/** Stand-in for the ad SDK's network event logger: events go to the log under the tag Ads, on when that tag
 * is loggable at VERBOSE. */
public final class pk {

    private static final String TAG = "Ads";

    public pk(Object unused) {
    }

    /** Whether logging is on. */
    public static boolean a() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public void c(String name, Object event) {
        Log.v(TAG, name + ": " + event);
    }
}
