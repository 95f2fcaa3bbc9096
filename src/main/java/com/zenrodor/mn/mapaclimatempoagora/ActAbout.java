/*
 * Builds the About screen's text from the app name and, on a second line, the version name from
 * the package manager, then shows it in the lblAbout label.
 */
package com.zenrodor.mn.mapaclimatempoagora;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The About screen: the app's name and version. */
public class ActAbout extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        String about = getString(R.string.app_name);
        try {
            // If the package lookup fails, the label shows the app name alone.
            about += "\n" + getString(R.string.strVersion, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) { }
        ((TextView) findViewById(R.id.lblAbout)).setText(about);
    }
}
