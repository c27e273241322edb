/*
 * Replaces the image-picker library's picked image: a readable file in the app's storage.
 */
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {

    private final String path;

    public ChosenImage(String path) {
        this.path = path;
    }

    /** The picked file's path. */
    public String d() {
        return path;
    }
}
