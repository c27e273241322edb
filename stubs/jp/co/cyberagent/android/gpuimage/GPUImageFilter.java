/*
 * Stand-in for GPUImage's filter type, which runs as an OpenGL ES 2 shader that the host lacks.
 * This one works on bitmaps with android.graphics: the plain filter leaves the picture as it is.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** Returns a new bitmap: the given one with this filter applied. */
    public Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
