/*
 * Stand-in for the GPUImage renderer, which needs OpenGL ES 2 that the host lacks. It renders on
 * bitmaps through its filter (see l) and has no view of its own to draw on.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {

    private Bitmap image;
    private l filter = new l();

    public a_2(Context context) {
    }

    /** Sets the image to render. */
    public void a(Bitmap bitmap) {
        image = bitmap;
    }

    /** Sets the filter. */
    public void a(l filter) {
        this.filter = filter;
    }

    /** Asks for a render; without a view there is nothing to redraw. */
    public void a() {
    }

    /** Returns a new bitmap: the given one with the filter applied. */
    public Bitmap b(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
