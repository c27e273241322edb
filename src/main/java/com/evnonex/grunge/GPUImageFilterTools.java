package com.evnonex.grunge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;

/**
 * Builds the filters the effect screens pick by number.
 */
public class GPUImageFilterTools {

    /** The overlay picture of the last grunge filter; ImageViewShow frees it when it closes. */
    public static Bitmap overlayBmp;

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * Hands the listener the filter for the given effect at once, so the caller can render right
     * after this call. Effect 20 blends the overlay that ImageViewShow.overlayNum picks from that
     * activity's overlay drawables.
     */
    public static void Applyeffects(int effect, Context context,
            OnGpuImageFilterChosenListener listener) {
        // Only effect 20 builds a filter; any other number leaves the listener uncalled and
        // overlayBmp unchanged.
        switch (effect) {
            case 20:
                // The context must be an ImageViewShow, or the cast throws ClassCastException.
                overlayBmp = BitmapFactory.decodeResource(context.getResources(),
                        ((ImageViewShow) context).overLayImages[ImageViewShow.overlayNum]);
                GPUImageOverlayBlendFilter filter = new GPUImageOverlayBlendFilter();
                // The filter blends over this same bitmap, so it must not be recycled while the
                // filter is in use.
                filter.setBitmap(overlayBmp);
                listener.onGpuImageFilterChosenListener(filter);
                break;
        }
    }
}
