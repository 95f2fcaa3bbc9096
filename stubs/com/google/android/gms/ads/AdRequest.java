package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdRequest (no registry serves the SDK). */
public final class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static final class Builder {

        public final Fields a = new Fields();

        public static final class Fields {
            /** The request agent. */
            public String n;
        }
    }
}
