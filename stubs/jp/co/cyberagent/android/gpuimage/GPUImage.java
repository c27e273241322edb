/*
 * Stand-in for the GPUImage renderer, which needs OpenGL ES 2 that the host lacks. It renders on
 * bitmaps through its filter (see GPUImageFilter) and has no view of its own to draw on.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    /** Sets the image to render. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** Sets the filter. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Asks for a render; without a view there is nothing to redraw. */
    public void requestRender() {
    }

    /** Returns a new bitmap: the given one with the filter applied. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
