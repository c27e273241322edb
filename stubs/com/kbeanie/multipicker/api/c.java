/*
 * Replaces the image-picker library's device picker: it asks another app for an image and copies
 * the one chosen into a file in the app's external storage folder.
 */
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.a.b;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class c {

    private final Activity activity;
    private b callback;

    public c(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the callback that hears of the result. */
    public void a(b callback) {
        this.callback = callback;
    }

    /** Asks for an image; the answer comes to the activity's onActivityResult as request 3111. */
    public void a() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 3111);
    }

    /** Copies the image the result names into a new file and hands that file to the callback. */
    public void a(Intent data) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            File file = File.createTempFile("image", ".jpg", activity.getExternalFilesDir(null));
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getPath())));
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }
}
