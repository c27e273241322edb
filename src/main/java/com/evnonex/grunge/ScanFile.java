package com.evnonex.grunge;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to look at a path again, so the gallery drops or picks up that file.
 */
public class ScanFile {

    /**
     * The scanner connection serves every API level, so apiVersion does not change the request.
     */
    public void refreshGallery(Context context, String path, int apiVersion) {
        // With no MIME type the scanner infers one from the path's extension, and with no callback
        // the caller is never told when it finishes.
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }
}
