/*
 * Downloads a frame's four asset files into app-private storage while a modal progress dialog is
 * shown. The constructor records connectivity and the listener, and onPreExecute shows the dialog.
 * doInBackground copies thumb.jpg, an_layout.json, canvas.jpg and myfont.ttf from the remote
 * folder into filesDir/dirName/<last folder segment>, then onPostExecute reports the outcome and
 * dismisses the dialog. The available flag links these steps: it starts as the connectivity
 * result, any failure clears it, and its final value picks the last callback.
 */
package com.telvono;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import obteren.dmax.nameonpics.SubCategory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadcakeFrame extends AsyncTask<Void, Void, String> {
	
	Activity a;
	String[] imageUrls;
	FrameDownloadListener mListener;
	boolean available;
	ProgressDialog pd;
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

	String folderPath;
	String dirName;
	
	public DownloadcakeFrame(final Activity a,FrameDownloadListener subc,String folderPath,String dirName) {
		super();
		
		// Sets a permit-all StrictMode policy on the constructing thread, normally the UI thread.
		StrictMode.setThreadPolicy(policy); 
		this.a = a;
		this.available = isNetworkAvailable();
		this.mListener = subc;
		this.folderPath = folderPath;
		this.dirName = dirName;
	}
	
	public DownloadcakeFrame(final Activity a,String folderPath,String dirName) {
		super();
		
		StrictMode.setThreadPolicy(policy);
		this.a = a;
		this.available = isNetworkAvailable();
		// The activity itself must implement FrameDownloadListener, or this cast throws
		// ClassCastException.
		this.mListener = (FrameDownloadListener) a;
		this.folderPath = folderPath;
		this.dirName = dirName;
	}
	
	@Override
	protected void onPreExecute() {
		// Before executing code in background
		// show progrees bar
		pd = ProgressDialog.show(a, "Please wait ...",
				"Downloading Image ...", true);
		pd.setCancelable(false);
		pd.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... arg0) {

		// Looper.prepare throws if the thread already has a Looper, hence the check.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		
		if (available) {

			
			
			imageUrls = new String[] { 
									folderPath + "/thumb.jpg"	,
									folderPath + "/an_layout.json" ,
									folderPath + "/canvas.jpg",
									folderPath + "/myfont.ttf"
									};
			
			// Create Directory on local phone
			File f = new File(folderPath);
			String subDirName = f.getName();	
			// Decodes only encoded spaces, e.g. "New%20Year" becomes "New Year".
			dirName = dirName.replaceAll("%20", " ");
			
			// Example: a folderPath ending in "/f12" and a dirName of "Birthday" give
			// filesDir/Birthday/f12.
			String dstPath = a.getFilesDir() + "/" + dirName + "/" + subDirName;
			
			File dir = new File (dstPath);
			// Rejects a destination whose canonical path leaves filesDir, e.g. one built from a
			// dirName containing "..", before any directory is created.
			if ( ! isInsideDir(a.getFilesDir(), dir)) {
				Log.e("Error: ", "output path outside files dir: " + dstPath);
				mListener.onDownloadInterrupted();
				available = false;
				return null;
			}
			if ( ! dir.exists()) {
				dir.mkdirs();
			}

			//Create Output Paths 
			String[] opPaths = new String[] {
										dstPath+"/thumb.jpg",
										dstPath+"/an_layout.json",
										dstPath+"/canvas.jpg",
										dstPath+"/myfont.ttf"
											};
			
			long total = imageUrls.length;

			// opPaths[i] receives imageUrls[i], so both arrays must keep the same order and
			// length.
			for (int i = 0; i < total; i++) {
				try {
					
					Log.d("main", "input url: "+imageUrls[i]);
					URL url = new URL(imageUrls[i]);
					URLConnection connection = url.openConnection();
					connection.connect();
					
					InputStream input = new BufferedInputStream(url.openStream(),
							8192);
					
					

					Log.d("main", "output url: "+opPaths[i]);
					OutputStream output = new FileOutputStream(opPaths[i]);

					byte data[] = new byte[1024];
					
					
					
					while (true) {
						int count = input.read(data);
						if (count == -1) {
							break;
						}
						
						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();
					
				} catch (Exception e) {
					// A failed file does not stop the loop, so later files are still tried and
					// onDownloadInterrupted fires once per failure. The cleared flag then makes
					// onPostExecute call isInternetNotAvailable even though dstPath is returned.
					Log.e("Error: ", e.getMessage()); 
					mListener.onDownloadInterrupted();
					available = false;
				}
			}
			return dstPath;
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (available) {
			mListener.onDownloadCompleted(result);
		} else {
			mListener.isInternetNotAvailable();
		}
		pd.dismiss();

	}

	private static boolean isInsideDir(File baseDir, File target) {
		try {
			String base = baseDir.getCanonicalPath();
			String path = target.getCanonicalPath();
			// Comparing against the base plus a separator keeps a sibling such as /files2 from
			// matching a base of /files.
			return path.equals(base) || path.startsWith(base + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) a
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
