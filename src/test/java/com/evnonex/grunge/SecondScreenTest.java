package com.evnonex.grunge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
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
import java.util.concurrent.TimeUnit;

/** Jobs 3, 4, 5 and the banner of job 11: SecondScreen as the home screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {

    private ActivityController<SecondScreen> controller;
    private SecondScreen screen;

    @Before
    public void start() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        controller = Robolectric.buildActivity(SecondScreen.class).setup();
        screen = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private IntentForResult tap(int tile) {
        screen.findViewById(tile).performClick();
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (request != null) {
            shadowOf(screen).getNextStartedActivity();
        }
        return request;
    }

    private String openedCropperPath() {
        Intent cropper = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageCropper.class.getName(), cropper.getComponent().getClassName());
        return cropper.getStringExtra("imagePath");
    }

    @Test
    public void picksAPhotoFromTheDevice() throws Exception {
        IntentForResult request = tap(R.id.framelayout);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(3111, request.requestCode);

        File photo = TestPictures.jpeg(new File(screen.getCacheDir(), "photo.jpg"), 64, 48);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        File copy = new File(openedCropperPath());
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
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(text)));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ignoresTapsWithinASecond() {
        tap(R.id.framelayout);
        assertNull(tap(R.id.collagelayout));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4222, tap(R.id.collagelayout).requestCode);
    }

    @Test
    public void takesAPhotoWithTheCamera() throws Exception {
        IntentForResult request = tap(R.id.collagelayout);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(4222, request.requestCode);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        TestPictures.jpeg(new File(output.getPath()), 64, 48);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), openedCropperPath());
    }

    @Test
    public void findsTheCameraPhotoAfterBeingRecreated() throws Exception {
        IntentForResult request = tap(R.id.collagelayout);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        screen = controller.recreate().get();

        TestPictures.jpeg(new File(output.getPath()), 64, 48);
        screen.onActivityResult(4222, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), openedCropperPath());
    }

    @Test
    public void cameraWithoutPhotoTellsWhy() {
        IntentForResult request = tap(R.id.collagelayout);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The camera left no picture"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void moreAppsTilesOpenTheStore() {
        screen.findViewById(R.id.colorlayout).performClick();
        assertEquals("market://search?q=pub:SAMPLE STUDIO",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.editorlayout).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Sample+Publisher", store.getDataString());

        HomeTest.noNetwork(screen);
        screen.findViewById(R.id.colorlayout).performClick();
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void bannerLogsNoFill() {
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("facebook")) {
            logged |= item.type == Log.ERROR && item.msg.contains("No Fill");
        }
        assertTrue(logged);
    }
}
