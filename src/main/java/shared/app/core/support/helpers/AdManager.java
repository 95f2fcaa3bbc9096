/*
 * Creates a fresh interstitial in the shared static field and starts loading it. When it loads,
 * the registered callback, if any, is told. When the ad closes, load runs again with the same
 * context, so the next ad is already on its way.
 */
package shared.app.core.support.helpers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Keeps the process's one interstitial ad and tells the callback when it is ready. */
public class AdManager {

    public static InterstitialAd interstitial;
    public static int failCount;
    public static AdCallback callback;

    public static void load(final Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callback != null) callback.updateMenuVisibility();
            }

            @Override
            public void onAdClosed() {
                load(context);
            }
        });
        interstitial.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
