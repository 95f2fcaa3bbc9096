/*
 * Opens the app's store listing by its package name, then dismisses the rating dialog whichever
 * form of the link opened.
 */
package shared.app.core.support.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Rate now: opens the app's store page, on the web when no store app handles it. */
public class RateNowListener implements View.OnClickListener {

    private final Activity activity;
    private final Dialog dialog;

    public RateNowListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs an installed store app; without one, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Opens the same listing on the web, through whatever handles https links.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        dialog.dismiss();
    }
}
