/*
 * Runs the app's fullscreen home screen. On start it shows a loading cover with an interstitial
 * over it, then a web banner sized from the screen width when a network connection is found, a
 * start button that opens SecondScreen, and a pulsing icon button that expands into a native ad.
 * Two native ad loads run separately. refreshAd feeds the on-screen popup, stores its ad in
 * adviewNative or adviewNativeContent, and sets isNativeInstall to say which one. refreshAd_dialog
 * feeds the exit dialogs and sets adloaded and isNativeInstall_dialog. The Back key first
 * collapses an open popup ad, then hides the loading cover, and only after that opens the exit
 * confirmation dialog.
 */
package com.evnonex.grunge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

/**
 * Implements OnClickListener itself, so the start button and the popup ad button share one
 * onClick, which switches on the view id; fields such as display, width, frameLayout and
 * layoutContainer must be set by onCreate before any ad is shown.
 */
public class InstaPhotoEffectsHome extends Activity implements View.OnClickListener {

    Button btnStart;
    private Context context;
    RelativeLayout RelativeLayout1;
    WebView webView;
    Display display;
    /**
     * Screen size in pixels from the default display, read in onCreate; width sizes the popup icon
     * and the web banner, and height sizes the loading cover.
     */
    private int width, height;
    /**
     * Page shown in the web banner; the web view client loads it again whenever a link inside the
     * page is followed.
     */
    String URL1 = "https://ads.example/BadgeAd/Android/startad.php?id="
            + "com.evnonex.grunge";
    private RelativeLayout relativeStart;

    /**
     * Opens url with an ACTION_VIEW intent only when isConnectedToInternet reports a connection,
     * otherwise it shows a short toast; an exception from startActivity, such as no app handling
     * the scheme, is caught so callers that finish right after still finish.
     */
    private void actionView(String url) {
        if (isConnectedToInternet()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, "Please Check Internet Connection..",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Interstitial requested at startup; onStop sets it to null so the null check in its
     * onAdLoaded callback stops a late-loading ad from being shown.
     */
    private InterstitialAd mInterstitialAdloading;
    private AdRequest adRequest;
    private RelativeLayout adLoadingLayout;
    /**
     * True while the popup native ad is expanded; onClick ignores every click while it is set, and
     * the close buttons and the Back key clear it.
     */
    private boolean IsNativeAdVisible = false;
    FrameLayout frameLayout;
    LinearLayout layoutContainer;
    private LinearLayout requestPopup;
    ImageView popUpImageView;
    /**
     * isNativeInstall records which kind of ad refreshAd last delivered; adloaded is set by
     * refreshAd_dialog's listeners and cleared when that load fails, and both exit dialogs embed
     * an ad only when it is true.
     */
    boolean isNativeInstall,adloaded=false;
    /**
     * Latest ads from each loader, where the _dialog pair comes from refreshAd_dialog; only the
     * field matching the corresponding isNativeInstall flag is read when a view is populated.
     */
    private NativeAppInstallAd adviewNative;
    private NativeAppInstallAd adviewNative_dialog;
    private NativeContentAd adviewNativeContent;
    private NativeContentAd adviewNativeContent_dialog;
    boolean isNativeInstall_dialog;
    Animation animation;
    /**
     * Interstitial ad unit id passed to setAdUnitId in setUpLoadingTimeAd.
     */
    private static String LOADING_FULLSCREEN_AD_ID = "YOUR_LOADING_INTERSTITIAL_AD_UNIT_ID";


    /**
     * Initializes Mobile Ads, looks up the popup views, and starts the first refreshAd. It reads
     * width, so onCreate must set width before calling it; for a width of 1080 the popup icon
     * becomes 108 by 108 pixels. The ad container stays INVISIBLE until the popup button is
     * clicked.
     */
    private void admobNativeAdinit() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        requestPopup = (LinearLayout) findViewById(R.id.popupButton);
        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale);
        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
        LinearLayout.LayoutParams layoutParamsPopup = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsPopup.width = width / 10;
        layoutParamsPopup.height = width / 10;
        popUpImageView.setLayoutParams(layoutParamsPopup);
        layoutContainer.setVisibility(View.INVISIBLE);
        requestPopup.setOnClickListener(this);
        // The infinite repeat count keeps the scale pulse running from the moment refreshAd's
        // listener starts it until onClick cancels it.
        animation.setRepeatCount(Animation.INFINITE);
        refreshAd();
    }

