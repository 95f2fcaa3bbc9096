/*
 * Runs the app's main screen: it shows an animated satellite image in a WebView and, around it,
 * handles a rating prompt, banner and interstitial ads, a promotion dialog and a purchase client.
 * onCreate drives all of this in order. It reads launch counters and timestamps from the app's
 * SharedPreferences file, decides whether ads load, then loads the image and starts billing.
 * AdManager's static fields are shared state: callback points to this activity only when ads are
 * allowed, and updateMenuVisibility reads it with the interstitial's state to show or hide the ad
 * menu item.
 */
package com.zenrodor.mn.mapaclimatempoagora;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import b.b.k.k;

import shared.app.core.support.PromotionDialog;
import shared.app.core.support.PurchaseHelper;
import shared.app.core.support.helpers.AlreadyRatedListener;
import shared.app.core.support.helpers.RateLaterListener;
import shared.app.core.support.helpers.RateNoListener;
import shared.app.core.support.helpers.RateNowListener;
import shared.app.core.support.helpers.AdManager;
import shared.app.core.support.helpers.AdCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements AdCallback {

    // After 4 ad clicks, ads are switched off for 5168 hours and the app closes
    public static void recordAdClick(MainActivity activity){
        // Reads the same preferences file that onCreate uses; mode 0 is MODE_PRIVATE.
        final SharedPreferences pref = activity.getApplicationContext().getSharedPreferences(activity.getString(R.string.strPrefFile), 0);
        // A missing key counts as zero, so the first call gives a count of 1.
        int countClickADS = pref.getInt("CountClicks",0);
        countClickADS++;
        k.i.o1("CountClicks",countClickADS,activity.getApplicationContext());
        if (countClickADS>=4){
            k.i.q1("EXPIREDATE", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5168),activity.getApplicationContext());
            // finishAndRemoveTask exists only from API 21, so older systems end the whole process
            // instead.
            if (Build.VERSION.SDK_INT >= 21) activity.finishAndRemoveTask(); else System.exit(0);
        }
    }

    /**
     * Views looked up in onCreate; they stay null until setContentView has run.
     */
    public LinearLayout satelliteLayout;
    public WebView webView;
    public RelativeLayout mainLayout;
    public ImageView updateImage;
    public TextView informationLabel;
    /**
     * Set in onCreateOptionsMenu; updateMenuVisibility skips it while it is still null, because
     * onResume can run before the menu is built.
     */
    public MenuItem adMenuItem;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Back presses go to BackPressHandler instead of the default finish.
        BackPressHandler.handle(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        adMenuItem = menu.findItem(R.id.mnuAD);
        // Applies the current ad state at once, since onResume may already have run while
        // adMenuItem was null.
        updateMenuVisibility();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Index 1 is the toolbar's second child; the null check covers toolbars with fewer
        // children.
        View view = toolbar.getChildAt(1);
        if(view != null) {
            view.setPadding(2, 10, 5, 10);
        }

        mainLayout = findViewById(R.id.layMain);

        informationLabel = findViewById(R.id.lblInformation);

        updateImage = findViewById(R.id.imgUpdate);

        webView = findViewById(R.id.webView);
        satelliteLayout = findViewById(R.id.laySatelite);

        final SharedPreferences pref = this.getSharedPreferences(this.getString(R.string.strPrefFile), MODE_PRIVATE);
        // Minimum number of launches before the rating prompt may appear.
        int MIN_OPEN_COUNTER = 3;
        // Once neverAgain is true, launches are no longer counted and the prompt never appears.
        boolean neverAgain = pref.getBoolean("neverAgain",false);
        if(!neverAgain) {
            final SharedPreferences.Editor edt = pref.edit();
            long countLaunches = pref.getLong("countLaunches", 0) + 1;
            edt.putLong("countLaunches",countLaunches);
            // Zero means no first launch is stored yet, so the current time is recorded as the
            // first launch.
            long launchTime = pref.getLong("dtFirstLaunch",0);
            if(launchTime == 0) {
                launchTime = System.currentTimeMillis();
                edt.putLong("dtFirstLaunch",launchTime);
            }

            // Ask for a rating from the third launch on, three days after the first one
            if((countLaunches>=MIN_OPEN_COUNTER)&&(System.currentTimeMillis()>=launchTime + 259200000)) {

                try {
                    // This seeded Random is handed to RateLaterListener.
                    Random r = new Random();
                    r.setSeed(System.currentTimeMillis());

                    // The dialog is built in code: a message followed by four buttons. Each
                    // listener receives the dialog, and all but RateNowListener also receive the
                    // shared editor.
                    final Dialog dialog = new Dialog(this);
                    dialog.setTitle(getString(R.string.strRate) + " " + this.getString(R.string.app_name));
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    TextView tv = new TextView(this);
                    tv.setText(getString(R.string.strTextRateDialog));
                    tv.setWidth(240);
                    tv.setPadding(4, 0, 4, 10);
                    ll.addView(tv);
                    Button b = new Button(this);
                    b.setText(getString(R.string.strRateNow));
                    b.setOnClickListener(new RateNowListener(this, dialog));
                    ll.addView(b);
                    b = new Button(this);
                    b.setText(getString(R.string.strRateLater));
                    b.setOnClickListener(new RateLaterListener(edt,r, dialog));
                    ll.addView(b);
                    b = new Button(this);
                    b.setText(getString(R.string.strAlreadyRated));
                    b.setOnClickListener(new AlreadyRatedListener(edt, dialog));
                    ll.addView(b);
                    b = new Button(this);
                    b.setText(getString(R.string.strRateNo));
                    b.setOnClickListener(new RateNoListener(edt, dialog));
                    ll.addView(b);
                    dialog.setContentView(ll);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ERROR", e.getMessage());
                }


            }
            // Commits once after the prompt check, so the launch count and first-launch time are
            // saved whether or not the dialog appeared.
            edt.commit();
        }

        // Android 6.0.1 devices get no ads
        boolean blockedVersion;
        try {
            // The trimmed release string must match exactly, so for example "6.0" is not blocked.
            blockedVersion = (Build.VERSION.RELEASE != null && Build.VERSION.RELEASE.trim().equals("6.0.1"));
        } catch (Exception e) {
            blockedVersion = false;
        }

        // Ads load only when all three conditions hold. The last one compares the EXPIREDATE time
        // written in recordAdClick with now, so ads stay off until that time has passed.
        if (!blockedVersion && !k.i.v0(this) && ((k.i.a0("EXPIREDATE", this) <= System.currentTimeMillis())))
        {
            k.i.o1("CountClicks",0,this);

            AdView adView = findViewById(R.id.adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.a.n = "android_studio:ad_template";
            AdRequest adRequest = new AdRequest(builder);
            adView.loadAd(adRequest);

            // recordAdClick runs each time the banner's ad is closed, so four closes set the
            // expiry and shut the app.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    MainActivity.recordAdClick(MainActivity.this);
                }
            });

            // The interstitial is kept in a static field, so it loads only once across activity
            // instances.
            if (AdManager.interstitial == null) {
                AdManager.load(getApplicationContext());
            }

            // Registering this activity lets updateMenuVisibility show the ad menu item; onDestroy
            // clears it again.
            AdManager.callback = this;
        }
        else{
            // A null callback keeps the ad menu item hidden.
            AdManager.callback = null;
            AdView adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

        updateImage.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.strUpdate),Toast.LENGTH_LONG);
                toast.show();
                // Reloads the same HTML into the WebView.
                refreshSatelliteImage(MainActivity.this);
            }
        });

        loadSatelliteImage();
        createPurchaseTransaction();


        // On the first run that reaches here, only FIRSTOPEN is stored. Later runs may show the
        // promotion at most once per 24 hours after LASTSHOW.
        if (!k.i.v0(this)) {
            long date =k.i.a0("FIRSTOPEN", this);
            if (date == 0) k.i.q1("FIRSTOPEN", System.currentTimeMillis(), this);
            else {

                date = k.i.a0("LASTSHOW", this);
                if (TimeUnit.HOURS.toMillis(24) + date < System.currentTimeMillis()) {

                    Random r = new Random();
                    r.setSeed(System.currentTimeMillis());
                    // limit only works as a flag: it drops to 0 when the dialog is shown, and only
                    // then is LASTSHOW updated.
                    int limit = 64;

                    // In the first week the promotion shows more often
                    long firstOpen =  k.i.a0("FIRSTOPEN", this);
                    if (TimeUnit.DAYS.toMillis(7) + firstOpen > System.currentTimeMillis())
                    {
                        // nextInt(100) gives 0 to 99, so values 0 to 59 mean a 60% chance; after
                        // the first week the threshold of 15 gives 15%.
                        int chance = r.nextInt(100);
                        if (chance < 60) {
                            Dialog promotionDialog = new PromotionDialog(this);
                            // A transparent window background leaves only the dialog's own layout
                            // visible.
                            promotionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            promotionDialog.show();
                            limit = 0;
                        }
                    }

                    else{

                        int chance = r.nextInt(100);
                        if (chance < 15) {
                            Dialog promotionDialog = new PromotionDialog(this);
                            promotionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            promotionDialog.show();
                            limit = 0;
                        }

                    }
                    // When no dialog was shown, LASTSHOW keeps its old value, so the next launch
                    // rolls again instead of waiting another day.
                    if (limit == 0) k.i.q1("LASTSHOW",
                        System.currentTimeMillis(), this);
                }
            }
        }
    }

    /**
     * Static entry point for the refresh icon's listener; it reloads the image through the given
     * activity.
     */
    public static void refreshSatelliteImage(MainActivity activity)
    {
        activity.loadSatelliteImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMenuVisibility();
    }

    @Override
    public void onDestroy() {
        // Clears the shared callback only if it still points here, so a newer instance that
        // registered itself keeps its registration.
        if (AdManager.callback == this) AdManager.callback = null;
        super.onDestroy();
    }

    public final void loadSatelliteImage()
    {
        // The GIF sits in an img tag at 100% width so it scales to the WebView's width; the zoom
        // settings let the user enlarge it.
        String html = "<img src=\"https://ciram.epagri.sc.gov.br/ciram_arquivos/meteorologia/satelite/animationzoom.gif\" caption=\"false\" width=\"100%\" />";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadData(html,"text/html",null);

    }


    private void createPurchaseTransaction()
    {

        // The helper is filled in step by step: context first, then a client built with the
        // helper's listener, and then the helper itself is passed to that client.
        PurchaseHelper purchaseclientbuilder = new PurchaseHelper();
        purchaseclientbuilder.context = this;
        if (purchaseclientbuilder.purchasesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        purchaseclientbuilder.billingClient = new c.a.a.a.d(null, this, purchaseclientbuilder.purchasesListener);
        purchaseclientbuilder.billingClient.d(purchaseclientbuilder);
    }


    public final void openFacebookPage()
    {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        PackageManager pm = getPackageManager();
        // Starts with the web address. If the native app is installed, getPackageInfo succeeds and
        // the URL switches to the app scheme; if not, it throws and the web address stays.
        String facebookUrl = "https://www.facebook.com/123456789012345";
        try
        {
            pm.getPackageInfo("com.facebook.katana", 0);
            facebookUrl = "fb://page/123456789012345";
        }
        catch (Exception ignored) { }
        // A leading 'f' marks the app scheme. If no activity handles it, startActivity throws and
        // the web page opens instead.
        if (facebookUrl.charAt(0) == 'f')
        {
            try {
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            } catch (Exception exp)
            {
                facebookIntent.setData(Uri.parse("https://www.facebook.com/123456789012345"));
                startActivity(facebookIntent);
            }
        }
        else
        {
            // Only the web address reaches this branch, so it opens directly.
            facebookIntent.setData(Uri.parse(facebookUrl));
            startActivity(facebookIntent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar icon and the overflow entry both open the same page.
            case R.id.mnyFacebookPageIcon:
                openFacebookPage();
                return true;
            case R.id.mnuFacebook:
                openFacebookPage();
                return true;
            case R.id.mnuPremium: {
                Intent act = new Intent(this, ActPurchaseItem.class);
                startActivity(act);
            }
            return true;
            case R.id.mnuAbout:
                Intent informationIntent = new Intent(this, ActAbout.class);
                startActivity(informationIntent);
                return true;
            case R.id.mnuAD:
                Context context = getApplicationContext();
                try {
                    // Calls f() only when the interstitial exists and a() returns true, then
                    // resets failCount.
                    if (AdManager.interstitial != null && AdManager.interstitial.a()) {
                        AdManager.interstitial.f();
                        AdManager.failCount=0;
                    }
                } catch (Exception e) {
                    // After an exception, a reload is tried only while failCount is 0 or 1, so at
                    // most two reloads happen until a later success resets the count.
                    if (AdManager.failCount<=1)
                    {
                        AdManager.failCount++;
                        AdManager.load(context);
                    }

                    e.printStackTrace();
                    Log.e("ERROR",e.getMessage());
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void updateMenuVisibility() {

        // The item is visible only when this screen registered for ads, the interstitial exists
        // and a() returns true.
        if (adMenuItem != null)
            adMenuItem.setVisible(AdManager.callback != null && AdManager.interstitial != null && AdManager.interstitial.a());
    }
}
