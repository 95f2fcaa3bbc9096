/*
 * Builds the titleless promotion dialog from dlg_promotion. The buy button opens ActPurchaseItem
 * from the given context and then dismisses the dialog, and the close button only dismisses it.
 */
package shared.app.core.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.zenrodor.mn.mapaclimatempoagora.ActPurchaseItem;
import com.zenrodor.mn.mapaclimatempoagora.R;

/** The premium offer: one button opens ActPurchaseItem, the other closes the dialog. */
public class PromotionDialog extends Dialog {

    public PromotionDialog(final Context context) {
        super(context);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_promotion);
        findViewById(R.id.btnPromotionBuy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, ActPurchaseItem.class));
                // Dismissing after the start means the offer is gone when the user comes back from
                // the purchase screen.
                dismiss();
            }
        });
        findViewById(R.id.btnPromotionClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
