/*
 * Drives MainActivity and the screens it opens under Robolectric. Each test seeds launch state
 * straight into the preferences and then checks the intents, dialogs, toasts and stored values
 * that follow. Ad state and the owned product list are static and last for the whole process, so
 * they are reset before every test.
 */
package com.zenrodor.mn.mapaclimatempoagora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import b.b.k.k;
import c.a.a.a.d;
import shared.app.core.support.PromotionDialog;
import shared.app.core.support.PurchaseHelper;
import shared.app.core.support.helpers.AdManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    /**
     * Without this reset, one test's interstitial, callback, fail count or purchases would carry
     * into the next test.
     */
    @Before
    public void resetProcessState() {
        AdManager.interstitial = null;
        AdManager.callback = null;
        AdManager.failCount = 0;
        d.OWNED.clear();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0);
    }

    /**
     * Creates, starts and resumes a new MainActivity, then runs queued main-looper work so that
     * posted tasks have finished before the test checks anything.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the menu item and returns the next intent the activity started, or null if it started
     * none.
     */
    private static Intent select(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreenLoadsSatellitePage() {
        MainActivity activity = start();
        assertNotNull(activity.getSupportActionBar());
        // The page is loaded as HTML data that references animationzoom.gif, with JavaScript and
        // zoom turned on.
        assertTrue(shadowOf(activity.webView).getLastLoadData().data.contains("animationzoom.gif"));
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().supportZoom());
    }

    @Test
    public void updateShowsToastAndReloads() {
        MainActivity activity = start();
        // Blanks the page first, so the check below passes only if the tap loaded the page again.
        activity.webView.loadData("", "text/html", null);
        activity.updateImage.performClick();
        assertEquals(activity.getString(R.string.strUpdate), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.webView).getLastLoadData().data.contains("animationzoom.gif"));
    }

    @Test
    public void facebookItemsOpenWebPageOrApp() {
        MainActivity activity = start();
        // While the Facebook app is not installed, both items open the page on the web.
        for (int id : new int[] {R.id.mnyFacebookPageIcon, R.id.mnuFacebook}) {
            assertEquals("https://www.facebook.com/123456789012345", select(activity, id).getDataString());
        }
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/123456789012345", select(activity, R.id.mnuFacebook).getDataString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Intent intent = select(start(), R.id.mnuAbout);
        assertEquals(ActAbout.class.getName(), intent.getComponent().getClassName());
        ActAbout about = Robolectric.buildActivity(ActAbout.class, intent).setup().get();
        assertEquals("Weather Satellite Map\nVersion 1.0", ((TextView) about.findViewById(R.id.lblAbout)).getText().toString());
    }

    @Test
    public void backClosesScreen() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Seeds every rating threshold at its edge: two earlier launches, so this launch is the third,
     * and a first launch exactly three days back. LASTSHOW is set to now so that no promotion
     * appears and the latest dialog is the rating prompt.
     */
    private static Dialog ratingDialog() {
        long now = System.currentTimeMillis();
        prefs().edit().putLong("countLaunches", 2).putLong("dtFirstLaunch", now - 3 * DAY).putLong("LASTSHOW", now).commit();
        start();
        return ShadowDialog.getLatestDialog();
    }

    private static View button(Dialog dialog, int index) {
        // Returns the view at the given index in the dialog's inner layout. The tests use index 1
        // for rate now, 2 for later, and 3 and 4 for already rated and no.
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void ratingPromptNeedsThirdLaunchAndThreeDays() {
        // dtFirstLaunch near the epoch meets the day rule, so for the first two starts only the
        // launch count holds the prompt back.
        prefs().edit().putLong("LASTSHOW", System.currentTimeMillis()).putLong("dtFirstLaunch", 1).commit();
        start();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // With the first launch only two days back, the third launch still shows nothing, so the
        // prompt needs both the third launch and three days.
        prefs().edit().putLong("dtFirstLaunch", System.currentTimeMillis() - 2 * DAY).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        Dialog dialog = ratingDialog();
        assertTrue(dialog.isShowing());
        assertEquals(5, ((ViewGroup) button(dialog, 1).getParent()).getChildCount());
    }

    @Test
    public void rateNowOpensStorePage() {
        Dialog dialog = ratingDialog();
        button(dialog, 1).performClick();
        // The market form of the link is used, and the intent is read from the application's
        // record of started activities.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.zenrodor.mn.mapaclimatempoagora", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateLaterAsksAgainLater() {
        Dialog dialog = ratingDialog();
        button(dialog, 2).performClick();
        // Later sets countLaunches to a random 0, 1 or 2, below the threshold. The default of 9
        // makes a missing value fail.
        assertTrue(prefs().getLong("countLaunches", 9) < 3);
        start();
        // No new dialog appears, because dtFirstLaunch was reset to now and three days have not
        // passed.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void alreadyRatedAndNoStopThePrompt() {
        for (int index : new int[] {3, 4}) {
            prefs().edit().clear().commit();
            Dialog dialog = ratingDialog();
            button(dialog, index).performClick();
            assertFalse(dialog.isShowing());
            // Restores conditions that would otherwise show the prompt. The same dialog stays the
            // latest one and countLaunches stays at 2, so once neverAgain is set, launches are no
            // longer counted.
            prefs().edit().putLong("countLaunches", 2).putLong("dtFirstLaunch", 1).commit();
            start();
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertEquals(2, prefs().getLong("countLaunches", 0));
        }
    }

    @Test
    public void bannerLoadsWhenAdsAreOn() {
        // A nonzero CountClicks is reset to 0 once the banner is set up.
        prefs().edit().putInt("CountClicks", 2).commit();
        MainActivity activity = start();
        AdView adView = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertNotNull(adView.getAdListener());
        assertEquals(0, prefs().getInt("CountClicks", -1));
        assertSame(activity, AdManager.callback);
    }

    @Test
    public void noAdsWhileExpireDateIsAhead() {
        // An EXPIREDATE one day ahead turns ads off: the banner is gone, no callback is registered
        // and the ad menu item is hidden.
        k.i.q1("EXPIREDATE", System.currentTimeMillis() + DAY, RuntimeEnvironment.getApplication());
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertNull(AdManager.callback);
        assertFalse(activity.adMenuItem.isVisible());
    }

    @Test
    public void noAdsOnAndroid601() {
        // The 6.0.1 release alone turns the banner off, with no preference set.
        ShadowBuild.setVersionRelease("6.0.1");
        assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void fourthClosedAdBlocksAdsAndClosesApp() {
        MainActivity activity = start();
        AdView adView = activity.findViewById(R.id.adView);
        // Three closes leave the activity open. The fourth finishes it and sets EXPIREDATE about
        // 5168 hours ahead, roughly 215 days, checked to within a minute.
        for (int i = 0; i < 3; i++) adView.getAdListener().onAdClosed();
        assertFalse(activity.isFinishing());
        adView.getAdListener().onAdClosed();
        assertTrue(activity.isFinishing());
        long expected = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5168);
        assertTrue(Math.abs(k.i.a0("EXPIREDATE", activity) - expected) < 60000);
    }

    @Test
    public void adMenuItemShowsLoadedInterstitial() {
        MainActivity activity = start();
        assertTrue(activity.adMenuItem.isVisible());
        InterstitialAd shown = AdManager.interstitial;
        AdManager.failCount = 1;
        // The click must bring a failCount of 1 back to 0.
        shadowOf(activity).clickMenuItem(R.id.mnuAD);
        assertEquals(0, AdManager.failCount);
        assertFalse(shown.a());
        assertFalse(AdManager.interstitial.a());
        // After idling, the interstitial that AdManager now holds answers true to a().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.interstitial.a());
    }

    @Test
    public void failedShowReloadsAtMostTwice() {
        MainActivity activity = start();
        // An interstitial whose a() answers true but whose f() throws, so every show fails.
        InterstitialAd failing = new InterstitialAd(activity) {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public void f() {
                throw new IllegalStateException("show failed");
            }
        };
        // On the first two attempts each failure raises failCount and replaces the interstitial.
        // On the third, failCount stays at 2 and the failing interstitial is kept.
        for (int attempt = 1; attempt <= 3; attempt++) {
            AdManager.interstitial = failing;
            shadowOf(activity).clickMenuItem(R.id.mnuAD);
            assertEquals(Math.min(attempt, 2), AdManager.failCount);
            assertEquals(attempt <= 2, AdManager.interstitial != failing);
        }
    }

    @Test
    public void premiumPurchaseTurnsAdsAndPromotionOff() {
        start();
        assertFalse(k.i.v0(RuntimeEnvironment.getApplication()));
        // With premium among the owned ids, the next launch stores the premium flag.
        d.OWNED.add(PurchaseHelper.PREMIUM);
        start();
        assertTrue(k.i.v0(RuntimeEnvironment.getApplication()));
        // Even with FIRSTOPEN a day back, five launches with premium show no banner and no dialog.
        prefs().edit().putLong("FIRSTOPEN", System.currentTimeMillis() - DAY).commit();
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void premiumScreenGrantsNothingUnpaid() {
        Intent intent = select(start(), R.id.mnuPremium);
        assertEquals(ActPurchaseItem.class.getName(), intent.getComponent().getClassName());
        ActPurchaseItem screen = Robolectric.buildActivity(ActPurchaseItem.class, intent).setup().get();
        // The flow ends cancelled with no purchases, so the toast says not purchased and no flag
        // is stored.
        screen.findViewById(R.id.btnBuy).performClick();
        assertEquals(screen.getString(R.string.strNotPurchased), ShadowToast.getTextOfLatestToast());
        assertFalse(k.i.v0(screen));
    }

    /** Launches until the promotion shows; the chance makes a miss in every try all but impossible. */
    private static Dialog launchUntilPromotion(long firstOpen) {
        // Resetting LASTSHOW to 0 before each try stops an earlier show from blocking this one. A
        // launch that shows no dialog must leave LASTSHOW at 0.
        for (int i = 0; i < 100; i++) {
            prefs().edit().putLong("FIRSTOPEN", firstOpen).putLong("LASTSHOW", 0).commit();
            start();
            if (ShadowDialog.getLatestDialog() != null) return ShadowDialog.getLatestDialog();
            assertEquals(0, k.i.a0("LASTSHOW", RuntimeEnvironment.getApplication()));
        }
        return null;
    }

    @Test
    public void promotionFollowsFirstOpenAndLastShow() {
        start();
        // The first launch records FIRSTOPEN but shows no promotion straight away.
        assertTrue(k.i.a0("FIRSTOPEN", RuntimeEnvironment.getApplication()) > 0);
        assertNull(ShadowDialog.getLatestDialog());
        Dialog promotion = launchUntilPromotion(System.currentTimeMillis() - DAY);
        assertTrue(promotion instanceof PromotionDialog);
        // Showing the promotion stores the current time as LASTSHOW, and a launch straight after
        // it adds no new dialog.
        assertTrue(System.currentTimeMillis() - k.i.a0("LASTSHOW", RuntimeEnvironment.getApplication()) < 60000);
        start();
        assertSame(promotion, ShadowDialog.getLatestDialog());
        promotion.findViewById(R.id.btnPromotionBuy).performClick();
        assertEquals(ActPurchaseItem.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Clears the recorded dialogs so that getLatestDialog can only return one from the
        // launches that follow.
        ShadowDialog.reset();
        // A first open eight days back still allows the promotion.
        assertTrue(launchUntilPromotion(System.currentTimeMillis() - 8 * DAY) instanceof PromotionDialog);
    }
}
