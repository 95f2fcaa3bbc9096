/*
 * Stores neverAgain as true through the caller's editor, commits it synchronously, and then
 * dismisses the rating dialog.
 */
package shared.app.core.support.helpers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/** Already rated: the prompt never shows again. */
public class AlreadyRatedListener implements View.OnClickListener {

    private final SharedPreferences.Editor editor;
    private final Dialog dialog;

    public AlreadyRatedListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        editor.putBoolean("neverAgain", true);
        // Because the editor comes from the caller, commit also writes any other changes still
        // pending on it.
        editor.commit();
        dialog.dismiss();
    }
}
