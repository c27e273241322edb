/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: every load answers "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener.answerNoFill(adListener);
    }

    /**
     * Always false here, unlike the SDK, where a load can succeed.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: no ad is ever loaded. */
    public void show() {
    }
}
