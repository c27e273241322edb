/*
 * Crops an image passed in by path: it reads the EXIF rotation, decodes a downscaled copy that
 * fits the screen width, shows it in CropImageView for cropping or 90-degree rotation, then writes
 * the crop as a JPEG and opens ImageViewShow with that path. Alongside, it loads AdMob native ads.
 * A loaded ad reveals an animated popup button, and tapping it inflates an app-install or content
 * ad view into frameLayout. Closing that view or pressing back removes it and requests a fresh ad.
 * An interstitial is preloaded, reloaded after each close, and shown after a crop when ready.
 * onCreate must set orientation, MaxResolution and the target size before getResizedOriginalBitmap
 * reads them.
 */
package com.evnonex.grunge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropper extends Activity implements View.OnClickListener{
	private CropImageView cropImageView;
    /**
     * Screen width in pixels, set in onCreate. Crops wider than this are scaled down to it.
     */
    private int width;
    /**
     * Degrees passed to rotateImage on each rotate tap.
     */
    private int ROTATE_NINETY_DEGREES = 90;
    /**
     * Most recent app-install ad. onClick shows it when isNativeInstall is true.
     */
    private NativeAppInstallAd adviewNative;
    /**
     * Most recent content ad. onClick shows it when isNativeInstall is false.
     */
    private NativeContentAd adviewNativeContent;
    /**
     * Set by whichever ad format loaded last, so it decides which stored ad the popup shows.
     */
    boolean isNativeInstall;
    /**
     * Last cropped result. It is recycled in onDestroy.
     */
    private Bitmap photo=null;
    /**
     * Downscaled, rotated source bitmap shown in the crop view.
     */
    private Bitmap originalbm = null;
    AdRequest adRequest;
    AdRequest adRequest1;
    /**
     * Receives the inflated native ad view while the popup is open.
     */
    FrameLayout frameLayout;
    /**
     * Wrapper around the ad popup. Its visibility decides whether back closes the popup or leaves
     * the screen.
     */
    LinearLayout layoutContainer;
    ImageView popUpImageView;
    /**
     * Button revealed when an ad loads. Tapping it opens the popup.
     */
    private LinearLayout requestPopup;
    /**
     * Scale animation looped on the popup button while an ad is waiting.
     */
    Animation animation;
    private InterstitialAd interstitial;
    /**
     * True while the ad popup is open. onClick ignores every click it receives while this is set.
     */
    private boolean IsNativeAdVisible = false;
    /**
     * Source path from the "imagePath" extra, also forwarded as "imageCaptured" after a crop.
     */
    String intentImagePath=null;
    /**
     * EXIF rotation in degrees, applied after scaling in getResizedOriginalBitmap.
     */
    float orientation;
    Display display;
    /**
     * Target width before rotation, computed by getAspectRatio.
     */
    int imagwidth;
    /**
     * Target height before rotation, computed by getAspectRatio.
     */
    int imageheight;
    /**
     * Length the longer image side is fitted to. onCreate sets it to the screen width.
     */
    int MaxResolution;
    
    /**
     * Must run after setContentView because it looks up views in the layout. It ends by requesting
     * the first ad.
     */
    private void admobNativeAdinit() {
        MobileAds.initialize(this, AppUtils.ADMOB_APP_ID);

        requestPopup = (LinearLayout) findViewById(R.id.popupButton);
        frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale);
        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap bmp = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.rotate);
        // Both sides use the drawable's width, so the slot is square: a 40 px wide drawable gives
        // 48 by 48.
        layoutParams.width = (int) (bmp.getWidth() * 1.2f);
        layoutParams.height = (int) (bmp.getWidth() * 1.2f);

        popUpImageView.setLayoutParams(layoutParams);

        // The popup stays hidden until the user taps the ad button.
        layoutContainer.setVisibility(View.INVISIBLE);
        requestPopup.setOnClickListener(this);
        // Loops the animation for as long as it runs. It is started when an ad loads and cleared
        // when the button is tapped.
        animation.setRepeatCount(Animation.INFINITE);

		refreshAd();
	}

    /**
     * Fits the longer side to MaxResolution and keeps the file's own ratio. For example, 4000x3000
     * with MaxResolution 1080 gives 1080x810, and 3000x4000 gives 810x1080. A square image takes
     * the else branch and becomes 1080x1080.
     */
    private void getAspectRatio(String imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // get the dimensions of the bitmap
        options.inJustDecodeBounds = true;
        // Reads only the header for the dimensions; no pixels are allocated.
        BitmapFactory.decodeFile(imagePath, options);
        float aspectRatio = (float) options.outWidth / (float) options.outHeight;
        float width;
        float height;
        if(aspectRatio>1){
            width=MaxResolution;
            height = width/aspectRatio;
        } else{
            height=MaxResolution;
            width = height*aspectRatio;
        }
        // Float sizes are truncated, so 810.6 becomes 810.
        imagwidth = (int)width;
        imageheight =  (int)height;

    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Any other tag value, such as a mirrored
     * one, gives 0, and so does a file whose EXIF cannot be read.
     */
    private float getImageOrientation(String imageFile) {
        ExifInterface exif = null;
        float rotation = 0f;
        try {
            exif = new ExifInterface(imageFile);

            int attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (attribute) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270f;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            rotation = 0;
        }
        return rotation;
    }

	/**
	 * Returns null only when the file cannot be opened or read. onCreate treats null as an
	 * unsupported image.
	 */
	private Bitmap getResizedOriginalBitmap(String cameraImagePath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			// Bounds-only pass, so only outWidth and outHeight are filled.
			options.inJustDecodeBounds = true;

			// image information without actually loading it into memory.
			try (FileInputStream boundsStream = new FileInputStream(cameraImagePath)) {
				// Each pass opens its own stream because this decode reads through the first one.
				BitmapFactory.decodeStream(boundsStream, null, options);
			}
			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			int widthStretch = imagwidth;
			int heightStretch = imageheight;
			int sample = 1;
			// Halves the size while half the width still exceeds the target, giving a power-of-two
			// sample. For example, 4000 wide with a target of 1080 stops at 2000 with sample 2,
			// since 1000 is not above 1080. Only the width is checked.
			while (imageWidth / 2 > widthStretch) {
				imageWidth /= 2;
				imageHeight /= 2;
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inSampleSize = sample;
			// Disables density scaling so the decoded size depends only on the sample size.
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			//actually load the bitmap
			Bitmap resizedBitmap;
			try (FileInputStream imageStream = new FileInputStream(cameraImagePath)) {
				resizedBitmap = BitmapFactory.decodeStream(imageStream, null, options);
			}
			
			 // Scales from the halved estimates to imagwidth by imageheight, then rotates. For
			 // 2000x1500 to 1080x810 both factors are 0.54; a 90-degree rotation then gives
			 // 810x1080.
			 Matrix matrix = new Matrix();
			 //define the scale factor
			 matrix.postScale((float) widthStretch / imageWidth, (float) heightStretch / imageHeight);
			 //rotate the bitmap
			 matrix.postRotate(orientation);
			
			 //recreate the new Bitmap
			 return Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, true);
			 
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Binds each app-install asset view before handing the ad to the view, and wires the close
	 * button.
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
		// The callback only calls super, so the end of a video triggers nothing here.
		VideoController vc = nativeAppInstallAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		// Closing removes the ad view, lets onClick handle taps again and requests a new ad. Its
		// button reappears once that ad loads.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible=false;
				refreshAd();
			}
		});
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon()
				.getDrawable());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width = display.getWidth();
		// The media area takes a fixed share of the screen: a height of 1920 gives 548.
		layoutParams.height = (int) (display.getHeight() / 3.5f);
		MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
		mediaView.setLayoutParams(layoutParams);
		adView.setMediaView(mediaView);
		// Registers the ad only after all asset views have been assigned.
		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * Builds a fresh loader on each call that accepts either native format. Whichever format
	 * arrives records the ad, sets isNativeInstall, shows that ad's icon and reveals the animated
	 * button.
	 */
	private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), AppUtils.ADMOB_AD_UNIT_ID);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                // Tells onClick to inflate the app-install layout for this ad.
                isNativeInstall = true;
                // An icon that is not a bitmap falls back to the bundled ads icon, as for content ads.
                Drawable icon = nativeAppInstallAd.getIcon().getDrawable();
                Bitmap bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap()
                        : BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
                popUpImageView.setImageBitmap(bitmap);
                adviewNative = nativeAppInstallAd;
                requestPopup.setVisibility(View.VISIBLE);

                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                        // Tells onClick to inflate the content layout for this ad.
                        isNativeInstall = false;
                        Bitmap bitmap = null;
                        // The cast throws when the logo drawable is not a BitmapDrawable. The
                        // catch then falls back to the bundled ads icon.
                        try{
                            if (nativeContentAd.getLogo() != null
                                    && nativeContentAd.getLogo().getDrawable() != null) {
                                bitmap = ((BitmapDrawable) nativeContentAd.getLogo().getDrawable())
                                        .getBitmap();
                            }
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.ic_action_ads);
                            }
                        }catch (Exception e){
                            // The bitmap is still null here when the cast threw, so the fallback
                            // icon is used.
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.ic_action_ads);
                            }
                        }


                        popUpImageView.setImageBitmap(bitmap);
                        adviewNativeContent = nativeContentAd;
                        requestPopup.setVisibility(View.VISIBLE);

                        requestPopup.setEnabled(true);
                        requestPopup.startAnimation(animation);

                    }
                }
        );



        // Ad videos start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();


        builder.withNativeAdOptions(adOptions);


        // Load failures are ignored, so the popup button keeps whatever state it had.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

	}
	
	/**
	 * Reloads the single interstitial instance. It runs at creation and after each close.
	 */
	private void requestNewInterstitial() {  
        AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
            .build();

        interstitial.loadAd(adRequest);
    }
	
	
	/**
	 * Creates DCIM/Public on external storage if it is missing and writes a JPEG at quality 100.
	 * Returns null when the JPEG could not be written.
	 */
	private String saveBitmapToSdcard(Bitmap finalBitmap) {
		  
        String root = Environment.getExternalStorageDirectory() +"/DCIM"+ File.separator + "Public";
        File myDir = new File(root);
        if(!myDir.exists()){
            // If the directory cannot be made, opening the stream below fails and the method
            // returns null.
            myDir.mkdirs();
        }
  
        String fname = "cropImage.jpg";
        String resultFileName=myDir+File.separator+fname;
        File file = new File (resultFileName);
        try (FileOutputStream out =new FileOutputStream(file)) {
               if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                      return null;
               }
               // try-with-resources closes the stream after this flush.
               out.flush();
  
        } catch (Exception e) {
               e.printStackTrace();
               return null;
        }
        return resultFileName;
	}

    /**
     * Binds each content-ad asset view before handing the ad to the view, and wires the close
     * button the same way as the app-install popup.
     */
    private void showNativeContentAd(NativeContentAd nativeContentAd,
                                     NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody));

        ImageView view= (ImageView) adView.findViewById(R.id.contentAdsImage);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The image height is the same one-third-and-a-bit share of the display height as the
        // app-install media.
        params.height =(int) (display.getHeight()/3.5f);
        view.setLayoutParams(params);

        adView.setImageView(view);
        adView.setCallToActionView(adView.findViewById(R.id.contentAction));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
        adView.findViewById(R.id.close_ad_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible=false;
                refreshAd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // The logo view is hidden when the ad has no logo.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Only the first ad image is shown. An empty list leaves the layout's default image.
        if(nativeContentAd.getImages().size()>0){
            ((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
        }
        adView.setNativeAd(nativeContentAd);
    }

	/**
	 * display must be set before any ad popup uses it. setContentView must run before
	 * admobNativeAdinit and the later view lookups.
	 */
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        display = getWindowManager().getDefaultDisplay();
        setContentView(R.layout.activity_crop);


        admobNativeAdinit();
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        // Loads the next interstitial as soon as one is closed.
        interstitial.setAdListener(new AdListener() {
             @Override
             public void onAdClosed() {
                    requestNewInterstitial();
             }
        }); 
        //Load an Ad on onCreate in order to have a cached ad to show the first time
        requestNewInterstitial();
        
        
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        LinearLayout btnCrop = (LinearLayout) findViewById(R.id.btnCrop);
        LinearLayout btnRotate = (LinearLayout) findViewById(R.id.btnRotate);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        // The longer side of the decoded image will match the screen width.
        MaxResolution = width;

        try{
          intentImagePath = getIntent().getStringExtra("imagePath");
            // With no path extra, nothing is decoded and the crop view is given a null bitmap.
            if(intentImagePath!=null){
               	// These three calls must stay in this order, because each one sets fields that the
               	// next one reads.
               	orientation = getImageOrientation(intentImagePath);
                getAspectRatio(intentImagePath);
                originalbm = getResizedOriginalBitmap(intentImagePath);
                
                if(originalbm==null){
                	Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
                	finish();
                	return;
                }
                
            }

        }catch (OutOfMemoryError e){
            Toast.makeText(getApplicationContext(), "Insufficient memory, please free some memory space" , Toast.LENGTH_SHORT).show();
            finish();
            return;
        }catch(Exception e){
        	 
                Toast.makeText(getApplicationContext(), "Image format not supported" , Toast.LENGTH_SHORT).show();
                finish();
            return;
        }
        
        
        cropImageView.setVisibility(View.VISIBLE);
        cropImageView.setImageBitmap(originalbm);
        cropImageView.setGuidelines(2);
        cropImageView.setAspectRatio(1, 1);

        btnRotate.setOnClickListener(this);
        btnCrop.setOnClickListener(this);

    }

    /**
     * Recycles both bitmaps. Any exception from that is ignored so destruction always completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            clearBitmap(originalbm);
            clearBitmap(photo);
        }catch (Exception e){/*Intentionally blank*/}
    }

    /**
     * Skips null and already recycled bitmaps, so calling it twice on the same bitmap does nothing
     * more.
     */
    protected void clearBitmap(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            System.gc();
        }
    }

    /**
     * Takes height before width. For example, a 200x100 bitmap with newHeight 50 and newWidth 100
     * gets a scale of 0.5 on both axes. Filtering is off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0,  width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * The first back press closes an open ad popup and requests a new ad. Only a back press with
     * the popup closed leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            refreshAd();
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible=false;
        }
        else {
            super.onBackPressed();
        }

    }

	@Override
	public void onClick(View v) {
        // While the popup is open, the popup, crop and rotate buttons do nothing. Only the close
        // button in the ad view or back clears this flag.
        if (IsNativeAdVisible)
            return;

        switch (v.getId()) {
            case R.id.popupButton:
                // Stops the looping animation, then hides and disables the button so it cannot be
                // tapped again until a new ad loads.
                requestPopup.clearAnimation();
                animation.cancel();
                animation.reset();
                requestPopup.setVisibility(View.INVISIBLE);
                requestPopup.setEnabled(false);
                layoutContainer.setVisibility(View.VISIBLE);
                IsNativeAdVisible=true;
                if (layoutContainer.getVisibility() == View.VISIBLE) {

                	NativeAdView nativeAdView = null;
			        // Shows whichever ad format loaded most recently.
			        if (isNativeInstall) {
			                NativeAppInstallAdView appinstallView = (NativeAppInstallAdView)   getLayoutInflater().inflate(R.layout.ad_app_install_popup, null);
			                populateAppInstallAdView(adviewNative, appinstallView);
			                nativeAdView = appinstallView;
                    } else {
                            NativeContentAdView contentAdView = (NativeContentAdView)  getLayoutInflater().inflate(R.layout.native_content_ads, null);
                            showNativeContentAd(adviewNativeContent, contentAdView);
                            nativeAdView = contentAdView;
                    }
                    
        			// Clears any earlier ad view so only one is shown.
        			frameLayout.removeAllViews();
    	    		frameLayout.addView(nativeAdView);

                } 
                break;
			case R.id.btnCrop:
				// The result is kept in photo so onDestroy can recycle it.
				photo = cropImageView.getCroppedImage();
				
				int mbitmapWidth=photo.getWidth();
				int mbitmapHeight=photo.getHeight();

                if(mbitmapWidth>width){
                    int newWidth=width;
                    // keep the aspect ratio while scaling down to the screen width
                    int newHeight=Math.max(1, (int) ((long) newWidth*mbitmapHeight/mbitmapWidth));
                    photo=Bitmap.createScaledBitmap(photo, newWidth, newHeight, true);
                }


				// The same file name is written every time, so each crop replaces the previous
				// one. When writing failed the screen stays, so the user can try again.
				String resuldFileName=saveBitmapToSdcard(photo);
				if (resuldFileName == null) {
					Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
					break;
				}
	            
	            Intent intent=new Intent(ImageCropper.this,ImageViewShow.class);
	            intent.putExtra("cropedImagePath",resuldFileName);
                // When SecondScreen.imageCapture is set, the source path is forwarded too.
                if(SecondScreen.imageCapture)
                	intent.putExtra("imageCaptured", intentImagePath);
	            startActivity(intent);	
				// The interstitial is shown only if one has finished loading; otherwise this step
				// is skipped.
				if (interstitial.isLoaded()) {
						interstitial.show();
				}
				
				// Finishing here means back from the result screen does not return to the cropper.
				finish();
				break;
	
			case R.id.btnRotate:
					// Each tap turns the crop image a further 90 degrees.
					cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
				break;
		}
	}

}
