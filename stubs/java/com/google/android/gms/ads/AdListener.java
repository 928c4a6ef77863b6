// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): lets the app run without ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
