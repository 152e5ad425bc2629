/*
 * Home screen of the app: onCreate requests an interstitial and a banner ad, keeps the screen on,
 * sets up the shared ImageLoader and picks a temp photo file, then wires the buttons. Two buttons
 * open Categories and MyCreation and show the interstitial only if it has loaded. A background
 * task then scans the app-named folder on external storage for names ending in "jpg" behind a
 * progress dialog. onActivityResult sends results for request codes 3 and 4 on to
 * HNYGreetingPhotoActivity, passing a gallery pick through the static ImageUtill.selectedImageUri.
 * The keep-screen-on flag is dropped in onStop and onDestroy and restored in onRestart.
 */
package obteren.dmax.nameonpics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.garvonia.SaveGallaryAlbumAdapter;
import com.norleNix.ImageUtill;
import com.norleNix.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class StartPip extends Activity {

	LinearLayout ll_addlayout,llEditor;
	ImageView Gallery, camera,startInsta,mycreation;
	Context ctx;
	Uri selectedImageUri;
	ImageView btnMore,btn_editor3Dframe,btn_editorArt;
	private InterstitialAd iad;
	/**
	 * Request codes for startActivityForResult; onActivityResult handles only 3 and 4, and any
	 * other code is ignored.
	 */
	public static final int RESULT_FROM_PIP_CAMERA = 1;
	public static final int RESULT_FROM_PIP_GALLERY = 2;
	public static final int RESULT_FROM_INSTA_CAMERA = 3;
	public static final int RESULT_FROM_INSTA_GALLERY = 4;
	public static final int RESULT_FROM_ART_CAMERA = 5;
	public static final int RESULT_FROM_ART_GALLERY = 6;

	Bitmap OrientationImage;
	ImageLoader imgLoader;
	ArrayList<String> imgList;
	PopupWindow pwindo;
	/**
	 * Static, and reassigned in every onCreate, so it holds the path chosen by the most recently
	 * created instance.
	 */
	public static File mFileTemp;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_bd_main);
		// The interstitial is requested at startup so it may be ready before a button is tapped;
		// the click handlers never wait for it.
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.cruisefull));
		AdRequest adRequest = new AdRequest.Builder().build(); 
		iad.loadAd(adRequest);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		adView.loadAd(adRequest2);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initImageLoader();
		String state = Environment.getExternalStorageState();
		// When external storage is not mounted, for example when the state is "removed" or
		// "shared", the temp file goes to the app's internal files directory instead.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
		}
		// ctx must be set before the scan task starts, because its onPreExecute builds the
		// progress dialog from ctx.
		ctx = this;

		btnMore = (ImageView) findViewById(R.id.more);
		btnMore.setOnClickListener(onclickMore);

		mycreation=(ImageView) findViewById(R.id.mycreation);

		llEditor = (LinearLayout) findViewById(R.id.llss);


		startInsta=(ImageView) findViewById(R.id.start);
		

		startInsta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Sets the static Utils.name to "Name" before Categories starts.
				Utils.name="Name";
				Intent newIntent3 = new Intent(StartPip.this, Categories.class);
				startActivity(newIntent3);
				// If the ad has not finished loading, it is skipped for this tap, not queued.
				if (iad.isLoaded()) {
					iad.show();
				}


			}
		});

		mycreation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent it = new Intent(getApplicationContext(), MyCreation.class);
				startActivity(it);	
				if (iad.isLoaded()) {
					iad.show();
				}

			}
		});


		new loadCursordata().execute();
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		SaveGallaryAlbumAdapter imageadapter;
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			// No dialog is created while the activity is finishing, so pd can stay null;
			// onPostExecute checks for that.
			if (!isFinishing()) {
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				pd.setCancelable(false);
				// Back cannot cancel the dialog, but a touch outside it can.
				pd.setCanceledOnTouchOutside(true);
				pd.show();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			File sd = Environment.getExternalStorageDirectory();
			// The scanned folder is <external storage root>/<app_name string>; it is read only if
			// it already exists and is never created here.
			String sdcard = sd.getPath() + "/"
					+ getResources().getString(R.string.app_name);
			// imgList is replaced on every run rather than appended to.
			imgList = new ArrayList<String>();
			File folder = new File(sdcard);
			if (folder.exists()) {
				// list() returns null when the path exists but cannot be listed, then nothing is
				// listed.
				String[] FileList = folder.list();
				if (FileList != null)
				for (String file : FileList) {
					File imageFile = new File(folder.getPath() + "/" + file);
					// Matches on the suffix alone: "a.jpg" and "ajpg" are kept, while "a.jpeg" and
					// "a.JPG" are not.
					if (imageFile.getName().endsWith("jpg")) {
						imgList.add(imageFile.getPath());
					}
				}
			}
			// Always returns true, so onPostExecute only has to dismiss the dialog.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}

	}

	class ViewHolder2 {
		RelativeLayout ll;
		ImageView ivVideoThumb;
	}

	/**
	 * Returns true only when getPackageInfo does not throw; any exception, such as
	 * NameNotFoundException for a missing package, gives false.
	 */
	private boolean checkPackageExist(String packagename) {
		PackageManager packageManager = getPackageManager();
		boolean packageExists = false;
		try {
			packageManager.getPackageInfo(packagename,
					PackageManager.GET_META_DATA);
			packageExists = true;
		} catch (Exception e) {

		}
		return packageExists;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results fall through without any action.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_FROM_INSTA_CAMERA:
				// The camera path clears the static Uri, finishes this screen and then opens the
				// editor, so Back from the editor does not return here.
				ImageUtill.selectedImageUri = null;
				finish();
				Intent newIntent2 = new Intent(this,
						HNYGreetingPhotoActivity.class);
				startActivity(newIntent2);
				break;

			case RESULT_FROM_INSTA_GALLERY:
				// The gallery path stores the picked Uri statically for the editor and leaves this
				// screen on the back stack.
				selectedImageUri = data.getData();
				ImageUtill.selectedImageUri = selectedImageUri;
				Intent newIntent3 = new Intent(this,
						HNYGreetingPhotoActivity.class);
				startActivity(newIntent3);
				break;
			}
		}

	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		// Any action mode ending closes the whole screen.
		finish();
	}

	View.OnClickListener onclickMore = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=obteren.dmax.nameonpics")));
		}
	};

	@Override
	public void onBackPressed() {
		// finish() replaces the default back handling, so super.onBackPressed is never called.
		finish();
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		// imgLoader is the process-wide singleton from ImageLoader.getInstance, so clearing its
		// caches here also empties them for every other user of that instance.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
	}

	private void initImageLoader() {
		Log.d("test", "init image loader");
		// RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 bitmap takes
		// 2,000,000 bytes rather than 4,000,000; images fade in over 400 ms.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400))
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();
		// Initialize ImageLoader with configuration.
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

}
