/*
 * Sets up a PurchaseHelper for this screen and connects its billing client. A tap on Buy starts
 * the premium purchase flow, then toasts whether the stored premium flag is set.
 */
package com.zenrodor.mn.mapaclimatempoagora;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import b.b.k.k;

import shared.app.core.support.PurchaseHelper;

/** The Premium screen: what premium gives and a button that buys it through the billing client. */
public class ActPurchaseItem extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_purchase_item);
        final PurchaseHelper purchaseHelper = new PurchaseHelper();
        // The context must be set before d runs, because the connection callback writes the
        // premium flag to the preferences through it.
        purchaseHelper.context = this;
        purchaseHelper.billingClient = new c.a.a.a.d(null, this, purchaseHelper.purchasesListener);
        purchaseHelper.billingClient.d(purchaseHelper);
        findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                purchaseHelper.billingClient.f(ActPurchaseItem.this, PurchaseHelper.PREMIUM);
                // The flag is read as soon as f returns, so the toast shows whatever the purchases
                // listener has recorded by then.
                Toast.makeText(getApplicationContext(), k.i.v0(ActPurchaseItem.this) ? R.string.strPurchased : R.string.strNotPurchased, Toast.LENGTH_LONG).show();
            }
        });
    }
}
