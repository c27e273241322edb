/*
 * Replaces the image-picker library's camera picker: it asks the camera app to write a new file
 * in the app's external storage folder and hands that file on.
 */
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.kbeanie.multipicker.api.a.b;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.Collections;

public class a_2 {

    private final Activity activity;
    private b callback;
    private String path;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** The storage place; 200, the app's external storage folder, is the one this picker has. */
    public void a(int place) {
    }

    /** An option that does not change the picked file. */
    public void a(boolean option) {
    }

    /** An option that does not change the picked file. */
    public void b(boolean option) {
    }

    /** An option that does not change the picked file. */
    public void c(boolean option) {
    }

    /** Keeps the callback that hears of the result. */
    public void a(b callback) {
        this.callback = callback;
    }

    /**
     * Asks the camera app to write a new file; the answer comes to the activity's
     * onActivityResult as request 4222. Returns the file's path.
     */
    public String a() {
        path = new File(activity.getExternalFilesDir(null),
                "camera_" + System.currentTimeMillis() + ".jpg").getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, 4222);
        return path;
    }

    /** Sets the path of the file the camera app was asked to write. */
    public void a(String path) {
        this.path = path;
    }

    /** Hands the file the camera app wrote to the callback. */
    public void a(Intent data) {
        if (path != null && new File(path).length() > 0) {
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(path)));
        } else {
            callback.onError("The camera left no picture at " + path);
        }
    }
}
