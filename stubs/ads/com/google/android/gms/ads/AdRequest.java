package com.google.android.gms.ads;

/** Stand-in for Play Services ads' ad request (see NativeAd): carries nothing. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
