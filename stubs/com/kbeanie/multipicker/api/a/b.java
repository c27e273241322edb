/*
 * Replaces the image-picker library's callback: it hears of the picked images or of an error.
 */
package com.kbeanie.multipicker.api.a;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface b {

    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
