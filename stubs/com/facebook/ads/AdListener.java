/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: every load answers
 * "no fill".
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
