/*
 * Drives the crop activity with an "imagePath" extra, as SecondScreen starts it. Most tests use a
 * TestPictures JPEG of 640 by 480 whose EXIF orientation says rotate 90, so once upright the red
 * left half should sit on top. Checks read the bitmap inside the cropper library's image view, the
 * crop file under DCIM/Public on external storage, the next started activity, finishing and the
 * latest toast. Failure cases block the crop folder with a plain file, or pass a file that is
 * missing or is not a picture.
 */
package com.evnonex.grunge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** Job 6: ImageCropper as SecondScreen starts it. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropperTest {

    /**
     * Runs the activity through setup and idles the main looper, so work it posts while loading
     * has finished before the test looks.
     */
    private ImageCropper open(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropper.class)
                .putExtra("imagePath", picture.getPath());
        ImageCropper cropper = Robolectric.buildActivity(ImageCropper.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return cropper;
    }

    /**
     * Reads the bitmap the cropper library's image view displays; this cast needs the view to hold
     * a BitmapDrawable.
     */
    private static Bitmap shown(ImageCropper cropper) {
        ImageView image = cropper.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * The pixels stay landscape, with red on the left and blue on the right; only the EXIF
     * orientation tag is changed afterwards.
     */
    private static File turnedPhoto() throws Exception {
        File photo = TestPictures.jpeg(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 640, 480);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return photo;
    }

    @Test
    public void showsThePhotoUprightAndRotatesIt() throws Exception {
        // With screen width W, the 640 by 480 photo turned upright is 480 by 640, and it is fitted
        // so that 640 maps to W. For W of 320 that gives 240 by 320, with red at the top and blue
        // at the bottom.
        ImageCropper cropper = open(turnedPhoto());
        int screenWidth = cropper.getResources().getDisplayMetrics().widthPixels;
        Bitmap upright = shown(cropper);
        assertEquals(screenWidth * 3 / 4, upright.getWidth());
        assertEquals(screenWidth, upright.getHeight());
        assertTrue(TestPictures.isRed(upright.getPixel(upright.getWidth() / 2, 10)));
        assertTrue(TestPictures.isBlue(upright.getPixel(upright.getWidth() / 2, upright.getHeight() - 10)));

        // A further quarter turn gives landscape again at full screen width: the red half that was
        // on top moves to the right edge, and the blue half moves to the left.
        cropper.findViewById(R.id.btnRotate).performClick();
        Bitmap turned = shown(cropper);
        assertEquals(screenWidth, turned.getWidth());
        assertTrue(TestPictures.isRed(turned.getPixel(turned.getWidth() - 10, turned.getHeight() / 2)));
        assertTrue(TestPictures.isBlue(turned.getPixel(10, turned.getHeight() / 2)));
    }

    @Test
    public void cropsIntoDcimAndOpensTheOverlayScreen() throws Exception {
        ImageCropper cropper = open(turnedPhoto());
        cropper.findViewById(R.id.btnCrop).performClick();

        // The fixed path the cropper writes to, under the external storage root.
        File crop = new File(Environment.getExternalStorageDirectory(), "DCIM/Public/cropImage.jpg");
        Bitmap saved = BitmapFactory.decodeFile(crop.getPath());
        // The crop is no wider than the screen, and its red top and blue bottom show that it was
        // cut from the upright picture.
        assertTrue(saved.getWidth() <= cropper.getResources().getDisplayMetrics().widthPixels);
        assertTrue(TestPictures.isRed(saved.getPixel(saved.getWidth() / 2, 5)));
        assertTrue(TestPictures.isBlue(saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 5)));

        Intent next = shadowOf(cropper).getNextStartedActivity();
        assertEquals(ImageViewShow.class.getName(), next.getComponent().getClassName());
        // The extra key keeps the app's spelling; ImageViewShow reads the same key.
        assertEquals(crop.getPath(), next.getStringExtra("cropedImagePath"));
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void staysWhenTheCropCannotBeSaved() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // DCIM must exist so that the plain file below can be created inside it.
        dcim.mkdirs();
        // A plain file where the crop's folder should be, so the crop cannot be written.
        new FileWriter(new File(dcim, "Public")).close();
        ImageCropper cropper = open(turnedPhoto());
        cropper.findViewById(R.id.btnCrop).performClick();

        // A failed write must keep the user on the cropper, with a toast and no next screen.
        assertNull(shadowOf(cropper).getNextStartedActivity());
        assertFalse(cropper.isFinishing());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesMissingAndUnreadableFiles() throws Exception {
        // This file is never created, so loading must fail and the activity must finish.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        assertTrue(open(missing).isFinishing());
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());

        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not a picture");
        }
        // Clears the first toast, so the next assert can only pass if the unreadable file shows
        // its own toast.
        ShadowToast.reset();
        assertTrue(open(text).isFinishing());
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
    }
}
