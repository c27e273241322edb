/*
 * Drives the picker screen, built without an intent. Tapping a tile is expected to start a request
 * for a result, code 3111 for the gallery and 4222 for the camera. The test feeds results back
 * through the activity shadow. The screen handles a result off the main thread while its dialog
 * field is showing, so tests poll that dialog, idling the main looper, before they read which
 * activity was started. A camera result carries no data, so the screen must find the photo through
 * its outputPath field, which must survive recreation. The last tests cover the store tiles, the
 * tap guard and the banner's logged error.
 */
package com.evnonex.grunge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Jobs 3, 4, 5 and the banner of job 11: SecondScreen as the home screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {

    /**
     * Kept so that a test can recreate the activity and get the new instance.
     */
    private ActivityController<SecondScreen> controller;
    private SecondScreen screen;

    @Before
    public void start() throws Exception {
        // FileProvider keeps its roots in a static cache, but each test has its own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Setup runs create, start and resume, and the idle pass lets work posted at start, such
        // as the banner load, run.
        controller = Robolectric.buildActivity(SecondScreen.class).setup();
        screen = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the request for a result, or null if the tap started none. It also drops the
     * matching plain start from the queue, so a later getNextStartedActivity sees only what
     * follows, such as the cropper.
     */
    private IntentForResult tap(int tile) {
        screen.findViewById(tile).performClick();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (request != null) {
            shadowOf(screen).getNextStartedActivity();
        }
        return request;
    }

    /** The picker works on its own thread; the progress dialog closes when it has answered. */
    private void receive(IntentForResult request, Intent data) throws InterruptedException {
        // Hands the screen a successful result for the intent it started, as the shadow pairs
        // them.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        awaitPicker();
    }

    /**
     * Polls up to 1000 times at 10 ms, about ten seconds. If the dialog never closes it stops
     * silently, and the asserts that follow then fail.
     */
    private void awaitPicker() throws InterruptedException {
        for (int i = 0; i < 1000 && screen.dialog.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Takes the next started activity, asserts that it is the cropper and returns the path the
     * cropper is told to open.
     */
    private String openedCropperPath() {
        Intent cropper = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageCropper.class.getName(), cropper.getComponent().getClassName());
        return cropper.getStringExtra("imagePath");
    }

    @Test
    public void picksAPhotoFromTheDevice() throws Exception {
        // Installing grants the storage permission to an app that targets SDK 22.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery tile must ask for any image with GET_CONTENT and code 3111.
        IntentForResult request = tap(R.id.framelayout);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(3111, request.requestCode);

        // A 64 by 48 JPEG in the app's cache folder stands for the picked file.
        File photo = TestPictures.jpeg(new File(screen.getCacheDir(), "photo.jpg"), 64, 48);
        receive(request, new Intent().setData(Uri.fromFile(photo)));
        File copy = new File(openedCropperPath());
        // Back on the overlay screen clears this folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Grunge Effects/Grunge Effects Pictures"),
                copy.getParentFile());
        // The copy is readable and has the same length as the picked photo, so the picture is
        // passed on unchanged in size.
        assertTrue(copy.canRead());
        assertEquals(photo.length(), copy.length());
    }

    @Test
    public void refusesAFileThatIsNoImage() throws Exception {
        File text = new File(screen.getCacheDir(), "notes.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not a picture");
        }
        IntentForResult request = tap(R.id.framelayout);
        // A picked file that is not a picture must bring a toast and start no cropper.
        receive(request, new Intent().setData(Uri.fromFile(text)));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ignoresTapsWithinASecond() {
        // The first tap starts the gallery request, and a second tap within the same second is
        // ignored. Advancing the looper clock by one second lets the camera tap through.
        tap(R.id.framelayout);
        assertNull(tap(R.id.collagelayout));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4222, tap(R.id.collagelayout).requestCode);
    }

    @Test
    public void takesAPhotoWithTheCamera() throws Exception {
        IntentForResult request = tap(R.id.collagelayout);
        // The camera tile must start an image capture with code 4222.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(4222, request.requestCode);

        // The photo is written at the screen's outputPath before the result arrives, and the
        // result carries null data, so the screen can only find it by that path.
        File photo = TestPictures.jpeg(new File(screen.outputPath), 64, 48);
        receive(request, null);
        assertEquals(photo.length(), new File(openedCropperPath()).length());
    }

    @Test
    public void findsTheCameraPhotoAfterBeingRecreated() throws Exception {
        tap(R.id.collagelayout);
        // The path is saved before recreation; the new instance must still know it, or it could
        // not find the photo.
        String outputPath = screen.outputPath;
        screen = controller.recreate().get();

        File photo = TestPictures.jpeg(new File(outputPath), 64, 48);
        // Called directly on the new instance, since the request recorded by the shadow belongs to
        // the old one.
        screen.onActivityResult(4222, Activity.RESULT_OK, null);
        awaitPicker();
        assertEquals(photo.length(), new File(openedCropperPath()).length());
    }

    @Test
    public void moreAppsTilesOpenTheStore() {
        // Each store tile must open its own publisher search through a view intent.
        screen.findViewById(R.id.colorlayout).performClick();
        assertEquals("market://search?q=pub:SAMPLE STUDIO",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.editorlayout).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Sample+Publisher", store.getDataString());

        // After the network is cut, the same tile only shows the toast and starts nothing.
        HomeTest.noNetwork(screen);
        screen.findViewById(R.id.colorlayout).performClick();
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void bannerLogsNoFill() {
        // The banner load began during setup, and the idle pass ran its reply; the screen must log
        // that reply's "No Fill" message as an error under the tag checked here.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("facebook")) {
            logged |= item.type == Log.ERROR && item.msg.contains("No Fill");
        }
        assertTrue(logged);
    }
}
