/*
 * Activity screen offering four tiles: two start image pickers (gallery and camera) and two open a
 * store publisher search, with a Facebook native ad above the tiles and two AdMob interstitials.
 * onCreate loads both interstitials, sizes the native ad area from the screen height and gives the
 * rest of the height to the tiles. A picked or captured image returns through onActivityResult to
 * the multipicker, which calls onImagesChosen or onError. A readable image's path is passed to
 * ImageCropper, after which interstitialBackPress is shown if it has loaded. A progress dialog
 * stays up from the activity result until a picker callback dismisses it, and outputPath is saved
 * across recreation so a pending camera capture can still be resolved.
 */
package com.evnonex.grunge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class SecondScreen extends Activity implements View.OnClickListener, ImagePickerCallback
{
	/**
	 * Recorded at creation; nothing in this class reads it afterwards.
	 */
	int currentapiVersion;
	ProgressDialog dialog;
	protected static final int CAMERA_PIC_REQUEST = 2;
	/**
	 * Log tag built from InstaPhotoEffectsHome, not from this class.
	 */
	protected static final String TAG = InstaPhotoEffectsHome.class.getSimpleName();
	/**
	 * The four tiles looked up in onCreate; editorlayout2 is made visible there, and only the
	 * first four have their layout params changed.
	 */
	RelativeLayout collagelayout, colorlayout, editorlayout, framelayout, collagelayout2, colorlayout2, editorlayout2, framelayout2;
	/**
	 * Pixel sizes of the default display; margin ends up 0 after onCreate.
	 */
	int screenheight, screenwidth, margin;
	/**
	 * File path that the camera picker writes to, kept so a recreated activity can reinitialize
	 * the picker with it.
	 */
	String outputPath;
	/**
	 * interstitial1 is shown on back press and interstitialBackPress after an image is opened;
	 * each reloads itself when closed.
	 */
	private InterstitialAd interstitial1, interstitialBackPress;
	AdRequest adRequest1;
	Context context;
    /**
     * Static, so it is shared by every instance; holds the native ad container's params once
     * displayNativeAd runs.
     */
    static ViewGroup.LayoutParams layoutParams;
    /**
     * Height left for the tiles after the ad area; 0 until displayNativeAd sets it, so it must run
     * before the tile sizing.
     */
    int testHeight=0;
    LayoutInflater inflater;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private LinearLayout bannerLayout;
    private AdChoicesView adChoicesView;
    
    static Boolean imageCapture=false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondscreen);
		// Both interstitials are loaded right away so one may be ready by the time it is needed.
		currentapiVersion = Build.VERSION.SDK_INT;
		adRequest1 = new AdRequest.Builder().build();

		interstitial1 = new InterstitialAd(this);
		interstitial1.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");

		interstitial1.setAdListener(new com.google.android.gms.ads.AdListener()
		{
			@Override
			public void onAdClosed()
			{
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();

		interstitialBackPress = new InterstitialAd(this);
		interstitialBackPress.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");

		interstitialBackPress.setAdListener(new com.google.android.gms.ads.AdListener()
		{
			@Override
			public void onAdClosed()
			{
				requestNewInterstitial1();
			}
		});

		requestNewInterstitial1();

		// Looked up before displayNativeAd, which sets this banner's height.
		bannerLayout = (LinearLayout) findViewById(R.id.banner);

		collagelayout = (RelativeLayout) findViewById(R.id.collagelayout);
		colorlayout = (RelativeLayout) findViewById(R.id.colorlayout);
		editorlayout = (RelativeLayout) findViewById(R.id.editorlayout);
		framelayout = (RelativeLayout) findViewById(R.id.framelayout);
		framelayout2 = (RelativeLayout) findViewById(R.id.framelayout2);
		editorlayout2 = (RelativeLayout) findViewById(R.id.editorlayout2);
		collagelayout2 = (RelativeLayout) findViewById(R.id.collagelayout2);
		colorlayout2 = (RelativeLayout) findViewById(R.id.colorlayout2);

		editorlayout2.setVisibility(View.VISIBLE);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenheight = displaymetrics.heightPixels;

		screenwidth = displaymetrics.widthPixels;
		// For a 1080 px wide screen, 1080 / 1.045 ≈ 1033.5, giving a margin of 46 px, but the next
		// assignment replaces it with 0.
		float value = screenwidth / 1.045f;
		margin = (int) (screenwidth - value);
		
		
		// With margin 0 every setMargins below is all zero, and each tile width becomes half the
		// screen, e.g. 540 px on a 1080 px screen.
		margin=0;
		context = this;

        // Sets testHeight, which the collage tile height below depends on; the picker for the
        // gallery tile is created last in onCreate.
        displayNativeAd();
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) collagelayout.getLayoutParams();
		layoutParams.setMargins(margin, 0, margin, margin);
		layoutParams.width = (screenwidth - 3 * margin) / 2;
		// Example: screen height 1920 and density 3 give an ad height of 880, so testHeight is
		// 1040 and this tile gets 520 px.
		layoutParams.height = testHeight/2-margin;

		collagelayout.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) colorlayout.getLayoutParams();
		layoutParams1.setMargins(margin, 0, margin, margin);
		layoutParams1.width = (screenwidth - 3 * margin) / 2;
		colorlayout.setLayoutParams(layoutParams1);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) framelayout.getLayoutParams();
		layoutParams2.setMargins(0, 0, margin, margin);
		framelayout.setLayoutParams(layoutParams2);
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) editorlayout.getLayoutParams();
		layoutParams3.setMargins(0, 0, margin, margin);
		editorlayout.setLayoutParams(layoutParams3);
		imagePicker = new ImagePicker(this);
		imagePicker.setImagePickerCallback(this);

	}

	/**
	 * Reserves the ad area and then starts loading the native ad; inflation happens later, in the
	 * load callback.
	 */
	void displayNativeAd()
	{
		nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
		layoutParams = nativeAdContainer.getLayoutParams();
		int dp50 = dpToPx(50);
		// A third of the screen plus 75 dp and 15 px; at 1920 px height and density 3 this is 640
		// + 150 + 75 + 15 = 880.
		int adHeight = screenheight / 3 + dp50 + dp50 / 2 + 15;
		layoutParams.height = adHeight;
		// The remaining screen height is shared by the option tiles
		testHeight = screenheight - adHeight;
		bannerLayout.getLayoutParams().height = adHeight;
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		showNativeAd();
	}


	@Override
	public void onClick(View v)
	{
		int i = v.getId();
		// The two picker tiles ignore further taps for one second, so a double tap cannot launch
		// two picker screens.
		if (i == R.id.framelayout)
		{
			if (isClicked)
			{
				return;
			}
			isClicked = true;
			// The reset runs on the UI thread after 1000 ms, re-enabling both picker tiles because
			// they share one flag.
			v.postDelayed(new Runnable()
			{
				public void run()
				{
					isClicked = false;
				}
			}, 1000);
            imagePicker.pickImage();
            
		} else if (i == R.id.colorlayout)
		{
			String str = "market://search?q=pub:" + "SAMPLE STUDIO";
			actionView(str);
		} else if (i == R.id.collagelayout)
		{
			
			if (isClicked)
			{
				return;
			}
			isClicked = true;
			v.postDelayed(new Runnable()
			{
				public void run()
				{
					isClicked = false;
				}
			}, 1000);
			cameraPicker();
		} else if (i == R.id.editorlayout)
		{
			String str = "market://search?q=pub:" + "Sample+Publisher";
			actionView(str);
		}
	}

	/**
	 * Opens the given URI only when some network is connected; any exception from startActivity,
	 * such as no app handling the URI, is swallowed without feedback.
	 */
	private void actionView(String str)
	{
		if (isConnectedToInternet())
		{
			try
			{
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse(str));
				startActivity(viewIntent);
			} catch (Exception e)
			{

			}
		} else
			Toast.makeText(SecondScreen.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
	}

	/**
	 * True as soon as any reported network is in the CONNECTED state; a missing service, a null
	 * array or any exception yields false.
	 */
	private boolean isConnectedToInternet()
	{
		try
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (cm != null)
			{
				NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
				if (networkInfo != null)
					for (int i = 0; i < networkInfo.length; i++)
					{
						if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
						{
							return true;
						}
					}
			}
			return false;
		} catch (Exception e)
		{
			return false;
		}
	}

	protected void onRestoreInstanceState(Bundle savedState)
	{
		// Restores the camera output path so onActivityResult can rebuild the camera picker after
		// the activity was recreated while the camera was open.
		if (savedState != null && savedState.containsKey("picker_path"))
		{
			outputPath = savedState.getString("picker_path");
		}
		super.onRestoreInstanceState(savedState);
	};

	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putString("picker_path", outputPath);
		super.onSaveInstanceState(outState);
	};

