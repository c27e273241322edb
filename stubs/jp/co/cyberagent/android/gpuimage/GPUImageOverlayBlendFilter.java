/*
 * Stand-in for GPUImage's overlay blend filter, which runs as an OpenGL ES 2 shader that the host
 * lacks. This one draws its bitmap, scaled to the picture, with an overlay blend through
 * android.graphics.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class GPUImageOverlayBlendFilter extends GPUImageFilter {

    private Bitmap overlay;

    /** Sets the picture that is blended over the image. */
    public void setBitmap(Bitmap overlay) {
        this.overlay = overlay;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap result = super.apply(source);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        new Canvas(result).drawBitmap(overlay, null,
                new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }
}
