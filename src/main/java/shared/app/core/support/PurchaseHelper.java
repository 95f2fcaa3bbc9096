/*
 * Stores whether the premium product is owned, fed by two paths that both lead to record: the
 * connection callback a, which reads the client's owned ids, and the purchases listener, which
 * gets a finished flow's ids. context and billingClient must be set before either path fires.
 */
package shared.app.core.support;

import android.content.Context;

import java.util.List;

import b.b.k.k;
import c.a.a.a.b;
import c.a.a.a.d;
import c.a.a.a.i;

/** Listens to the billing client and records in the preferences whether premium is owned (read by k.i.v0). */
public class PurchaseHelper implements b {

    public static final String PREMIUM = "premium";

    public Context context;
    public d billingClient;
    public final i purchasesListener = new i() {
        @Override
        public void a(int responseCode, List<String> purchases) {
            record(responseCode, purchases);
        }
    };

    @Override
    public void a(int responseCode) {
        record(responseCode, billingClient.e());
    }

    private void record(int responseCode, List<String> purchases) {
        // A failed response or a null list leaves the stored flag as it was, while an OK list
        // without premium writes 0.
        if (responseCode == d.OK && purchases != null) {
            k.i.o1("Premium", purchases.contains(PREMIUM) ? 1 : 0, context);
        }
    }
}