    /**
     * Builds the exit confirmation dialog from exit_confirm_dialog_layout; both buttons finish the
     * activity, and the Yes button first opens a store search through actionView. When
     * refreshAd_dialog has delivered an ad, a fresh install or content ad view is inflated,
     * populated and placed in the dialog's placeholder.
     */
    private void exitConfirmDialog() {
        final Dialog dialog = new Dialog(context,
                R.style.Theme_Dialog);

        // Window animation and transparent background are set inside a try block, so a failure
        // there is only logged and the dialog is still built and shown.
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.exit_confirm_dialog_layout);
        // Setting the layout after setContentView makes the dialog span the full width, with its
        // height fitting the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView oK = (TextView) dialog.findViewById(R.id.btnYes);

        oK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                actionView("market://search?q=pub:Example Studio");
                InstaPhotoEffectsHome.this.finish();
            }
        });
        TextView cancel = (TextView) dialog.findViewById(R.id.btnNo);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

       // These locals shadow the activity's frameLayout and layoutContainer fields, so the
       // dialog's own placeholder is filled and the on-screen popup is left untouched.
       FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.popup_adplaceholder_dialog);
        LinearLayout layoutContainer =  (LinearLayout) dialog.findViewById(R.id.layoutContainer_dialog);
        if (adloaded) {
            layoutContainer.setVisibility(View.VISIBLE);
            NativeAdView upView;
            // isNativeInstall_dialog picks the branch and matches whichever of adviewNative_dialog
            // or adviewNativeContent_dialog refreshAd_dialog stored last.
            if (isNativeInstall_dialog) {

                upView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup_dialog, null);
                populateAppInstallAdView_dialog(adviewNative_dialog,
                        (NativeAppInstallAdView) upView);

            } else {
                upView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads_dialog, null);
                showNativeContentAd_dialog(adviewNativeContent_dialog,
                        (NativeContentAdView) upView);

            }

            // Clearing first keeps the placeholder holding a single ad view.
            frameLayout.removeAllViews();
            frameLayout.addView(upView);

        }

        dialog.show();
    }


    /**
     * Returns true when any network reported by getAllNetworkInfo is in the CONNECTED state. A
     * null manager, a null or empty array, or any exception leaves it false. For example, with
     * mobile data disconnected and Wi-Fi connected, the loop sets connected on the Wi-Fi entry and
     * the method returns true.
     */
    private boolean isConnectedToInternet() {
        ConnectivityManager connectivity = null;
        boolean connected = false;
        try {
            connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                        }
                    }
                }
            }
        } catch (Exception E) {
        }
        return connected;
    }

    /**
     * Builds a fullscreen exit dialog from pic_reset_dialog with the same ad embedding as
     * exitConfirmDialog, plus a bottom line that is shown only together with an ad.
     */
    private void launchAlertDidalog() {

        final Dialog exit_dialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        exit_dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
        exit_dialog.setContentView(R.layout.pic_reset_dialog);

        FrameLayout frameLayout_dialog = (FrameLayout) exit_dialog.findViewById(R.id.popup_adplaceholder_dialog);
        LinearLayout layoutContainer =   (LinearLayout) exit_dialog.findViewById(R.id.layoutContainer_dialog);
        View bottonLine =  exit_dialog.findViewById(R.id.bottomline);
        if (adloaded) {
            layoutContainer.setVisibility(View.VISIBLE);
            bottonLine.setVisibility(View.VISIBLE);
            NativeAdView upView;
            if (isNativeInstall_dialog) {

                upView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup_dialog, null);
                populateAppInstallAdView_dialog(adviewNative_dialog,
                        (NativeAppInstallAdView) upView);

            } else {
                upView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads_dialog, null);
                showNativeContentAd_dialog(adviewNativeContent_dialog,
                        (NativeContentAdView) upView);

            }
            frameLayout_dialog.removeAllViews();
            frameLayout_dialog.addView(upView);

        }
        // The view with id pic_dialog_no is labelled Yes and opens the store search, while
        // pic_dialog_yes is labelled No and only finishes; the texts set below, not the ids,
        // decide what the user sees.
        TextView yes = (TextView) exit_dialog.findViewById(R.id.pic_dialog_no);
        TextView piccResetConfirm = (TextView) exit_dialog
                .findViewById(R.id.pic_reset_confirm);

        TextView txt = (TextView) exit_dialog
                .findViewById(R.id.pic_reset_txt);
        TextView no = (TextView) exit_dialog.findViewById(R.id.pic_dialog_yes);
        txt.setText("Would you like to try more?");
        piccResetConfirm.setText("Thanks for using this app");
        no.setText("No");
        yes.setText("Yes");

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exit_dialog.cancel();
                actionView("market://search?q=pub:Example Studio");
                InstaPhotoEffectsHome.this.finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exit_dialog.cancel();
                finish();
            }
        });

        exit_dialog.show();
        // Touching outside only closes the dialog and leaves the activity open, unlike either
        // button, which also finishes it.
        exit_dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Binds an app install ad to a view inflated from ad_app_install_popup. It registers the
     * headline, body, call to action, icon and media views with the ad view, fills them from the
     * ad, and ends with setNativeAd so the SDK attaches to the registered views.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        // The callback only defers to the default onVideoEnd.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView
                .findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
        // Closing collapses the popup, clears IsNativeAdVisible so onClick responds again, and
        // requests a new ad, which shows the pulsing button again once it loads.
        View closeButton = adView.findViewById(R.id.close_ad_popup);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                refreshAd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
                .getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());

        ((Button) adView.getCallToActionView())
                .setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd
                .getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
                .getIcon().getDrawable());

        RelativeLayout.LayoutParams layoutParamsMediaView  = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The media view spans the display width and a 3.5th of its height; on a 1920 pixel tall
        // screen that is 548 pixels (1920 / 3.5 = 548.57, truncated by the int cast).
        layoutParamsMediaView.width = display.getWidth();
        layoutParamsMediaView.height = ((int) (display.getHeight() / 3.5f));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
        mediaView.setLayoutParams(layoutParamsMediaView);
        adView.setMediaView(mediaView);

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * Does the same binding as populateAppInstallAdView for the dialog layout's _dialog ids,
     * without a close button. Only the media height is set, to display height divided by 3.5, and
     * its width stays WRAP_CONTENT.
     */
    private void populateAppInstallAdView_dialog(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView
                .findViewById(R.id.popup_appinstall_headline_dialog));

        RelativeLayout.LayoutParams layoutParamsMediaView  = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsMediaView.height = ((int) (display.getHeight() / 3.5f));

        MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image_dialog);
        mediaView.setLayoutParams(layoutParamsMediaView);
        adView.setMediaView(mediaView);

        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
                .getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());

        ((Button) adView.getCallToActionView())
                .setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd
                .getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
                .getIcon().getDrawable());



        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * Requests one native ad for the on-screen popup. Whichever listener fires stores the ad, sets
     * isNativeInstall to match, puts the ad's icon or logo on popUpImageView, and shows, enables
     * and animates requestPopup. The failure listener is empty, so a failed load leaves the button
     * as it was.
     */
    private void refreshAd() {
        /*
         * Loads ads.
         */
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
                "YOUR_NATIVE_AD_UNIT_ID");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(
                    NativeAppInstallAd nativeAppInstallAd) {

                // The flag is set together with the stored ad so onClick inflates the view type
                // that matches adviewNative.
                isNativeInstall = true;
                // An icon that is not a BitmapDrawable falls back to the bundled ad icon, as on
                // the content-ad path below.
                Drawable iconDrawable = nativeAppInstallAd.getIcon().getDrawable();
                Bitmap bitmapIconImage = iconDrawable instanceof BitmapDrawable
                        ? ((BitmapDrawable) iconDrawable).getBitmap()
                        : BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
                popUpImageView.setImageBitmap(bitmapIconImage);
                adviewNative = nativeAppInstallAd;

                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);

            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

            @Override
            public void onContentAdLoaded(NativeContentAd nativeAppContentAd) {

                isNativeInstall = false;
                // The logo bitmap is used when the logo drawable is a BitmapDrawable. A null logo
                // leaves bitmapIconImage null, and a drawable of another type throws a
                // ClassCastException in the cast; both cases fall back to the bundled
                // ic_action_ads icon.
                Bitmap bitmapIconImage = null;

                try {
                    if ((nativeAppContentAd.getLogo() != null)
                            && (nativeAppContentAd.getLogo().getDrawable() != null))
                        bitmapIconImage = ((BitmapDrawable) nativeAppContentAd
                                .getLogo().getDrawable()).getBitmap();
                    if (bitmapIconImage == null) {
                        bitmapIconImage = BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_action_ads);
                    }
                } catch (Exception e) {
                    if (bitmapIconImage == null) {
                        bitmapIconImage = BitmapFactory.decodeResource(
                                getResources(), R.drawable.ic_action_ads);
                    }
                }

                popUpImageView.setImageBitmap(bitmapIconImage);
                adviewNativeContent = nativeAppContentAd;
                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);

            }
        });

        // Video ads in either native format start muted.
        VideoOptions videoOptions =   new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();

        // loadAd returns at once; the ad arrives later through one of the listeners above, on the
        // main thread, where they touch views.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the native ad embedded in the exit dialogs. It only stores the ad and sets adloaded
     * and isNativeInstall_dialog, so nothing is inflated until a dialog is built. A failed load
     * clears adloaded, and the dialog then shows no ad even if an earlier one is still stored.
     */
    private void refreshAd_dialog() {
        /*
         * Loads ads.
         */
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
                "YOUR_DIALOG_NATIVE_AD_UNIT_ID");

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

            @Override
            public void onAppInstallAdLoaded(
                    NativeAppInstallAd nativeAppInstallAd) {

                adloaded=true;
                isNativeInstall_dialog = true;

                adviewNative_dialog = nativeAppInstallAd;

            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

            @Override
            public void onContentAdLoaded(NativeContentAd nativeAppContentAd) {

                adloaded=true;
                isNativeInstall_dialog = false;

                adviewNativeContent_dialog = nativeAppContentAd;

            }
        });


        VideoOptions videoOptions =   new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adloaded=false;
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows adLoadingLayout at full screen height as a cover, then loads an interstitial that is
     * shown as soon as it loads. The cover is hidden when the interstitial closes or fails to
     * load. It needs height to be set first, as onCreate does.
     */
    private void setUpLoadingTimeAd() {
        adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);
        adLoadingLayout.setVisibility(View.VISIBLE);

        // scale the height of the layout
        ViewGroup.LayoutParams lp = adLoadingLayout.getLayoutParams();
        lp.height = height;
        adLoadingLayout.setLayoutParams(lp);


        mInterstitialAdloading = new InterstitialAd(this);
        mInterstitialAdloading.setAdUnitId(LOADING_FULLSCREEN_AD_ID);

        mInterstitialAdloading.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adLoadingLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    // The null check lets onStop stop a pending show by clearing the field, and
                    // isLoaded keeps show from running on an ad that is not ready.
                    if (mInterstitialAdloading != null
                            && mInterstitialAdloading.isLoaded()) {
                        mInterstitialAdloading.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdloading.loadAd(adRequest);
    }

    /**
     * Binds a content ad to a view from native_content_ads. The image height is display height
     * over 3.5, the logo view is hidden when the ad has no logo, and the close button collapses
     * the popup and reloads, as for install ads.
     */
    private void showNativeContentAd(NativeContentAd contentAd,
                                     NativeContentAdView adview) {

        adview.setHeadlineView(adview.findViewById(R.id.contentAdsTitle));
        adview.setBodyView(adview.findViewById(R.id.contentAdsBody));

        ImageView imageView = (ImageView) adview
                .findViewById(R.id.contentAdsImage);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = ((int) (display.getHeight() / 3.5f));
        imageView.setLayoutParams(lp);
        adview.setImageView(imageView);
        adview.setCallToActionView(adview
                .findViewById(R.id.contentAction));
        adview.setLogoView(adview.findViewById(R.id.contentAdsLogo));
        View closeButton = adview.findViewById(R.id.close_ad_content);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                refreshAd();
            }
        });
        ((TextView) adview.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adview.getBodyView()).setText(contentAd.getBody());
        ((Button) adview.getCallToActionView())
                .setVisibility(View.VISIBLE);

        ((Button) adview.getCallToActionView()).setText(contentAd
                .getCallToAction());

        ((TextView) adview.getCallToActionView()).setText(contentAd
                .getCallToAction());
        NativeAd.Image logoImage = contentAd.getLogo();

        if (logoImage == null) {
            adview.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adview.getLogoView()).setImageDrawable(logoImage
                    .getDrawable());
            adview.getLogoView().setVisibility(View.VISIBLE);
        }

        // Only the first image is used; an empty list leaves the image view as inflated.
        List<NativeAd.Image> images = contentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adview.getImageView()).setImageDrawable(contentAd
                    .getImages().get(0).getDrawable());
        }

        // Assign native ad object to the native view.
        adview.setNativeAd(contentAd);
    }

    /**
     * Dialog version of showNativeContentAd for the _dialog ids, without a close button. The image
     * gets new RelativeLayout params with WRAP_CONTENT width and a height of display height over
     * 3.5.
     */
    private void showNativeContentAd_dialog(NativeContentAd contentAd,
                                     NativeContentAdView adview) {

        RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.height = ((int) (display.getHeight() / 3.5f));
        adview.findViewById(R.id.contentAdsImage_dialog).setLayoutParams(layoutParams);

        adview.setHeadlineView(adview.findViewById(R.id.contentAdsTitle_dialog));
        adview.setBodyView(adview.findViewById(R.id.contentAdsBody_dialog));

        adview.setImageView(adview.findViewById(R.id.contentAdsImage_dialog));

        adview.setCallToActionView(adview
                .findViewById(R.id.contentAction_dialog));
        adview.setLogoView(adview.findViewById(R.id.contentAdsLogo_dialog));

        ((TextView) adview.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adview.getBodyView()).setText(contentAd.getBody());
        ((Button) adview.getCallToActionView())
                .setVisibility(View.VISIBLE);

        ((Button) adview.getCallToActionView()).setText(contentAd
                .getCallToAction());

        ((TextView) adview.getCallToActionView()).setText(contentAd
                .getCallToAction());
        NativeAd.Image logoImage = contentAd.getLogo();

        if (logoImage == null) {
            adview.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adview.getLogoView()).setImageDrawable(logoImage
                    .getDrawable());
            adview.getLogoView().setVisibility(View.VISIBLE);
        }

        List<NativeAd.Image> images = contentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adview.getImageView()).setImageDrawable(contentAd
                    .getImages().get(0).getDrawable());
        }

        // Assign native ad object to the native view.
        adview.setNativeAd(contentAd);
    }

    /**
     * Sets up a title-less fullscreen window and measures the display before anything that sizes
     * views. setUpLoadingTimeAd runs before the isTaskRoot check, so an instance that is not the
     * root of its task has already requested the interstitial when it finishes and returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);
        context = InstaPhotoEffectsHome.this;
        adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);

        display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        int loadingAdHight = height / 3;
        setUpLoadingTimeAd();
        if (!isTaskRoot()) {
            finish();
            return;
        }


        RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        btnStart = (Button) findViewById(R.id.startbtn);

        context = InstaPhotoEffectsHome.this;
        display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        display.getHeight();
        // Must follow the width assignment above, since it sizes the popup icon from width.
        admobNativeAdinit();

        webView = (WebView) findViewById(R.id.webView);

        try {
            // The banner is set up only when a connection is found; otherwise the web view is
            // hidden. Any exception during setup is logged, and onCreate goes on to bind the start
            // button.
            if (isConnectedToInternet()) {
                ViewGroup.LayoutParams webSettings = webView.getLayoutParams();
                // Banner height is 66 percent of the screen width; for a width of 1080 that gives
                // 1080 * 66 / 100 = 712 with integer division.
                webSettings.height = (width * 66) / 100;
                webView.setLayoutParams(webSettings);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);

                webView.loadUrl(URL1);
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setVisibility(View.VISIBLE);
                // Every link the page tries to open reloads the banner URL and hands the link to
                // the store, with any market details prefix stripped and added back. Returning true
                // keeps the web view from loading the link itself.
                webView.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String strUrl) {
                        String pkgname = strUrl.replace(
                                "market://details?id=", "");
                        webView.loadUrl(URL1);
                        actionView("market://details?id=" + pkgname);
                        return true;
                    }
                });

            } else {
                webView.setVisibility(View.GONE);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        btnStart.setOnClickListener(this);
        // Starts the dialog ad load here, so an ad may already be stored when Back first opens the
        // exit dialog.
        refreshAd_dialog();
    }

    /**
     * Walks the view tree depth first and clears each background's callback, so drawables no
     * longer point back at their views. Each ViewGroup is emptied only after the loop over its
     * children, which keeps getChildCount stable while iterating.
     */
    private void unbindDrawables(View Mainview) {
        if (Mainview.getBackground() != null) {
            Mainview.getBackground().setCallback(null);
        }
        if (Mainview instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) Mainview).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) Mainview).getChildAt(i));
            }

            ((ViewGroup) Mainview).removeAllViews();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception here is ignored, since the activity is already being destroyed.
            unbindDrawables(findViewById(R.id.RelativeLayout1));
            System.gc();
        } catch (Exception e) {
        }
    }


    /**
     * While the popup ad is expanded, every click is ignored, including the start button.
     */
    @Override
    public void onClick(View v) {
        if (IsNativeAdVisible) {
            return;
        }

        switch (v.getId()) {
            case R.id.startbtn:
                startActivity(new Intent(InstaPhotoEffectsHome.this,
                        SecondScreen.class));

                break;

            case R.id.popupButton:

                // The animation is cleared, cancelled and reset so the infinite scale repeat stops
                // before the button is hidden and disabled.
                requestPopup.clearAnimation();
                animation.cancel();
                animation.reset();
                requestPopup.setVisibility(View.INVISIBLE);
                requestPopup.setEnabled(false);
                layoutContainer.setVisibility(View.VISIBLE);
                IsNativeAdVisible = true;

                if (layoutContainer.getVisibility() == View.VISIBLE) {
                    NativeAdView upView;
                    // isNativeInstall selects the view type and matches whichever ad refreshAd
                    // stored last; the other field may hold an older ad or null.
                    if (isNativeInstall) {
                        upView = (NativeAppInstallAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install_popup, null);

                        populateAppInstallAdView(adviewNative,
                                (NativeAppInstallAdView) upView);
                    } else {
                        upView = (NativeContentAdView) getLayoutInflater()
                                .inflate(R.layout.native_content_ads, null);
                        showNativeContentAd(adviewNativeContent,
                                (NativeContentAdView) upView);

                    }

                    // Removing old views keeps a single popup ad in the placeholder across
                    // repeated openings.
                    frameLayout.removeAllViews();
                    frameLayout.addView(upView);

                }

                break;
            default:
                break;
        }

    }

    /**
     * Only the first Back event of a press (repeat count 0) is handled, so holding the key does
     * not act again. The method returns false on every path, whatever super.onKeyDown returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With the popup ad open, Back collapses it and requests a new ad, just like its close
            // button.
            if (layoutContainer.getVisibility() == View.VISIBLE) {
                refreshAd();
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
            } else {
                // Otherwise the dialog ad is requested again. If the loading cover is already
                // gone, the exit dialog opens with whatever dialog ad is stored right now; if not,
                // this press only hides the cover, and a later press opens the dialog.
                refreshAd_dialog();
                if(adLoadingLayout.getVisibility() == View.GONE){
                    refreshAd_dialog();
                    exitConfirmDialog();
                }
                else {
                    adLoadingLayout.setVisibility(View.GONE);
                }
            }

        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the loading cover and drops the interstitial, so a load finishing later meets the null
     * check in onAdLoaded and is not shown. After returning to the activity, Back goes straight to
     * the exit dialog, since the cover is gone.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            adLoadingLayout.setVisibility(View.GONE);
            mInterstitialAdloading = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
