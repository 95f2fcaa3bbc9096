package c.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the billing library's client (no registry serves it, and billing is not rebuilt): it answers
 * unpaid. Nothing is owned unless a test puts a product id into OWNED, and every purchase flow ends unbought. */
public class d {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** The product ids owned; only a test's own call adds to it. */
    public static final List<String> OWNED = new ArrayList<>();

    private final i purchasesListener;

    public d(String unused, Context context, i purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Starts the connection; the listener hears at once that it is set up. */
    public void d(b stateListener) {
        stateListener.a(OK);
    }

    /** The owned product ids. */
    public List<String> e() {
        return new ArrayList<>(OWNED);
    }

    /** Launches the purchase flow for productId, which ends without a purchase. */
    public void f(Activity activity, String productId) {
        purchasesListener.a(USER_CANCELED, null);
    }
}
