package com.google.android.gms.ads;

/**
 * Stand-in for the ad service (not rebuilt): the callbacks InterstitialAd reports to.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
