/*
 * Fragment showing a grid of frames for the category named by OnlineCategory.name. onCreateView
 * lists the folders under <filesDir>/<category> as frames already available locally, then starts
 * Category_GetFrame with this fragment as its FrameDataLoaded callback. onFrameLoaded adds the
 * returned frame names that are not yet local as remote thumbnails and rebuilds the grid adapter.
 * A grid tap goes through itemClickOnGrid: a local frame opens HNYGreetingPhotoActivity at once,
 * and a remote one is downloaded first, with onDownloadCompleted opening the editor. Both paths
 * pass the frame folder as the "dirPath" extra.
 */
package obteren.dmax.nameonpics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garvonia.SubCategory_ImageAdapter;
import com.telvono.Category_GetFrame;
import com.telvono.DownloadcakeFrame;
import com.telvono.FrameDataLoaded;
import com.telvono.FrameDownloadListener;
import com.model.FrameModel;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class SubCategory extends Fragment implements FrameDataLoaded,
		FrameDownloadListener {
	/**
	 * Static and reset from OnlineCategory.name in each onCreateView; onFrameLoaded turns its
	 * spaces into %20 in place, and itemClickOnGrid passes its current value to the download.
	 */
	public static String FolderName = "";
	SubCategory_ImageAdapter adapter;
	boolean dataon;
	MyTextViewStyle title;
	GridView pipgridview;
	String[] magazineAssetData;
	ImageLoader imgLoader;

	ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();

	/**
	 * Passed to Category_GetFrame; nothing in this class changes it from 0.
	 */
	int pos = 0;

	public static SubCategory newInstance() {
		return new SubCategory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_sub_category, container,
				false);
		pipgridview = (GridView) v.findViewById(R.id.PipGrid);

		FolderName = OnlineCategory.name;
		// For a category "Love" the root is <filesDir>/Love, created when it is missing so that
		// listFiles has a directory to read.
		File root = new File(getActivity().getFilesDir() + "/" + FolderName);
		if (!root.exists()) {
			root.mkdirs();
		}
		// listFiles returns null when the path is not a readable directory; each entry is taken as
		// a frame folder holding a thumb.jpg. A recreated view starts the list again.
		frameList.clear();
		File localList[] = root.listFiles();
		if (localList != null) {
			for (File path : localList) {
				frameList.add(new FrameModel("file://" + path.getAbsolutePath()
						+ "/thumb.jpg", true));
			}
		}
		new Category_GetFrame(getActivity(), pos, SubCategory.this).execute();
		initImageLoader();

		return v;
	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400))
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	public int dpToPx(int dp) {
		float density = this.getActivity().getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	public void itemClickOnGrid(int position) {
		// position indexes frameList directly, which holds because the adapter is built over this
		// same list.
		FrameModel item = frameList.get(position);
		File f = new File(item.FramePath);
		if (item.IsAvailable) {
			Intent it = new Intent(getActivity(), HNYGreetingPhotoActivity.class);
			// For a local frame, dirPath is the parent of the thumb path, which is the frame's own
			// folder.
			it.putExtra("dirPath", f.getParentFile().getAbsolutePath());
			startActivity(it);
			
		} else {
			// For a remote frame, stripping "/thumb.jpg" from the thumb URL gives the frame folder
			// URL to fetch; this fragment receives the download callbacks.
			new DownloadcakeFrame(getActivity(),
					SubCategory.this, item.FramePath.replace("/thumb.jpg", ""),
					FolderName).execute();
		}
	}

	@Override
	public void onFrameLoaded(String[] paths) {
		Boolean alreadyListed = false;
		String thumbPath;
		// Each remote name is compared with the parent-folder name of every listed entry,
		// including remote ones added earlier in this loop. So for paths {"f1","f2","f2"} with
		// only f1 stored locally, a single f2 entry is added.
		for (int i = 0; i < paths.length; i++) {
			for (FrameModel item : frameList) {
				File file = new File(item.FramePath);
				if (file.getParentFile().getName().equals(paths[i])) {
					alreadyListed = true;
					break;
				} else {
					alreadyListed = false;
				}
			}
			// Frames not already stored locally are listed with their remote thumbnail
			if (!alreadyListed) {
				// "My Love" becomes "My%20Love" so the thumbnail URL has no spaces.
				FolderName = FolderName.replaceAll(" ", "%20");
				thumbPath = "http://www.framestore.example/nameart/"
						+ FolderName + "/" + paths[i] + "/thumb.jpg";
				Log.d("name", "" + paths[i]);
				frameList.add(new FrameModel(thumbPath, false));
			}
		}
		// A new adapter over the whole list is made on every callback and replaces the grid's
		// previous one.
		adapter = new SubCategory_ImageAdapter(getActivity(),
				SubCategory.this, frameList, imgLoader);
		pipgridview.setAdapter(adapter);
		adapter.notifyData(frameList);

	}

	@Override
	public void isOnline(boolean isAvailble) {
	}

	@Override
	public void onDownloadCompleted(String destPath) {
		Intent it = new Intent(getActivity(), HNYGreetingPhotoActivity.class);
		// destPath goes out under the same "dirPath" extra that a local frame uses.
		it.putExtra("dirPath", destPath);
		startActivity(it);
	}

	@Override
	public void onDownloadStarted(String srcLink) {

	}

	@Override
	public void isInternetNotAvailable() {

	}

	@Override
	public void onDownloadInterrupted() {

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when there is an active network and it reports as connected; a null
		// NetworkInfo gives false.
		if (ni != null && ni.isConnected()) {
			return true;
		} else {
			return false;
		}

	}

}
