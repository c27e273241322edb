package com.evnonex.grunge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the pictures the tests hand to the app: the left half red, the right half blue, both
 * mid-tones, so that a blend changes them.
 */
final class TestPictures {

    /**
     * Red is clipped to x below width / 2, so with an odd width the middle column is blue. Missing
     * parent folders are created, and the JPEG is written at quality 100.
     */
    static File jpeg(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(50, 50, 200));
        canvas.clipRect(new Rect(0, 0, width / 2, height));
        canvas.drawColor(Color.rgb(200, 50, 50));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static boolean isRed(int pixel) {
        // Wide thresholds let JPEG noise and scaling still pass.
        return Color.red(pixel) > 150 && Color.blue(pixel) < 100;
    }

    static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 150 && Color.red(pixel) < 100;
    }
}