@Override
public void onBackPressed() {
	 // The ad is shown only if already loaded; the activity still finishes right after, whether or
	 // not an ad appears.
	 if (interstitial1.isLoaded()) {
		 interstitial1.show();
	 }
	super.onBackPressed();
}
	private ImagePicker imagePicker;
	private CameraImagePicker cameraimagePicker;
	private Boolean isClicked=false ;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored; for OK results the dialog shown here is
		// dismissed by onError or onImagesChosen.
		if (resultCode == RESULT_OK)
		{
			showDialog();
			// 3111: image picked from the device, 4222: picture captured by the camera
		    if (requestCode == Picker.PICK_IMAGE_DEVICE)
			{
				// Recreated if the activity was rebuilt since onCreate, so the result still
				// reaches a picker with this activity as callback.
				if (imagePicker == null)
				{
					imagePicker = new ImagePicker(this);
					imagePicker.setImagePickerCallback(this);

				}
				imagePicker.submit(data);
			} else if (requestCode == Picker.PICK_IMAGE_CAMERA)
			{
				// After recreation the picker has to be reinitialized with the saved outputPath,
				// or it would not know which file the camera wrote.
				if (cameraimagePicker == null)
				{
					cameraimagePicker = new CameraImagePicker(this);
					cameraimagePicker.setImagePickerCallback(this);
					cameraimagePicker.reinitialize(outputPath);

				}
				cameraimagePicker.submit(data);
			}
		}
	}

	/**
	 * A new picker is configured on every tap; pickImage starts the camera and returns the file
	 * path it will write, kept in outputPath.
	 */
	private void cameraPicker()
	{
		cameraimagePicker = new CameraImagePicker(this);
		cameraimagePicker.shouldGenerateMetadata(true);
		cameraimagePicker.setCacheLocation(CacheLocation.EXTERNAL_STORAGE_APP_DIR);
		cameraimagePicker.setImagePickerCallback(this);
		cameraimagePicker.shouldGenerateThumbnails(true);
		cameraimagePicker.setDebugglable(true);
		outputPath = cameraimagePicker.pickImage();

	}

	/**
	 * Exceptions are swallowed, which covers calls before any dialog was created, when dialog is
	 * still null.
	 */
	private void dismissDialog()
	{
		try
		{
			dialog.dismiss();

		} catch (Exception e)
		{

		}

	}

	/**
	 * Each call replaces the dialog reference; the dialog cannot be cancelled by touch or back, so
	 * only dismissDialog closes it.
	 */
	private void showDialog()
	{
		dialog = new ProgressDialog(context);
		dialog.setTitle("Downloading file");
		dialog.setMessage("please wait.");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void showNativeAd(){
        nativeAd = new NativeAd(SecondScreen.this, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener()
        {

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }

            @SuppressWarnings("deprecation")
			@Override
            public void onAdLoaded(Ad ad)
            {
                if (nativeAd == null || nativeAd != ad)
                {
                    // Ignore any ad other than the current one
                    return;
                }
                // Clears the container's background so the inflated ad is shown without it.
                nativeAdContainer.setBackgroundResource( 0);
                nativeAd.unregisterView();

                // Because a root is passed, the layout is attached to nativeAdContainer and the
                // returned view is the container itself.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);

                inflateAd(nativeAd, adView, context);     
                
                // The AdChoices view is added only once, at index 0, so it sits above the inflated
                // ad content.
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adView.addView(adChoicesView, 0);
                }
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
					
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View view, MotionEvent event) {
	                     // Returning false leaves the touch unconsumed, so normal click handling
	                     // of the registered view still runs.
	                     return false;
					}
				});

                
            }

            @Override
            public void onError(Ad ad, AdError error)
            {
            	// Load failures are only logged; the ad area keeps its reserved height.
            	Log.e("facebook", "arg1:"+error.getErrorMessage()+error.getErrorCode());
            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }
        });
        nativeAd.loadAd();
    }
	/**
	 * Fills the ad_unit_new views from the loaded ad, sizes the media view, then registers the
	 * whole view for clicks.
	 */
	public static void inflateAd(NativeAd nativeAd, View adView, Context con) {

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());  
       
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Size the media view after the cover image, at most a third of the screen height.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        int width = adCoverImage.getWidth();
        int height = adCoverImage.getHeight();
        
        Display display = ((WindowManager) con.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Both values are in pixels, taken from the default display.
        int dpHeight = outMetrics.heightPixels;
        int dpWidth  = outMetrics.widthPixels;
        // Scales the cover to the full screen width; a 1200x628 cover on a 1080x1920 screen gives
        // 565.2, and min(565, 640) keeps 565.
        double cover_image_height = (double) (dpWidth)/(double)width*(double)height;
        int viewcoverImageHeight = Math.min((int)cover_image_height, dpHeight/3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpWidth,
        		viewcoverImageHeight);
        nativeAdMedia.setLayoutParams(layoutParams);

        // Register the ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * Reuses the request built in onCreate, so this runs only after that.
     */
    private void requestNewInterstitial() {
	    interstitial1.loadAd(adRequest1);
	}
	/**
	 * Builds a fresh request each time, with a test device registered.
	 */
	private void requestNewInterstitial1() {
		AdRequest adRequest = new AdRequest.Builder()
		     .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		    interstitialBackPress.loadAd(adRequest);
	}

	

	private boolean verifyImageHeightAndWidth(String selectedImagePath) {
	    
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		
		 // Get the dimensions of the bitmap
    	bmOptions.inJustDecodeBounds = true;
    	FileInputStream fis;
		
		try {
			
			// A missing file raises FileNotFoundException, an IOException caught below, so the
			// bounds stay at their defaults and the method returns false.
			fis = new FileInputStream(selectedImagePath);
			BitmapFactory.decodeStream(fis, null, bmOptions);
			fis.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		int photoWidth = bmOptions.outWidth;
    	int photoHeight = bmOptions.outHeight;
    	
    	// With inJustDecodeBounds only the size is read and no pixels are loaded. The path is
    	// accepted only when both dimensions are positive; a failed decode gives -1.
    	if(photoWidth>0 && photoHeight>0)
    	return true;
	return false;
	}
	
	
	/**
	 * Uses the system display density; with density 2.0, 50 dp becomes 100 px, and fractions are
	 * truncated.
	 */
	public static int dpToPx(int dp) {
	    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}
	
	/**
	 * Picker failure callback: closes the progress dialog and shows the picker's message.
	 */
	@Override
	public void onError(final String message) {
		dismissDialog();
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onImagesChosen(List<ChosenImage> data) {
		try {
		dismissDialog();
		verifyImagePath(data.get(0).getOriginalPath());
		
		} catch (Exception e) {
			dismissDialog();
			Toast.makeText(this, "image format not supported", Toast.LENGTH_LONG).show();
		}
	

	}
	


	/**
	 * A null path or one whose bounds cannot be decoded shows a toast; a valid path opens the
	 * cropper, and both are posted to the UI thread.
	 */
	private void verifyImagePath(final String selectedImagePath) {
		Runnable runnable =null;
		if (null != selectedImagePath) {
			
			boolean isValid = verifyImageHeightAndWidth(selectedImagePath);
			if(isValid){
                Runnable runnable1 = new Runnable() {
            		@Override
            		public void run() {
            			ShowAd(selectedImagePath);
            		}
            	};
            	runOnUiThread(runnable1);
            	return;
			}

		 runnable = new Runnable() {
			public void run() {
				Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
			}
		};
		}  else{
		    runnable = new Runnable() {
		        public void run() {
		            Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
		        }
		    };
		}

	runOnUiThread(runnable);

		
	}

    /**
     * Starts ImageCropper with the path under the extra imagePath, then shows the interstitial if
     * loaded, so the ad appears over the cropper.
     */
    private void ShowAd(String imagePath) {
		
    	
    	dismissDialog();
   	 Intent i = new Intent(SecondScreen.this, ImageCropper.class);
		i.putExtra("imagePath", imagePath);
		startActivity(i);
    	
    	if (interstitialBackPress.isLoaded()) {
     		interstitialBackPress.show();
 		}
		return;

	}
	
}
