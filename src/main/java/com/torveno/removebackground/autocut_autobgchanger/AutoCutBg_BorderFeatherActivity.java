/*
 * Shows the cut-out over a tiled pattern background, lets the user feather its edges with a seek
 * bar, and saves the result as a PNG or as a JPG with a logo. The cut-out and the source photo
 * come from AutoCutBg_EditEraserActivity's static fields. A save goes from showSaveOptDialog,
 * which resets the flags, to showResolutionOptDialog or straight to saveBitmap. saveBitmap writes
 * the file on a worker thread. The progress dialog's dismiss listener reads showDialog, gotoShare
 * and isWAsticker to choose the next screen. The static bitmap is shared by the display, the blur
 * and the save code, and each save replaces it and then restores it.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torveno.removebackground.R;
import com.torveno.removebackground.ads_autocut.AdGoogle;
import com.torveno.removebackground.ads_autocut.InterAd;
import com.torveno.removebackground.ads_autocut.MyCallbackAds;
import com.torveno.removebackground.autocut_WASticker.main.AutoCutBg_ThumbnailActivity;
import com.torveno.removebackground.autocut_cropper.util.Config;
import com.torveno.removebackground.autocut_more_bg.MoreBGActivity;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;

@SuppressWarnings("deprecation")
public class AutoCutBg_BorderFeatherActivity extends Activity implements View.OnClickListener{

	/**
	 * Photo resampled in onCreate so its longer side is the eraser's larger dimension. It supplies
	 * the colours of the feathered result, is rescaled to the cut-out's size on each blur, and is
	 * recycled in onDestroy.
	 */
	private Bitmap orgBit;
	/**
	 * The cut-out currently shown: either the eraser's bitmap unchanged or a feathered copy. The
	 * save methods swap in a full-size masked copy while writing and then put back a display-sized
	 * one.
	 */
	public static Bitmap bitmap;

	public String filename;
	/**
	 * All three are set to true each time the save options open. A resolution button gets a click
	 * listener only while its flag is true, and that listener clears the flag. rflag3 == false
	 * also enables the 90% retry in the save methods.
	 */
	public boolean rflag1,rflag2,rflag3;

	private static final String TAG = "BorderFeatherActivity";
	private RelativeLayout main_rel;
	public ImageView tbg_img,main_img;
	private SeekBar seekBar;
	/**
	 * Starts as the screen width, then holds the requested longest side of the most recent save.
	 */
	public static int dimension;


	private BusWrapper busWrapper;
	private NetworkEvents networkEvents;
	/**
	 * Size of the tiled background: the full screen width and the screen height minus 47dp.
	 */
	public int height,width;
	public FrameLayout nativeAdContainer;
	boolean isWAsticker;
	boolean adFlag = false;

	/**
	 * Delivered by the Otto bus only while this activity is registered, which is between onResume
	 * and onPause.
	 */
	@Subscribe
	public void onEvent(ConnectivityChanged event) {
		Log.e(TAG, "===" + event.getConnectivityStatus().toString());
		Log.e(TAG, "===" + event.getMobileNetworkType().toString());
		Config.isNetworkAvailableContex(AutoCutBg_BorderFeatherActivity.this);
	}

	/**
	 * Adapts an Otto Bus to the BusWrapper interface that NetworkEvents needs, so the library
	 * posts its events through this bus. Each method delegates directly.
	 */
	private BusWrapper getOttoBusWrapper(final Bus bus) {
		return new BusWrapper() {

			@Override
			public void register(Object object) {
				bus.register(object);
			}

			@Override
			public void unregister(Object object) {
				bus.unregister(object);
			}

			@Override
			public void post(Object object) {
				bus.post(object);
			}
		};
	}

	@Override
	public void onResume() {
		// Subscribing before the network receivers start means events posted right away already
		// find this subscriber.
		busWrapper.register(this);
		networkEvents.register();
		super.onResume();
	}

	@Override
	public void onPause() {
		// Mirrors onResume, so no connectivity event reaches a paused activity.
		busWrapper.unregister(this);
		networkEvents.unregister();
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which Android enforces.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_feather);
		RelativeLayout bannerContainer = findViewById(R.id.banner_container);
		bannerContainer.addView		(InterAd.getInstance().showBanner(AutoCutBg_BorderFeatherActivity.this));

		// A bus per activity instance, so its events reach only this screen.
		Bus bus = new Bus();

		busWrapper = getOttoBusWrapper(bus);
		networkEvents = new NetworkEvents(this, busWrapper).enableInternetCheck().enableWifiScan();

		tbg_img = findViewById(R.id.tbg_img);
		main_img = findViewById(R.id.main_img);
		main_rel = findViewById(R.id.main_rel);
		logo_ll = findViewById(R.id.logo_ll);

		// The resample target is the longer side of the original. For example, 3000x2000 gives
		// 3000. On an exception orgBit stays null and bitmap keeps its old value.
		try {
			int MAX_Dim = (AutoCutBg_EditEraserActivity.orgBitWidth > AutoCutBg_EditEraserActivity.orgBitHeight) ? AutoCutBg_EditEraserActivity.orgBitWidth
					: AutoCutBg_EditEraserActivity.orgBitHeight;
			orgBit = AutoCutBg_ImageUtils
					.getResampleImageBitmap(
							AutoCutBg_EditEraserActivity.selectedImageUri,
							AutoCutBg_BorderFeatherActivity.this, MAX_Dim);
			bitmap = AutoCutBg_EditEraserActivity.bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
		width = metrics.widthPixels;
		height = height- AutoCutBg_ImageUtils.dpToPx(AutoCutBg_BorderFeatherActivity.this, 47);
		dimension=width;
		// curBgType 1, and any value outside 2..6, keeps tbg. Values 2..6 map to tbg1..tbg5.
		int backgroundResource = R.drawable.tbg;
		if(AutoCutBg_EditEraserActivity.curBgType==1){
		}else if(AutoCutBg_EditEraserActivity.curBgType==2){
			backgroundResource = R.drawable.tbg1;
		}else if(AutoCutBg_EditEraserActivity.curBgType==3){
			backgroundResource = R.drawable.tbg2;
		}else if(AutoCutBg_EditEraserActivity.curBgType==4){
			backgroundResource = R.drawable.tbg3;

		}else if(AutoCutBg_EditEraserActivity.curBgType==5){
			backgroundResource = R.drawable.tbg4;

		}else if(AutoCutBg_EditEraserActivity.curBgType==6){
			backgroundResource = R.drawable.tbg5;
		}
		// A final copy is needed so the anonymous Runnable can capture the chosen resource.
		final int tiledResource = backgroundResource;

		// Runs on the UI thread after onCreate returns, so the tiled image is built once the views
		// exist.
		main_rel.post(new Runnable() {
			@Override
			public void run() {
				tbg_img.setImageBitmap(AutoCutBg_ImageUtils.getTiledBitmap(AutoCutBg_BorderFeatherActivity.this,tiledResource, width,height));
				main_img.setImageBitmap(bitmap);
			}
		});


		main_img.setOnTouchListener(new AutoCutBg_MultiTouchListener().enableRotation(true));

		seekBar=findViewById(R.id.seekbar);
		// Progress 0 means no feathering.
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar sb) {

				// Work happens only when the finger lifts, so a drag costs one blur, not one per
				// step. Progress 0 bypasses the blur, which also keeps a zero radius away from
				// BlurMaskFilter. Every blur starts from the eraser's unblurred bitmap, so
				// repeated moves do not stack.
				if(sb.getProgress()==0){
					bitmap=AutoCutBg_EditEraserActivity.bitmap;
					main_img.setImageBitmap(bitmap);
				}else{
					processingBitmap_Blur(AutoCutBg_EditEraserActivity.bitmap,sb.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}

	@Override
	public void onClick(View view) {

		// The back button finishes the activity and the save button opens the save options. Any
		// other id is ignored.
		switch (view.getId()) {
			case R.id.btn_back:
				AutoCutBg_BorderFeatherActivity.this.finish();
				break;
			case R.id.save_image_btn:
				showSaveOptDialog();
				break;
		}
	}

	/**
	 * Layout that is rendered into the logo bitmap for JPG saves.
	 */
	LinearLayout logo_ll;
	/**
	 * When true, a successful save opens the share screen. It also selects the progress text.
	 */
	public boolean gotoShare=true;
	/**
	 * inPNG chooses a transparent PNG or a JPG on white with the logo. logo holds the captured
	 * layout.
	 */
	public boolean inPNG=true;public Bitmap logo = null;
	/**
	 * Reuses layout_save with its four buttons as sticker, add background, PNG and JPG. Every flag
	 * is reset first so the choices of an earlier save do not carry over.
	 */
	private void showSaveOptDialog() {
		rflag1=true;rflag2=true;rflag3=true;gotoShare=true;isWAsticker=false;
		final Dialog dialog = new Dialog(AutoCutBg_BorderFeatherActivity.this, R.style.ThemeWithCorners);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_save);
		FrameLayout frameLayout = dialog.findViewById(R.id.Admob_Native_Frame);
		AdGoogle.getInstance().showNativeBig(AutoCutBg_BorderFeatherActivity.this,frameLayout);

		TextView btn_add_wasticker = dialog.findViewById(R.id.btn_add_wasticker);
		btn_add_wasticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sticker path: it saves a PNG at the chosen resolution and then opens
				// AutoCutBg_ThumbnailActivity. A true isWAsticker also keeps onDestroy from
				// recycling the static bitmap.
				isWAsticker=true;
				gotoShare=false;
				dialog.dismiss();
				showResolutionOptDialog();
				inPNG=true;
			}
		});

		TextView btn_add_bg = dialog.findViewById(R.id.btn_add_bg);
		btn_add_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// Add-background path: it saves a full-size PNG with no resolution prompt. Neither
				// gotoShare nor isWAsticker is set, so afterwards the dismiss listener opens
				// MoreBGActivity if a network is available. rflag3 = false lets an out-of-memory
				// failure retry at a smaller size.
				inPNG = true;

				rflag3 = false;
				gotoShare = false;


				try {
					BitmapFactory.Options photoSize;
					photoSize = AutoCutBg_ImageUtils.getBitmapDims(
							AutoCutBg_EditEraserActivity.selectedImageUri,
							AutoCutBg_BorderFeatherActivity.this);
					int bitwidth = photoSize.outWidth;
					int bitheight = photoSize.outHeight;
					// The longer side of the original is passed, for example 4000 for a 4000x3000
					// photo.
					saveBitmap((bitwidth>bitheight)?bitwidth:bitheight);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		TextView btn_save_png = dialog.findViewById(R.id.btn_save_png);
		btn_save_png.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
				showResolutionOptDialog();
				inPNG = true;
			}
		});
		TextView btn_save_jpg = dialog.findViewById(R.id.btn_save_jpg);
		btn_save_jpg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The layout must be visible for its drawing cache to render. createBitmap copies
				// the cache before it is released, and then the layout is hidden again.
				logo_ll.setVisibility(View.VISIBLE);
				logo_ll.setDrawingCacheEnabled(true);
				logo = Bitmap.createBitmap(logo_ll.getDrawingCache());
				logo_ll.setDrawingCacheEnabled(false);logo_ll.setVisibility(View.INVISIBLE);
				dialog.dismiss();
				showResolutionOptDialog();
				inPNG = false;
			}
		});

		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		dialog.show();
	}

	/**
	 * Offers the full size, 60% of it and a normal option. For example, a 4000x3000 photo gives
	 * the labels 4000 x 3000 and 2400 x 1800, and saveBitmap(2400) for the high option. A button
	 * whose flag is false keeps its label but gets no listener. If the size read throws, no dialog
	 * is shown.
	 */
	public void showResolutionOptDialog() {
		BitmapFactory.Options photoSize;
		try {
			photoSize = AutoCutBg_ImageUtils.getBitmapDims(
					AutoCutBg_EditEraserActivity.selectedImageUri,
					AutoCutBg_BorderFeatherActivity.this);
			final int upWidth = photoSize.outWidth;
			final int upHeight = photoSize.outHeight;
			// The cast truncates, so 1001 * 0.6 = 600.6 becomes 600.
			final int highW = (int) (photoSize.outWidth * 0.6f);
			final int highH = (int) (photoSize.outHeight * 0.6f);
			int normalWidth = photoSize.outWidth;
			int normalHeight = photoSize.outHeight;

			final Dialog dialog = new Dialog(AutoCutBg_BorderFeatherActivity.this, R.style.ThemeWithCorners);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.layout_save);
			FrameLayout frameLayout = dialog.findViewById(R.id.Admob_Native_Frame);
			AdGoogle.getInstance().showNativeBig(AutoCutBg_BorderFeatherActivity.this, frameLayout);

			TextView btn_add_wasticker = dialog.findViewById(R.id.btn_add_wasticker);
			// The sticker option is not offered at this step.
			btn_add_wasticker.setVisibility(View.GONE);

			TextView btn_add_bg = dialog.findViewById(R.id.btn_add_bg);
			btn_add_bg.setText(getResources().getString(R.string.max_resol) + "\n" + normalWidth + " x " + normalHeight);
			if (rflag1) {
				btn_add_bg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog.dismiss();
						saveBitmap((upWidth>upHeight)?upWidth:upHeight);
						rflag1 = false;
					}
				});
			}

			TextView btn_save_png = dialog.findViewById(R.id.btn_save_png);
			btn_save_png.setText(getResources().getString(R.string.high_resol) + "\n" + highW + " x " + highH);

			if (rflag2) {
				btn_save_png.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog.dismiss();
						saveBitmap((highW>highH)?highW:highH);
						rflag2 = false;
					}
				});
			}
			TextView btn_save_jpg = dialog.findViewById(R.id.btn_save_jpg);
			btn_save_jpg.setText(getResources().getString(R.string.normal_resol));
			if (rflag3) {
				btn_save_jpg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog.dismiss();
						saveBitmap((highW>highH)?highW:highH);
						rflag3 = false;

					}
				});
				// The normal option is drawn in a faint colour when its flag is false.
				btn_save_jpg.setTextColor(Color.WHITE);
			} else {
				btn_save_jpg.setTextColor(Color.parseColor("#3c000000"));
			}
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The file work runs off the UI thread behind a modal progress dialog, and its dismissal
	 * triggers the next step. showDialog is cleared first so only a save that completes, which
	 * sets it true, reaches the success branches.
	 */
	public void saveBitmap(int mDim){
		dimension=mDim;
		showDialog=false;
		final ProgressDialog mProgressDialog = ProgressDialog.show(AutoCutBg_BorderFeatherActivity.this, "", getString(gotoShare?R.string.save_image_:R.string.processing_image), true);
		mProgressDialog.setCancelable(false);
		Thread saveThread =new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// If the folder under public DCIM cannot be created, a toast is posted to the
					// UI thread, because Toast must be shown from a looper thread.
					File mediaDir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
							"/Auto Background Changer");
					if (!mediaDir.exists() && !mediaDir.mkdirs()) {
						Log.d("", "Can't create directory to save image.");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
							}
						});
					}else{
						// A millisecond timestamp keeps successive saves from sharing a name.
						String fileName =  "Photo_"+ System.currentTimeMillis();
						if(inPNG){
							fileName += ".png";
						}else{
							fileName += ".jpg";
						}
						// Stored in the field because the dismiss listener reads it for the toast
						// and the share intent.
						filename = mediaDir.getPath() + File.separator + fileName;
						File SaveFile = new File(filename);
						if(inPNG){
							savePNGImage(SaveFile,mDim);
							// Dismissing from this worker thread is posted to the dialog's UI
							// thread, and a repeated dismiss on a closed dialog does nothing.
							mProgressDialog.dismiss();
						}else{
							saveJPGImage(SaveFile,mDim);
							mProgressDialog.dismiss();
						}

						try {
							Thread.sleep(1000);
							mProgressDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Guarantees the dismiss listener runs whatever happened, so the progress
					// dialog never stays up.
					mProgressDialog.dismiss();
				}
			}
		});
		saveThread.start();
		// Registering after start() still comes before any dismissal, because a dismiss called
		// from the worker is queued on the UI thread, and that queue cannot run until this method
		// returns.
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// After a successful save: the share screen gets the path and showTbg = inPNG, the
				// sticker path opens the thumbnail screen, and the add-background path opens the
				// backgrounds screen. Each one opens inside the callback given to InterAd.showAd.
				// After a failed share save, an error dialog leads back to the resolution choice.
				// Other failures end quietly.
				if(showDialog){
					if(gotoShare){
						InterAd.getInstance().showAd(AutoCutBg_BorderFeatherActivity.this, new MyCallbackAds() {
							@Override
							public void callbackCall() {
								Toast.makeText(getApplicationContext(),getString(R.string.saved)+" "+ filename, Toast.LENGTH_SHORT).show();
								Intent intent=new Intent(AutoCutBg_BorderFeatherActivity.this, AutoCutBg_NewShareActivity.class);
								intent.putExtra("path",filename);
								intent.putExtra("showTbg", inPNG);
								startActivity(intent);
							}
						});

					}else if (isWAsticker){
						InterAd.getInstance().showAd(AutoCutBg_BorderFeatherActivity.this, new MyCallbackAds() {
							@Override
							public void callbackCall() {
								startActivity(new Intent(AutoCutBg_BorderFeatherActivity.this, AutoCutBg_ThumbnailActivity.class));
							}
						});

					}else{
						if(Config.isNetworkAvailableContex(AutoCutBg_BorderFeatherActivity.this)) {
							InterAd.getInstance().showAd(AutoCutBg_BorderFeatherActivity.this, new MyCallbackAds() {
								@Override
								public void callbackCall() {
									startActivity(new Intent(AutoCutBg_BorderFeatherActivity.this, MoreBGActivity.class));

								}
							});

						}else{
							Toast.makeText(getApplicationContext(), "please connect internet.", Toast.LENGTH_LONG).show();
						}

					}
				}else{
					if(gotoShare){

						AlertDialog alertDialog = new AlertDialog.Builder(
								AutoCutBg_BorderFeatherActivity.this,
								(android.os.Build.VERSION.SDK_INT >= 14 ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog )).
								setTitle(getResources().getString(R.string.resolution_error_title)).
								setMessage(getResources().getString(R.string.rsolution_error_msg)).
								setCancelable(false).
								setPositiveButton(getResources().getString(R.string.ok),

										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which)
											{
													showResolutionOptDialog();
											}
										}).create();

						alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
						alertDialog.show();
					}

				}
			}
		});

	}

	/**
	 * Written by the save methods on the worker thread and read by the dismiss listener on the UI
	 * thread.
	 */
	public boolean showDialog=false;
	/**
	 * Resamples the photo to mDim on its longer side, scales the cut-out to match and masks the
	 * two, then writes a PNG. The display bitmap is restored afterwards. When an out-of-memory
	 * error reaches the outer catch, rflag3 is false and nothing has been saved yet, it retries at
	 * 90%, for example 4000, 3600, 3240 and so on. Otherwise it gives up and showDialog stays
	 * false.
	 */
	public void savePNGImage(File mf,int mDim) {
		dimension=mDim;
		Log.i("texting", "In savePNGImage" +" "+ mDim);
		try {
			Bitmap photo = AutoCutBg_ImageUtils.getResampleImageBitmap(AutoCutBg_EditEraserActivity.selectedImageUri,
					AutoCutBg_BorderFeatherActivity.this,mDim);

				try {

					// The cut-out is stretched to the resampled photo's exact size before
					// AutoCutBg_ImageUtils.bitmapmasking combines them.
					bitmap = Bitmap.createScaledBitmap(bitmap, photo.getWidth(),photo.getHeight(), true);
					bitmap = AutoCutBg_ImageUtils.bitmapmasking(photo, bitmap);
					photo.recycle();

					if (!mf.exists()) {
						mf.createNewFile();
					}
					// try-with-resources closes the stream even if compress throws. PNG ignores
					// the quality value.
					try (FileOutputStream ostream = new FileOutputStream(mf)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
						ostream.flush();
					}
					showDialog=true;
					// Asks the media scanner to index the new file so gallery apps can list it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mf)));

					try {

						Log.i("texting", "In Finally");

						if (photo != null) {
							photo.recycle();
						}
						// Puts back a display-sized bitmap: the raw cut-out, or one blurred again
						// at the current progress, on this worker thread.
						if (seekBar.getProgress() == 0) {
							bitmap = AutoCutBg_EditEraserActivity.bitmap;
						} else {
							bitmap = processBlurEffect(AutoCutBg_EditEraserActivity.bitmap, seekBar.getProgress());
						}
						if(rflag3==false && !showDialog){
							savePNGImage(mf,(int)(mDim*0.9f));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (OutOfMemoryError e) {
					// Rethrown so the outer handler alone restores the display and retries on
					// out-of-memory. Other throwables are handled here.
					throw e;
				} catch (Throwable e) {
					Log.i("texting", "In Finally");

					if (photo != null) {
						photo.recycle();
					}
					if (seekBar.getProgress() == 0) {
						bitmap = AutoCutBg_EditEraserActivity.bitmap;
					} else {
						bitmap = processBlurEffect(AutoCutBg_EditEraserActivity.bitmap, seekBar.getProgress());
					}
					if(rflag3==false && !showDialog){
						savePNGImage(mf,(int)(mDim*0.9f));
					}
				}


		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Log.i("texting", "In OutOfMemoryError" +" "+ e.getMessage());
			Log.i("texting", "In Finally");
			if (seekBar.getProgress() == 0) {
				bitmap = AutoCutBg_EditEraserActivity.bitmap;
			} else {
				bitmap = processBlurEffect(AutoCutBg_EditEraserActivity.bitmap, seekBar.getProgress());
			}
			if(rflag3==false && !showDialog){
				savePNGImage(mf,(int)(mDim*0.9f));
			}

		} catch (Throwable e) {
			Log.i("texting", "In Finally");
		}

	}

	/**
	 * Same flow as savePNGImage, but JPEG has no alpha. The cut-out is laid on white and the logo
	 * is stamped at the bottom-right. A logo wider or taller than the photo is first shrunk with
	 * its aspect kept. For example, a 1000x200 logo on an 800-wide photo becomes 800x160.
	 */
	public void saveJPGImage(File mf,int mDim) {
		Log.i("texting", "In saveJPGImage" +" "+mDim);

		try {
			Bitmap photo = AutoCutBg_ImageUtils.getResampleImageBitmap(AutoCutBg_EditEraserActivity.selectedImageUri,
					AutoCutBg_BorderFeatherActivity.this,mDim);

			try {
				float bmpW = photo.getWidth();
				float bmpH = photo.getHeight();

				float logoWidth = logo.getWidth();
				float logoHeight = logo.getHeight();

				// Both ratios are taken from the captured size before the logo is rescaled.
				float wtoHRatio = logoWidth / logoHeight;
				float htowRatio = logoHeight / logoWidth;

				bitmap = Bitmap.createScaledBitmap(bitmap,photo.getWidth(), photo.getHeight(), true);
				bitmap = AutoCutBg_ImageUtils.bitmapmasking(photo, bitmap);
				photo.recycle();

				if (logoWidth > bmpW) {
					int w = (int) (bmpW);
					int h = (int) (htowRatio * w);
					logo = Bitmap.createScaledBitmap(logo, w, h, false);
				} else if (logoHeight > bmpH) {
					int h = (int) (bmpH);
					int w = (int) (wtoHRatio * h);
					logo = Bitmap.createScaledBitmap(logo, w, h, false);
				}

				// The white fill makes the transparent parts of the cut-out white, since JPEG has
				// no alpha.
				Bitmap b = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), bitmap.getConfig());
				Canvas c = new Canvas(b);
				c.drawColor(Color.WHITE);
				c.drawBitmap(bitmap, 0, 0, null);
				// The offsets place the logo's bottom-right corner on the photo's bottom-right
				// corner.
				c.drawBitmap(logo, bmpW - logo.getWidth(), bmpH
								- logo.getHeight(),
						null);

				if (!mf.exists()) {
					mf.createNewFile();
				}
				try (FileOutputStream ostream = new FileOutputStream(mf)) {
					b.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
					ostream.flush();
				}
				b.recycle();
				logo.recycle();
				showDialog=true;
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mf)));

				try {
					Log.i("texting", "In Finally");
					if (photo != null) {
						photo.recycle();
					}
					if (seekBar.getProgress() == 0) {
						bitmap = AutoCutBg_EditEraserActivity.bitmap;
					} else {
						bitmap = processBlurEffect(AutoCutBg_EditEraserActivity.bitmap, seekBar.getProgress());
					}
					if(rflag3==false && !showDialog){
						saveJPGImage(mf,(int)(mDim*0.9f));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (OutOfMemoryError e) {
				throw e;
			} catch (Throwable e) {
				Log.i("texting", "In Finally");
				if (photo != null) {
					photo.recycle();
				}
				if (seekBar.getProgress() == 0) {
					bitmap = AutoCutBg_EditEraserActivity.bitmap;
				} else {
					bitmap = processBlurEffect(AutoCutBg_EditEraserActivity.bitmap, seekBar.getProgress());
				}
				if(rflag3==false && !showDialog){
					saveJPGImage(mf,(int)(mDim*0.9f));
				}
			}


		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Log.i("texting", "In OutOfMemoryError" +" "+ e.getMessage());
			Log.i("texting", "In Finally");
			if (seekBar.getProgress() == 0) {
				bitmap = AutoCutBg_EditEraserActivity.bitmap;
			} else {
				bitmap = processBlurEffect(AutoCutBg_EditEraserActivity.bitmap, seekBar.getProgress());
			}
			if(rflag3==false && !showDialog){
				saveJPGImage(mf,(int)(mDim*0.9f));
			}

		} catch (Throwable e) {
			Log.i("texting", "In Finally");
		}
	}

	/**
	 * The blur runs on a worker thread behind a modal dialog. The dismiss listener then shows the
	 * result on the UI thread, and the listener is in place before the queued dismissal runs.
	 */
	public void processingBitmap_Blur(final Bitmap source,final int radius){

		final ProgressDialog mProgressDialog = ProgressDialog.show(AutoCutBg_BorderFeatherActivity.this, "", getString(R.string.processing_image), true);
		mProgressDialog.setCancelable(false);
		// A one-element array lets the worker thread hand its result to the dismiss listener. The
		// result is the unfeathered source if the blur failed.
		final Bitmap[] bitmapArr = new Bitmap[1];
		Thread bgThread = new Thread(new Runnable() {

			@Override
			public void run() {
				bitmapArr[0] = processBlurEffect(source, radius);
				mProgressDialog.dismiss();
			}
		});
		bgThread.start();
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				bitmap= bitmapArr[0];
				main_img.setImageBitmap(bitmap);

			}
		});

	}

	/**
	 * Builds the feathered cut-out. The colours come from orgBit, and the alpha comes from a
	 * blurred copy of the source's own alpha. Returns the source unchanged if anything throws or
	 * memory runs out, so callers always get a bitmap back.
	 */
	public Bitmap processBlurEffect(Bitmap source,int radius){
		try {

			Bitmap bitmap1 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

			// orgBit is replaced by a copy scaled to the cut-out's size so the layers line up
			// pixel for pixel.
			orgBit = Bitmap.createScaledBitmap(orgBit,source.getWidth(), source.getHeight(), false);

			// Index 0 is the blurred alpha shrunk inward by radius and index 1 is the same alpha
			// grown outward.
			Bitmap tempOne [] = getBlurAlpha(source,radius);

			Canvas canvas1 = new Canvas();
			canvas1.setBitmap(bitmap1);
			Paint paint1 = new Paint();
			paint1.setAntiAlias(true);

			// With SRC_IN, orgBit's colours are kept only where the grown alpha is, and take that
			// alpha.
			canvas1.drawBitmap(tempOne[1], 0, 0, paint1);
			paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas1.drawBitmap( orgBit, 0, 0, paint1);

			Bitmap bitmap2 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
			Canvas canvas2 = new Canvas();
			canvas2.setBitmap(bitmap2);
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true);

			// This second SRC_IN multiplies by the shrunk alpha. The edge therefore fades inward,
			// while the colours still come from orgBit.
			canvas2.drawBitmap(tempOne[0], 0, 0, paint2);
			paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas2.drawBitmap(bitmap1, 0, 0, paint2);

			tempOne[0].recycle();
			tempOne[1].recycle();
			return bitmap2;
		} catch (Exception |OutOfMemoryError e) {
			e.printStackTrace();
		}
		return source;
	}
	/**
	 * Extracts only the source's alpha and draws it through a NORMAL BlurMaskFilter, which spreads
	 * the edge both inside and outside. An alpha-only bitmap is painted in the paint's colour, so
	 * bitmap1 holds just the blurred mask. BlurMaskFilter rejects a radius of 0 or less.
	 */
	public Bitmap[] getBlurAlpha(Bitmap source,int radius){
		Bitmap bitmap1 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

		Bitmap tempBitmap = source.extractAlpha();
		Canvas canvas1 = new Canvas();
		canvas1.setBitmap(bitmap1);
		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
		paint1.setMaskFilter(filter);
		canvas1.drawBitmap(tempBitmap , 0, 0, paint1);

		return new Bitmap[]{getresizedAlpha(bitmap1,radius),getresizedAlphaInc(bitmap1,radius)};
	}

	/**
	 * Shrinks the mask by radius on each side and centres it. For example, 500x400 with radius 10
	 * becomes 480x380 drawn at (10,10), which leaves a 10-pixel empty border. If either side is
	 * 2*radius or less the scaled size is not positive and the call throws, and processBlurEffect
	 * then returns the source.
	 */
	public Bitmap getresizedAlpha(Bitmap source,int radius){
		Bitmap bitmap2 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
		Bitmap resized = Bitmap.createScaledBitmap(source, source.getWidth()-(radius*2), source.getHeight()-(radius*2), true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap2);
		canvas.drawBitmap(resized,radius,radius,null);
		return bitmap2;
	}

	/**
	 * Grows the mask by radius on each side and draws it at (-radius,-radius) so it stays centred.
	 * For example, 500x400 with radius 10 becomes 520x420, with 10 pixels cropped on every side.
	 */
	public Bitmap getresizedAlphaInc(Bitmap source,int radius){
		Bitmap bitmap2 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
		Bitmap resized = Bitmap.createScaledBitmap(source, source.getWidth()+(radius*2), source.getHeight()+(radius*2), true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap2);
		canvas.drawBitmap(resized,-radius,-radius,null);
		return bitmap2;
	}

	@Override
	public void onDestroy() {
		// Frees the bitmaps this screen made. The shared static bitmap is kept after a sticker
		// save and is otherwise recycled and cleared, so code reading the static field later must
		// allow for null.
		if (orgBit != null) {
			orgBit.recycle();
			orgBit = null;
		}
		if (logo != null) {
			logo.recycle();
			logo = null;
		}
		if (!isWAsticker){
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}}
		super.onDestroy();
	}

}
