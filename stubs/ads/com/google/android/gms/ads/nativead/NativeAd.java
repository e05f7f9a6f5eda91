package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Play Services ads' native ad, whose package the registry does not serve: the
 * members the app calls. No ad server exists here, so no instance is ever made.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
