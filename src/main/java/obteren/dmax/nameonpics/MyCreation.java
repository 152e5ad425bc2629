/*
 * Shows the user's saved JPEG creations from an external-storage folder named after the app,
 * newest first, in a grid. onCreate sets up ads, views and the shared image loader, then starts
 * loadCursordata. That task lists the folder off the main thread and hands the sorted paths to a
 * static adapter. Going back always relaunches the start screen as a fresh task instead of
 * returning to the previous screen.
 */
package obteren.dmax.nameonpics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonia.SaveGallaryAlbumAdapter;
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
import java.util.Collections;

public class MyCreation extends Activity{
	GridView Image_list;
	ImageLoader imgLoader;
	TextView creation_title;
	ImageView creation_back;
	/**
	 * Static, so the adapter built by the most recent load can be reached from outside this
	 * instance.
	 */
	public static SaveGallaryAlbumAdapter imageadapter;
	/**
	 * Shared static list; getFromSdcard clears and refills it on each call.
	 */
	public static ArrayList<String> savedPaths = new ArrayList<String>();
	File[] listFile;
	Context ctx;
	ArrayList<String> imgList;
	private InterstitialAd iad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.cruisefull));
		// Create ad request.
		AdRequest adRequest1 = new AdRequest.Builder().build();
		iad.loadAd(adRequest1);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Keeps the screen on while visible; onStop clears the flag and onRestart adds it again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Image_list = (GridView) findViewById(R.id.Image_list);
		creation_title=(TextView)findViewById(R.id.creation_title);
		Typeface face=Typeface.createFromAsset(getAssets(),"fonts/AVENIRLTSTD-LIGHT.OTF");
		creation_title.setTypeface(face);
		creation_back=(ImageView)findViewById(R.id.creation_back);
		initImageLoader();
		ctx = this;
		creation_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		new loadCursordata().execute();
	}

	/**
	 * Lists every entry in the app-named external folder without filtering by type, refilling
	 * savedPaths. If the path is not a directory, an empty list is returned.
	 */
	public ArrayList<String> getFromSdcard() {
		File file = new File(
				Environment.getExternalStorageDirectory().getPath() + "/"
						+ getResources().getString(R.string.app_name));

		savedPaths.clear();

		if (file.isDirectory()) {
			listFile = file.listFiles();
			for (int i = 0; i < listFile.length; i++) {

				savedPaths.add(listFile[i].getAbsolutePath());

			}
		}
		return savedPaths;
	}
	private void initImageLoader() {
		Log.d("test", "init image loader");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration imgconfig = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(imgconfig);
	}

	@Override
	public void onBackPressed() {
		// NEW_TASK with CLEAR_TASK relaunches StartPip as the only activity in the task; NEW_TASK
		// also lets the application context start it.
		Intent in=new Intent(getApplicationContext(), StartPip.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(in);
		finish();
		// Shown after the start screen has been launched, so the ad appears over it if it has
		// loaded.
		if (iad.isLoaded())
		{
			iad.show();
		}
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
		// Clears the shared ImageLoader's disc and memory caches, which other screens using the
		// singleton also rely on.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
	}
	/**
	 * Loads the list of saved images in the background, with a progress dialog while it runs and
	 * the grid filled on completion.
	 */
	class loadCursordata extends AsyncTask<Void, Void, Boolean>
	{
		Cursor ecursor = null;
		ProgressDialog pd = null;
		@Override
		protected void onPreExecute() {
			// No dialog is created if the activity is already closing, which is why onPostExecute
			// checks pd for null.
			if (!MyCreation.this.isFinishing()) {
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(true);
				pd.show();
			}
		}
		@Override
		protected Boolean doInBackground(Void... params) {

			String path = Environment.getExternalStorageDirectory().getPath() + "/"
					+ getResources().getString(R.string.app_name);
			// A fresh list is created on each run, so a second run never keeps entries from the
			// first.
			imgList = new ArrayList<String>();
				File directory = new File(path);
				if(directory.exists()) {
					// list() returns null if the directory cannot be read, which lists nothing.
					String[] FileList = directory.list();
					if (FileList != null)
					for (String file : FileList) {
						File imageFile = new File(directory.getPath() + "/" + file);
					// Matches any name ending in "jpg", for example "pic.jpg"; ".jpeg" and ".png"
					// files are left out.
					if (imageFile.getName().endsWith("jpg")) {
						imgList.add(imageFile.getPath());
						}
					}
				}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(pd !=null && pd.isShowing()){
				pd.dismiss();
			}
			// Names carry the save time in milliseconds, so sorted by name and reversed they run
			// newest first.
			Collections.sort(imgList);
			Collections.reverse(imgList);
			// Built on the main thread after the list is complete, so the grid only ever sees the
			// finished, ordered list.
			imageadapter = new SaveGallaryAlbumAdapter(MyCreation.this,imgList, imgLoader);
			Image_list.setAdapter(imageadapter);
			// The interstitial is shown as soon as the grid is filled, if it has loaded by then.
			if (iad.isLoaded()){
				iad.show();
			}
		}
	}
}
