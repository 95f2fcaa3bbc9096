package shared.app.core.support.helpers;

import android.app.Dialog;
import android.content.SharedPreferences;

/** No: like already rated, the prompt never shows again. */
public class RateNoListener extends AlreadyRatedListener {

    public RateNoListener(SharedPreferences.Editor editor, Dialog dialog) {
        super(editor, dialog);
    }
}
