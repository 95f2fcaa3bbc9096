package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdListener (no registry serves the SDK): the callbacks, empty by default. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
