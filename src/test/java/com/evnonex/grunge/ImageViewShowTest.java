/*
 * Drives the overlay screen with an 80 by 60 crop written where ImageCropper saves it. It then
 * checks the overlay gallery, the blended picture shown after a pick, saving and sharing, and the
 * back key. MediaProvider is registered under the "media" authority before the screen starts, so
 * the screen's media-store calls reach it. Picks are compared as copies, because the screen frees
 * the bitmap it replaces. Two tests build Photoshare directly from an intent, one of them from the
 * intent the Done button starts.
 */
package com.evnonex.grunge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.photo.sharekit.Photoshare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

/** Jobs 7 to 10: ImageViewShow as ImageCropper starts it, and the share screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewShowTest {

    /**
     * The decoded crop, used as the reference for size and for pixels before blending.
     */
    private Bitmap crop;
    private ImageViewShow screen;
    private Gallery gallery;

    @Before
    public void start() throws Exception {
        // Registered before the activity is built, so calls the screen makes while starting
        // already reach the provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // 80 by 60 keeps the red half at x below 40 and the blue half at x 40 and above.
        File file = TestPictures.jpeg(
                new File(Environment.getExternalStorageDirectory(), "DCIM/Public/cropImage.jpg"), 80, 60);
        crop = BitmapFactory.decodeFile(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewShow.class)
                .putExtra("cropedImagePath", file.getPath());
        // Setup and an idle pass let the screen finish any posted start-up work before the gallery
        // is read.
        screen = Robolectric.buildActivity(ImageViewShow.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        gallery = screen.findViewById(R.id.Gallery01);
    }

    /**
     * Simulates a tap on the gallery item, with position and id both equal to the overlay index;
     * the adapter builds a fresh view for the click.
     */
    private Bitmap pick(int overlay) {
        gallery.performItemClick(gallery.getAdapter().getView(overlay, null, gallery), overlay, overlay);
        ImageView shown = screen.findViewById(R.id.ImageView01);
        // The screen frees the picture it replaces, so the test keeps a copy.
        return ((BitmapDrawable) shown.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    @Test
    public void listsTheOverlaysAndBlendsThePickedOne() {
        // 39 overlays, so index 38 is the last, and its caption must read BlueWood.
        assertEquals(39, gallery.getAdapter().getCount());
        View item = gallery.getAdapter().getView(38, null, gallery);
        assertEquals("BlueWood", ((TextView) item.findViewById(R.id.title)).getText().toString());

        // Overlay 0 keeps the crop's width and changes the red pixel at (20,30), while the red
        // half at (20,30) and the blue half at (60,30) still differ.
        Bitmap paint = pick(0);
        assertEquals(crop.getWidth(), paint.getWidth());
        assertNotEquals(crop.getPixel(20, 30), paint.getPixel(20, 30));
        assertNotEquals(paint.getPixel(20, 30), paint.getPixel(60, 30));
        // A different overlay gives a different picture, and picking 0 again reproduces the first
        // result exactly, so each blend starts from the crop rather than from the last blend.
        Bitmap wooden = pick(4);
        assertFalse(wooden.sameAs(paint));
        assertTrue(pick(0).sameAs(paint));
    }

    @Test
    public void doneSavesThePictureAndOpensTheShareScreen() {
        Bitmap shown = pick(2);
        screen.findViewById(R.id.Done_but).performClick();

        // Done must start the share screen for a result with request code 30, naming the folder in
        // an extra.
        IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(30, share.requestCode);
        assertEquals(Photoshare.class.getName(), share.intent.getComponent().getClassName());
        assertEquals("Grunge Effects", share.intent.getStringExtra("foldername"));
        // The data is a file Uri of a .jpg directly inside the "Grunge Effects" folder at the
        // storage root.
        File saved = new File(share.intent.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Grunge Effects"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The written JPEG has the same size as the blended picture on screen.
        assertEquals(shown.getWidth(), written.getWidth());
        assertEquals(shown.getHeight(), written.getHeight());
    }

    @Test
    public void aFailedSaveIsNotShownAsSaved() throws Exception {
        // A plain file where the share folder should be, so the picture cannot be written.
        new FileWriter(new File(Environment.getExternalStorageDirectory(), "Grunge Effects")).close();
        screen.findViewById(R.id.Done_but).performClick();

        // With the folder blocked, the share intent carries no data.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertNull(intent.getData());
        // Photoshare built from that intent must show the failure text and keep its share button
        // disabled.
        Photoshare share = Robolectric.buildActivity(Photoshare.class, intent).setup().get();
        assertEquals("Image could not be saved", ((TextView) share.findViewById(
                com.photo.sharekit.R.id.saved_folder)).getText().toString());
        assertFalse(share.findViewById(com.photo.sharekit.R.id.share_button).isEnabled());
    }

    @Test
    public void shareScreenShowsAndSharesThePicture() throws Exception {
        // A 40 by 30 picture whose file Uri is handed to Photoshare, as Done would hand it.
        Uri picture = Uri.fromFile(TestPictures.jpeg(
                new File(Environment.getExternalStorageDirectory(), "Grunge Effects/saved.jpg"), 40, 30));
        Intent intent = new Intent(screen, Photoshare.class).setData(picture)
                .putExtra("foldername", "Grunge Effects");
        Photoshare share = Robolectric.buildActivity(Photoshare.class, intent).setup().get();
        ImageView image = share.findViewById(com.photo.sharekit.R.id.share_image);
        // The image view holds the picture from the data Uri, at its own width of 40.
        assertEquals(40, image.getDrawable().getIntrinsicWidth());

        share.findViewById(com.photo.sharekit.R.id.share_button).performClick();
        // Share must wrap an image/jpeg send intent, with the same Uri as its stream, in a
        // chooser.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backDeletesThePicturesFolder() throws Exception {
        // The folder SecondScreen copies picked photos into, filled here with two files so that
        // the folder is not empty.
        File folder = new File(Environment.getExternalStorageDirectory(),
                "Grunge Effects/Grunge Effects Pictures");
        TestPictures.jpeg(new File(folder, "one.jpg"), 8, 8);
        TestPictures.jpeg(new File(folder, "two.jpg"), 8, 8);

        // Back must remove the folder together with its files, and then finish the screen.
        screen.onBackPressed();
        assertFalse(folder.exists());
        assertTrue(screen.isFinishing());
    }
}
