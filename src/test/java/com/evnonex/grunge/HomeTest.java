/*
 * Drives the home activity under Robolectric, built from the package's launcher intent. Each test
 * runs the activity through setup, or only through create, and idles the main looper so that
 * posted work runs. It then checks view visibility, the intents recorded by the activity shadow,
 * the latest dialog and the latest toast. The static helper noNetwork rewrites the connectivity
 * shadow's networks as disconnected, and SecondScreenTest calls it too. It must run before the
 * activity is built when a test wants the activity to find no network at start.
 */
package com.evnonex.grunge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 11: the home screen, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Robolectric's application: its package manager resolves the launcher intent, and its
     * connectivity service is the one noNetwork rewrites.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds from the manifest's launcher intent rather than a bare class intent, so the assert
     * first proves the home activity is the one the launcher opens.
     */
    private ActivityController<InstaPhotoEffectsHome> launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(InstaPhotoEffectsHome.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(InstaPhotoEffectsHome.class, launch);
    }

    /**
     * Package-visible and static so other tests can cut the network from any context, including
     * partway through a test.
     */
    static void noNetwork(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            // Replaces each listed network, under its own type, with one whose state and detailed
            // state are both DISCONNECTED.
            shadowOf(manager).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    DetailedState.DISCONNECTED, info.getType(), 0, true, State.DISCONNECTED));
        }
    }

    /**
     * Sends a full down and up pair, because the platform's Activity handles the back key when it
     * is released, not when it is pressed.
     */
    private void pressBack(InstaPhotoEffectsHome home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startsWithBannerAndOpensSecondScreen() {
        InstaPhotoEffectsHome home = launch().setup().get();
        // Lets posted main-thread work run; after that the loading overlay is expected to be gone
        // and the popup button invisible.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, home.findViewById(R.id.ad_loading_layout).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.popupButton).getVisibility());
        WebView banner = home.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner web view's latest loaded page must be the activity's URL1.
        assertEquals(home.URL1, shadowOf(banner).getLastLoadedUrl());

        home.findViewById(R.id.startbtn).performClick();
        // getNextStartedActivity takes the oldest recorded start off the queue, so this must be
        // the start button's intent.
        assertEquals(SecondScreen.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hidesBannerWithoutNetwork() {
        // The network is cut before the activity is built, so its start-up check already sees none
        // and the banner is hidden.
        noNetwork(context);
        InstaPhotoEffectsHome home = launch().setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingAndYesOpensStore() {
        InstaPhotoEffectsHome home = launch().setup().get();
        ShadowLooper.idleMainLooper();
        // Back with a loaded screen must only open the exit dialog; the activity is not finishing
        // yet.
        pressBack(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());

        // Yes must open the store search through a view intent and also finish the activity.
        dialog.findViewById(R.id.btnYes).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Example Studio", store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void yesWithoutNetworkOnlyTellsAndNoLeaves() {
        noNetwork(context);
        InstaPhotoEffectsHome home = launch().setup().get();
        ShadowLooper.idleMainLooper();
        pressBack(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Without a network, Yes starts nothing and only shows the toast, yet the activity still
        // finishes.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());

        // A second activity checks No, which also starts nothing and finishes.
        InstaPhotoEffectsHome other = launch().setup().get();
        ShadowLooper.idleMainLooper();
        pressBack(other);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void backWhileLoadingOnlyHidesTheOverlay() {
        // Only create runs, so posted work has not run and the loading overlay is still showing.
        InstaPhotoEffectsHome home = launch().create().get();
        View loading = home.findViewById(R.id.ad_loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        pressBack(home);
        assertEquals(View.GONE, loading.getVisibility());
        // Robolectric resets dialogs between tests, so null means back opened no dialog at all
        // here.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }
}
