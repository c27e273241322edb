/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: every load answers
 * "no fill".
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Tells the listener on the main thread that no ad was found. */
    public void loadAd() {
        // Always answers no fill without any request, unlike the SDK, which fetches an ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onError(NativeAd.this,
                        new AdError(AdError.NO_FILL_ERROR_CODE, "No Fill"));
            }
        });
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view) {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }

    /** The ad's texts and images; none, as no ad is ever loaded. */
    public String getAdCallToAction() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public abstract static class Image {

        public abstract int getWidth();

        public abstract int getHeight();
    }
}
