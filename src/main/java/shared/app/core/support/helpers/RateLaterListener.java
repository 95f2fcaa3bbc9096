package shared.app.core.support.helpers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Random;

/** Later: the launch count goes back below the threshold of 3 and the three days start again. */
public class RateLaterListener implements View.OnClickListener {

    private final SharedPreferences.Editor editor;
    private final Random random;
    private final Dialog dialog;

    public RateLaterListener(SharedPreferences.Editor editor, Random random, Dialog dialog) {
        this.editor = editor;
        this.random = random;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        editor.putLong("countLaunches", random.nextInt(3));
        editor.putLong("dtFirstLaunch", System.currentTimeMillis());
        editor.commit();
        dialog.dismiss();
    }
}
