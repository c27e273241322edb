/*
 * Shows a cropped photo, lets the user pick an overlay texture from a horizontal gallery, renders
 * it through GPUImage and hands the result to a share screen, while running native and
 * interstitial ads alongside. onCreate decodes the image named by the "cropedImagePath" extra into
 * resizeimage, which stays the untouched source, and keeps a mutable copy in ImageEffect_one as
 * the bitmap that is displayed and shared. A gallery tap stores the position in overlayNum,
 * requests filter code 20 from GPUImageFilterTools and re-renders ImageEffect_one from
 * resizeimage, recycling the previous result. The Done button writes ImageEffect_one as a JPEG and
 * starts Photoshare with request code 30. refreshAd loads one native ad and shows a pulsing
 * button; tapping it inflates the matching ad view, and IsNativeAdVisible blocks every other click
 * until the ad is closed.
 */
package com.evnonex.grunge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.photo.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ImageViewShow extends Activity implements View.OnClickListener {

	/**
	 * Last app-install ad delivered by refreshAd; onClick shows it when isNativeInstall is true.
	 */
	private NativeAppInstallAd adviewNative;
	/**
	 * Last content ad delivered by refreshAd; onClick shows it when isNativeInstall is false.
	 */
	private NativeContentAd adviewNativeContent;
	/**
	 * Loaded in onCreate and reloaded each time it is closed; shown on leaving by back press and
	 * when the share screen returns with request code 30.
	 */
	private InterstitialAd interstitialBackPress ;
	AdRequest adRequest ;
	/**
	 * Pulsing button that appears once a native ad has loaded; it is hidden and disabled again
	 * when tapped.
	 */
	private LinearLayout requestPopup;
	/**
	 * Holds the inflated native ad view; it is cleared before each add and on close, so it holds
	 * at most one ad view.
	 */
	FrameLayout frameLayout;
	/**
	 * Set by whichever ad listener fired last, so onClick inflates the layout matching the most
	 * recently loaded ad type.
	 */
	boolean isNativeInstall;
	/**
	 * Display names paired by index with overLayImages in onCreate; both arrays have 39 entries,
	 * so each gallery position has a name.
	 */
	public static final String[] overlay_item = { "Paint", "Cement", "Stripes",
			"Texture", "Wooden", "ColorWall", "ColorPaper", "Vintage",
			"Papercrush", "MultiPaint", "PaintWood", "Patch", "Sky",
			"RustWood", "Droplets", "Bricks", "PatchPaint", "Water",
			"MutliColor", "MultiStripes", "NylonWall", "RustIron", "Aluminium",
			"Pipes", "SackBag", "CementWall", "Tiles", "Frame", "Stripeswall",
			"IronMat", "Boobles", "Cloth", "WoodStripes", "WoodWall",
			"Granite", "Bricks", "OldWall", "Sack Cloth", "BlueWood" };
	/**
	 * Overlay that wraps the ad frame; onBackPressed checks its visibility to decide whether back
	 * closes the ad or leaves the screen.
	 */
	LinearLayout layoutContainer;
	/**
	 * Scale animation set to repeat forever in admobNativeAdinit, so the popup button pulses until
	 * onClick cancels it.
	 */
	Animation animation;
	/**
	 * SDK level read in onCreate and passed on to ScanFile when a file missing from the media
	 * store is deleted.
	 */
	int currentapiVersion;
	/**
	 * Overlay drawables; the index of each entry is the gallery position reported to onItemClick
	 * and stored in overlayNum.
	 */
	Integer[] overLayImages = { R.drawable.grungegly1,R.drawable.grungegly2,R.drawable.grungegly4, R.drawable.grungegly7, R.drawable.grungegly8,
			R.drawable.grungegly11,  R.drawable.grungegly13, R.drawable.grungegly17, R.drawable.grungegly19,
			R.drawable.grungegly20, R.drawable.grungegly21, R.drawable.grungegly22, R.drawable.grungegly24,R.drawable.grungegly26,R.drawable.grungegly27,
			R.drawable.grungegly29, R.drawable.grungegly30, R.drawable.grungegly33, R.drawable.grungegly34,R.drawable.grungegly35,R.drawable.grungegly36,
			R.drawable.grungegly37, R.drawable.grungegly38, R.drawable.grungegly39, R.drawable.grungegly40,R.drawable.grungegly41,R.drawable.grungegly42,
			R.drawable.grungegly43, R.drawable.grungegly44, R.drawable.grungegly45, R.drawable.grungegly46, R.drawable.grungegly47, 
			R.drawable.grungegly48, R.drawable.grungegly49, R.drawable.grungegly50,  R.drawable.grungegly51, 
			R.drawable.grungegly53, R.drawable.grungegly54,R.drawable.grungegly55
	};

	private Bitmap bitmap;
	File isfile;
	LinearLayout gallery_one_layout01, gallery_two_layout02;
	Button effects_but, light_but, share_but, back_but;
	LinearLayout done_but;
	Uri imageUri = null;
	/**
	 * Gallery rows built in onCreate from overLayImages and overlay_item.
	 */
	List<RowItem_one> rowItems_one;

	ListView listView, listView_one;

	/**
	 * Holds resizeimage as its source image; switchFilterTo sets the filter it renders with.
	 */
	private GPUImage mGPUImage;
	private GPUImageFilter mFilter;
	Display display;

	/**
	 * Shows resizeimage at first and then each newly rendered ImageEffect_one.
	 */
	public ImageView imageView;
	int imageheight, imagwidth;
	int currentApiVersion;
	int quality = 100;
	float maxResolution = 0;
	int height, width, newHeight, newWidth;
	Boolean saveimage;
	/**
	 * Set after the first overlay is applied; onDestroy recycles the shared
	 * GPUImageFilterTools.overlayBmp only when it is true.
	 */
	boolean iseffectApplied = false;
	/**
	 * Original decoded image; every overlay is rendered from it, so effects replace each other
	 * instead of stacking.
	 */
	private Bitmap resizeimage = null;
	/**
	 * Current result that is shown and shared; it is replaced on each gallery pick and the old
	 * bitmap is recycled.
	 */
	private Bitmap ImageEffect_one = null;
	/**
	 * Folder under external storage for shared copies; it is also passed to Photoshare as
	 * "foldername".
	 */
	private String DefaultFolderName;
	/**
	 * Path of the last JPEG written by saveImageFoShare, kept even when that write failed and the
	 * file was removed.
	 */
	private String tempimagepath = null;
	/**
	 * Read from the "imageCaptured" extra only when SecondScreen.imageCapture is set.
	 */
	String imagePathCamera = null;
	/**
	 * While true, onClick returns at once, so neither the popup button nor Done reacts until the
	 * ad is closed or dismissed by back.
	 */
	private boolean IsNativeAdVisible = false;
	ImageView popUpImageView;
	/**
	 * Gallery position of the overlay tapped last, kept in a static field.
	 */
	public static int overlayNum;
	/**
	 * Deletes depth first, because File.delete fails on a non-empty directory; each child's path
	 * is also passed to deleteFromGallery so the media store stops listing it.
	 */
	private void DeleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				DeleteRecursive(child);
				deleteFromGallery(child.getPath());
			}
		}
		fileOrDirectory.delete();
	}
	/**
	 * Runs once from onCreate, before any ad is loaded: it finds the ad views, sizes the popup
	 * icon, hides the ad overlay, wires the button and starts the first native ad load.
	 */
	private void admobNativeAdinit() {

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.done);

		// Both sides come from the bitmap width, so the icon view is square; a 50 px wide done
		// drawable gives a 60 x 60 view.
		layoutParams.width = (int) (bmp.getWidth() * 1.2);
		layoutParams.height = (int) (bmp.getWidth() * 1.2);

		popUpImageView.setLayoutParams(layoutParams);
		layoutContainer.setVisibility(View.INVISIBLE);
		requestPopup.setOnClickListener(this);
		// Infinite repeat keeps the button pulsing after each startAnimation call until onClick
		// clears and resets the animation.
		animation.setRepeatCount(Animation.INFINITE);
		refreshAd();
	}
	/**
	 * Removes the media store row whose DATA column equals the file's canonical path, falling back
	 * to the absolute path when the canonical one cannot be resolved.
	 */
	@SuppressLint("NewApi")
	public static void deleteFileFromMediaStore(final ContentResolver contentResolver,
			final File candidate) {
		String canonicalPath;
		try {
			canonicalPath = candidate.getCanonicalPath();
		} catch (final IOException e) {
			canonicalPath = candidate.getAbsolutePath();
		}
		final Uri uri = MediaStore.Files.getContentUri("external");
		final int result = contentResolver.delete(uri,
		    MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
		// When no row matched the canonical path, a second delete is tried with the absolute path,
		// but only if it differs, for example when the file is reached through a symbolic link.
		if (result == 0) {
			final String absolutePath = candidate.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
				    new String[] { absolutePath });
			}
		}
	}
	/**
	 * Looks up the image's media store id by its path and deletes it through the content provider;
	 * with no matching row it deletes the file directly.
	 */
	private void deleteFromGallery(String file) {
		String[] projection = new String[] { MediaStore.Images.Media._ID };
		// Match on the file path
		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = new String[] { file };
		// Query for the ID of the media matching the file path
		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		Cursor c = contentResolver.query(queryUri, projection, selection,
				selectionArgs, null);
		// Only the first matching row is deleted.
		if (c.moveToFirst()) {
			// We found the ID. Deleting the item via the content provider will
			// also remove the file
			long id = c
					.getLong(c
							.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			contentResolver.delete(deleteUri, null, null);
		} else {
			// File not found in media store DB
			new File(file).delete();
			// Passes the deleted path and SDK level to ScanFile so the gallery can be refreshed
			// for a file the media store did not list.
			new ScanFile().refreshGallery(ImageViewShow.this,file,currentapiVersion);
		}
		// The cursor is closed on both branches, after the delete.
		c.close();
	}
	/**
	 * Binds headline, body, call to action and icon into the inflated install-ad layout, wires its
	 * close button and sizes the media view, then attaches the ad last, once all asset views are
	 * registered.
	 */
	private void populateAppInstallAdView(
			NativeAppInstallAd nativeAppInstallAd,
			NativeAppInstallAdView adView) {
		VideoController vc = nativeAppInstallAd.getVideoController();

		// Create a new VideoLifecycleCallbacks object and pass it to the
		// VideoController. The VideoController will call methods on this
		// object when events occur in the video lifecycle.
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		// Some assets are guaranteed to be in every NativeAppInstallAd.
		((TextView) adView.findViewById(R.id.popup_appinstall_headline))
				.setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.findViewById(R.id.popup_appinstall_body))
				.setText(nativeAppInstallAd.getBody());
		((Button) adView.findViewById(R.id.popup_appinstall_call_to_action))
				.setText(nativeAppInstallAd.getCallToAction());

		ImageView iconView = (ImageView) adView.findViewById(R.id.popup_appinstall_app_icon);
		adView.setIconView(iconView);
		TextView headLine = (TextView) adView.findViewById(R.id.popup_appinstall_headline);
		adView.setHeadlineView(headLine);
		TextView body = (TextView) adView.findViewById(R.id.popup_appinstall_body);
		adView.setBodyView(body);
		Button popup_call2Action = (Button) adView.findViewById(R.id.popup_appinstall_call_to_action);
		adView.setCallToActionView(popup_call2Action);

		adView.findViewById(R.id.close_ad_popup).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Closing removes the ad view, hides the overlay, re-enables clicks
						// through IsNativeAdVisible and starts loading the next ad.
						frameLayout.removeAllViews();
						layoutContainer.setVisibility(View.GONE);

						IsNativeAdVisible = false;
						refreshAd();
					}
				});

		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
				.getIcon().getDrawable());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The media view spans the screen width and a fraction of its height; on a 1920 px tall
		// display, 1920 / 3.5 = 548.57, truncated to 548.
		layoutParams.width = display.getWidth();
		layoutParams.height = (int) ((display.getHeight() / 3.5));

		MediaView mediaView = (MediaView) adView
				.findViewById(R.id.popup_appinstall_image);
		mediaView.setLayoutParams(layoutParams);
		// Assign native ad object to the native view.
		adView.setMediaView(mediaView);

		adView.setNativeAd(nativeAppInstallAd);

	}
	/**
	 * Each call starts a fresh load that accepts either an app-install or a content ad; whichever
	 * arrives sets isNativeInstall, stores the ad, puts its icon in the popup button and makes the
	 * button visible, enabled and pulsing.
	 */
	private void refreshAd() {

		// The AdLoader used to load ads.
		AdLoader adLoader = new AdLoader.Builder(getApplicationContext(),
				"YOUR_NATIVE_AD_UNIT_ID")
				.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

					@Override
					public void onAppInstallAdLoaded(
							NativeAppInstallAd appInstallAd) {
						isNativeInstall = true;
						// An icon that is not a BitmapDrawable falls back to the bundled ads icon,
						// as for content ads.
						Drawable iconDrawable = appInstallAd.getIcon().getDrawable();
						Bitmap icon = iconDrawable instanceof BitmapDrawable
								? ((BitmapDrawable) iconDrawable).getBitmap()
								: BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						popUpImageView.setImageBitmap(icon);
						// Replaces any earlier install ad; the button now opens this one.
						adviewNative = appInstallAd;
						requestPopup.setVisibility(View.VISIBLE);
						requestPopup.setEnabled(true);
						requestPopup.startAnimation(animation);
						
						
					}
				}).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
					@Override
					public void onContentAdLoaded(NativeContentAd contentAd) {
						
						// For content ads the logo serves as icon; a missing logo, a missing
						// drawable or any exception while reading it falls back to the bundled ads
						// icon.
						isNativeInstall = false;
						Bitmap icon = null;
						try {
							if (contentAd.getLogo() != null && contentAd.getLogo().getDrawable() != null) {
								icon = ((BitmapDrawable) contentAd.getLogo()
										.getDrawable()).getBitmap();
							}
							
							if(icon == null){
								icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
							}
						} catch (Exception e) {
							if(icon == null){
								icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
							}
						}
						

						popUpImageView.setImageBitmap(icon);
						adviewNativeContent = contentAd;
						requestPopup.setVisibility(View.VISIBLE);
						requestPopup.setEnabled(true);
						requestPopup.startAnimation(animation);
						
					}
				})
				.withNativeAdOptions(
						new NativeAdOptions.Builder()
								// Methods in the NativeAdOptions.Builder class
								// can be
								// used here to specify individual options
								// settings.
								.setVideoOptions(
										new VideoOptions.Builder()
												.setStartMuted(true).build())
								.build())
				.withAdListener(new AdListener() {
					// A failed load changes nothing, so the popup stays as it was until the next
					// refreshAd call.
					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
		
	}
	 /**
	  * Called from onCreate and from the onAdClosed listener, so a new interstitial is loading
	  * after each one is shown.
	  */
	 private void requestNewInterstitial() {
		       AdRequest adRequest = new AdRequest.Builder()
		                
		                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		                .build();

		       interstitialBackPress.loadAd(adRequest);
		}
	/**
	 * Writes the bitmap as JPEG to the fixed path temp/effected.jpg under the Grunge Effects
	 * folder, overwriting it on every call, and asks the media scanner to index it.
	 */
	@SuppressWarnings("deprecation")
	private String saveBitmapToSdcard(int quality, Bitmap bitmap) {

		String folder_main = "Grunge Effects";

		String extr = Environment.getExternalStorageDirectory().toString();
		File f = new File(extr + "/" + folder_main + "/" + "temp" + "/");
		// Creates the temp folder and its parents; it is a no-op when they exist.
		f.mkdirs();

		FileOutputStream fos;
		BufferedOutputStream bos;
		String ExSdCardPathName = null;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 5;
			ExSdCardPathName = extr + "/" + folder_main + "/"
					+ "temp/effected" + ".jpg";

			File file = new File(ExSdCardPathName);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			try {
				// A null bitmap throws here; the exception is swallowed and the finally still
				// closes the stream.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
				bos.flush();

			} catch (NullPointerException e) {
			} finally {
				bos.close();
			}
			MediaScannerConnection.scanFile(this,
                    new String[] { file.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
			// The path is returned on success and also after an IOException, so callers cannot
			// tell from it whether the write worked.
			return ExSdCardPathName;
		} catch (IOException e) {
			return ExSdCardPathName;
		}
	}
	/**
	 * Saves the bitmap as a new JPEG named by a random UUID in the given folder, for example
	 * <external>/Grunge Effects/<uuid>.jpg, so each share gets its own file, and returns that
	 * path.
	 */
	private String saveImageFoShare(String DefaultFolderName, int quality, Bitmap bitmap) {

		String extr = Environment.getExternalStorageDirectory()
				+ File.separator + DefaultFolderName + File.separator;
		File f = new File(extr);
		f.mkdirs();
		FileOutputStream fos;
		BufferedOutputStream bos;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 5;
			tempimagepath = extr + UUID.randomUUID().toString()
					+ ".jpg";

			File file = new File(tempimagepath);
			// If a file with this name already exists it is deleted and created again empty, so
			// the write starts from an empty file either way.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				file.delete();
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			try {
				// A compress call that reports failure is turned into an IOException so the catch
				// below removes the half-written file.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)) {
					throw new IOException("JPEG not written");
				}
				bos.flush();

			} catch (NullPointerException e) {
			} finally {
				bos.close();
			}
			MediaScannerConnection.scanFile(this,
                    new String[] { file.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
		} catch (IOException e) {
			// A file that could not be written whole is removed.
			new File(tempimagepath).delete();
		}
		// The path is returned even after the file was deleted; the Done handler checks that it
		// exists before building a Uri.
		return tempimagepath;

	}
	/**
	 * Binds a content ad into its layout: headline, body, call to action, logo and first image,
	 * with the main image sized to the screen height divided by 3.5, then attaches the ad.
	 */
	private void showNativeContentAd(NativeContentAd contentAd,
			NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		ImageView mainImageView = (ImageView) adView
				.findViewById(R.id.contentAdsImage);
		// Main image height is the screen height divided by 3.5
		ViewGroup.LayoutParams layoutParams = mainImageView.getLayoutParams();
		layoutParams.height = (int) ((display.getHeight() / 3.5));
		mainImageView.setLayoutParams(layoutParams);
		adView.setImageView(mainImageView);
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
		// Same close behaviour as the install ad: clear the frame, hide the overlay, allow clicks
		// again and load a new ad.
		adView.findViewById(R.id.close_ad_content).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						frameLayout.removeAllViews();
						layoutContainer.setVisibility(View.GONE);

						IsNativeAdVisible = false;
						refreshAd();
					}
				});

		// Some assets are guaranteed to be in every NativeContentAd.
		((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
		((TextView) adView.getBodyView()).setText(contentAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(contentAd
				.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(contentAd
				.getCallToAction());

		// These assets aren't guaranteed to be in every NativeContentAd, so
		// it's important
		// to check before trying to display them.
		NativeAd.Image logoImage = contentAd.getLogo();

		// A missing logo hides its view, so no empty space is left for it.
		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage
					.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		List<NativeAd.Image> images = contentAd.getImages();

		// Only the first image is shown; with an empty list the image view keeps its layout
		// content.
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}

		// Assign native ad object to the native view.
		adView.setNativeAd(contentAd);
	}
	/**
	 * Walks the view tree, detaching every background drawable from its view and emptying every
	 * ViewGroup, so views and drawables are no longer held by each other.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}
	/**
	 * Hands the effect code to GPUImageFilterTools with a callback that installs the chosen filter
	 * on mGPUImage and requests a render.
	 */
	protected void Image_effect(int whichClick) {
		GPUImageFilterTools.Applyeffects(whichClick, this,
				new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
					@Override
					public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
						switchFilterTo(filter);
						mGPUImage.requestRender();
					}
				});
	}
	/**
	 * Request code 30 is the one Done uses to start the share screen; on any result from it the
	 * interstitial is shown if loaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( requestCode == 30 ){
			if(interstitialBackPress.isLoaded()){
				interstitialBackPress.show();
			}
		}
	}
	/**
	 * Each back press first deletes the Grunge Effects Pictures folder and its media store
	 * entries; then an open ad overlay is closed and reloaded while the screen stays, otherwise
	 * the interstitial is shown if loaded and the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		String extr = Environment.getExternalStorageDirectory()
				+ "/Grunge Effects/Grunge Effects Pictures/";
		try {
			File file = new File(extr);
			if (file.exists()) {
				DeleteRecursive(file);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		// With the ad overlay open, back only closes it and does not leave the screen.
		if (layoutContainer.getVisibility() == View.VISIBLE) {
			refreshAd();
			frameLayout.removeAllViews();
			layoutContainer.setVisibility(View.GONE);

			IsNativeAdVisible = false;
		}
		else{
			if(interstitialBackPress.isLoaded()){
				interstitialBackPress.show();
			}
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View v) {
		// While a native ad is displayed, every click routed here is ignored.
		if (IsNativeAdVisible)
			return;
		switch (v.getId()) {
		case R.id.popupButton:
			// Stopping the pulse before hiding keeps the animation from running on an invisible
			// button.
			requestPopup.clearAnimation();
			animation.cancel();
			animation.reset();

			requestPopup.setVisibility(View.INVISIBLE);
			requestPopup.setEnabled(false);

			layoutContainer.setVisibility(View.VISIBLE);
			IsNativeAdVisible = true;
			// The visibility was set just above, so this branch is taken on every popup tap.
			if (layoutContainer.getVisibility() == View.VISIBLE) {

				NativeAdView adView = null;
				// Picks the layout and binder for the ad type that loaded last; the matching
				// stored ad is passed in.
				if (isNativeInstall) {
					NativeAppInstallAdView dialog_installad = (NativeAppInstallAdView) getLayoutInflater()
							.inflate(
									R.layout.ad_app_install_popup, null);
					adView = dialog_installad;
					populateAppInstallAdView(adviewNative, dialog_installad);
				} else {
					NativeContentAdView dialog_contentad = (NativeContentAdView) getLayoutInflater()
							.inflate(R.layout.native_content_ads, null);
					adView = dialog_contentad;
					showNativeContentAd(adviewNativeContent, dialog_contentad);
				}

				// Add the native ad view to the container.
				frameLayout.removeAllViews();

				frameLayout.addView(adView);
			}
			break;
		case R.id.Done_but:
			// Saves the current result at quality 100; Photoshare gets a file Uri only if the file
			// exists, otherwise its data is null.
			String imagePath = saveImageFoShare(DefaultFolderName ,100,ImageEffect_one);
			File shareImage = new File(imagePath);
			Uri shareUri = null;
			if (shareImage.exists()) {
				shareUri = Uri.fromFile(shareImage);
			}
			Intent sharecropedImage = new Intent(ImageViewShow.this, Photoshare.class);
			sharecropedImage.setData(shareUri);
			sharecropedImage.putExtra("foldername",DefaultFolderName);
	    	sharecropedImage.putExtra("NativeAdId", "YOUR_FACEBOOK_NATIVE_AD_ID");
		   // Request code 30 is matched in onActivityResult to show the interstitial when the
		   // share screen returns.
		   startActivityForResult(sharecropedImage,30);
		    System.gc();
			break;
		default:
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);
		// Builds an AdRequest here; refreshAd and requestNewInterstitial each build their own
		// request.
		adRequest = new AdRequest.Builder().build();
		display = getWindowManager().getDefaultDisplay();
		DefaultFolderName="Grunge Effects";
		interstitialBackPress = new InterstitialAd(this);
		 interstitialBackPress.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// Reloading on close keeps an interstitial ready for the next back press or return from
		// sharing.
		interstitialBackPress.setAdListener(new AdListener(){
		     @Override
		     public void onAdClosed() {
		             requestNewInterstitial();
		     }
		 });
		// Must run before the native ad listeners fire, since they use popUpImageView,
		// requestPopup and animation found here.
		admobNativeAdinit();
		requestNewInterstitial();
		rowItems_one = new ArrayList<RowItem_one>();
		// Pairs each drawable with the name at the same index; an index missing from overlay_item
		// is skipped by the catch instead of ending onCreate.
		for (int i = 0; i < overLayImages.length; i++) {
			try {
				RowItem_one item = new RowItem_one(overLayImages[i],
						overlay_item[i]);
			
				rowItems_one.add(item);
			} catch (ArrayIndexOutOfBoundsException e) {
			}

		}
		currentapiVersion = Build.VERSION.SDK_INT;
		Display display = getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		// The limit is the screen width minus 20, capped at 500: 480 px gives 460, 1080 px gives
		// 500.
		maxResolution = width - 20;
		if (maxResolution > 500)
			maxResolution = 500;

		done_but = (LinearLayout) findViewById(R.id.Done_but);
		done_but.setOnClickListener(this);

		gallery_one_layout01 = (LinearLayout) findViewById(R.id.gallery_one_layout01);
		gallery_one_layout01.setVisibility(View.VISIBLE);

		Gallery gallery = (Gallery) findViewById(R.id.Gallery01);
		gallery.setAdapter(new ImageAdapter(this));

		imageView = (ImageView) findViewById(R.id.ImageView01);
		String cropimage = getIntent().getStringExtra("cropedImagePath");
		if(SecondScreen.imageCapture){
			imagePathCamera = getIntent().getStringExtra("imageCaptured");
		}
	
		// The extra's path is decoded at full size into the source bitmap that every overlay is
		// rendered from.
		resizeimage = BitmapFactory.decodeFile(cropimage);
		// A mutable copy lets ImageEffect_one be recycled on the first overlay pick without
		// touching resizeimage.
		ImageEffect_one = resizeimage.copy(resizeimage.getConfig(), true);
		imageView.setImageBitmap(resizeimage);
		mGPUImage = new GPUImage(this);
		mGPUImage.setImage(resizeimage);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Shift the gallery left by half the screen width
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
				.getLayoutParams();
		// A negative left margin of half the screen width shifts the gallery left; on a 1080 px
		// wide screen it is -540.
		mlp.setMargins(-(dm.widthPixels / 2), mlp.topMargin, mlp.rightMargin,
				mlp.bottomMargin);
		gallery.setAdapter(new CustomListViewAdapter_one(this,
				R.layout.list_item_one, rowItems_one));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped position is stored before the filter is requested, then the result is
				// rendered from the original image.
				overlayNum = position;
				Image_effect(20);
				Bitmap old_effect;
				old_effect = ImageEffect_one;
				// Rendering from resizeimage, not from the previous result, means each pick
				// replaces the last effect.
				ImageEffect_one = mGPUImage.getBitmapWithFilterApplied(resizeimage);

				imageView.setImageBitmap(ImageEffect_one);

				// The old result is recycled only after imageView shows the new one, so the view
				// never draws a recycled bitmap.
				if (old_effect != null && !old_effect.isRecycled()) {
					old_effect.recycle();
					System.gc();
				}
				iseffectApplied = true;

			}
		});

	}
	
	/**
	 * Frees the view tree's drawables and recycles both bitmaps, nulling the fields so they are
	 * not reused.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unbindDrawables(findViewById(R.id.LinearLayout2));
			
			System.gc();
		} catch (Exception e) {
		}
		if (ImageEffect_one != null && !ImageEffect_one.isRecycled()) {
			ImageEffect_one.recycle();
			ImageEffect_one = null;
			System.gc();
		}
		if (resizeimage != null && !resizeimage.isRecycled()) {
			resizeimage.recycle();
			resizeimage = null;
			System.gc();
		}
		// The shared overlay bitmap in GPUImageFilterTools is recycled only when this screen
		// applied an effect.
		if (iseffectApplied
				&& (GPUImageFilterTools.overlayBmp != null && !GPUImageFilterTools.overlayBmp
						.isRecycled())) {
			GPUImageFilterTools.overlayBmp.recycle();
			GPUImageFilterTools.overlayBmp = null;
			System.gc();
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Installs the given filter on mGPUImage when none is held or the new one is non-null, then
	 * drops this activity's reference, so GPUImage alone keeps the filter.
	 */
	protected void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null || (filter != null)) {
			mFilter = filter;
			mGPUImage.setFilter(mFilter);
		}if (mFilter != null) {
			mFilter = null;
			System.gc();
		}

	}
	/**
	 * Makes one new 80 x 80 ImageView per overlay drawable, stretched with FIT_XY; convertView is
	 * not reused.
	 */
	public class ImageAdapter extends BaseAdapter {
		int imageBackground;
		private Context ctx;

		public ImageAdapter(Context c) {
			ctx = c;

		}

		@Override
		public int getCount() {
			return overLayImages.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView img = new ImageView(ctx);
			img.setImageResource(overLayImages[position]);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new Gallery.LayoutParams(80, 80));

			// imageBackground is never assigned, so it is 0, and setBackgroundResource(0) leaves
			// each thumbnail with no background.
			img.setBackgroundResource(imageBackground);
			return img;
		}
	}
}
