/*
 * Fragment that fills a grid with frame thumbnails. It first lists the bundled images under the
 * Magazine_thumb asset folder, then, when a network is connected, adds remote frames reported back
 * through onFrameLoaded. Each FrameModel carries a path and an availability flag: asset entries
 * are available, remote ones are not. A grid tap either opens HNYGreetingPhotoActivity directly or
 * starts a DownloadcakeFrame task, and that task's onDownloadCompleted callback opens the same
 * activity with the downloaded folder.
 */
package obteren.dmax.nameonpics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garvonia.HNYImageAdapter;
import com.telvono.DownloadcakeFrame;
import com.telvono.FrameDataLoaded;
import com.telvono.FrameDownloadListener;
import com.telvono.GetFrames;
import com.model.FrameModel;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HNYAll extends Fragment implements FrameDataLoaded,
        FrameDownloadListener {
    /**
     * Static, so the most recently created adapter is reachable from outside this fragment.
     * onFrameLoaded pushes the updated list through it.
     */
    public static HNYImageAdapter adapter;
    ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();
    /**
     * Asset-relative paths of the bundled thumbnails. Its length marks where the asset entries end
     * in frameList.
     */
    String[] magazineAssetData;
    ImageLoader imgLoader;
    GridView pipgridview;
    int pos = 0;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.activity_all_category, container,
                false);


        pipgridview = (GridView) v.findViewById(R.id.PipGrid);
        // Assets must be loaded before the adapter is built, and they stay first in frameList;
        // itemClickOnGrid relies on that order. A recreated view starts the list again.
        frameList.clear();
        getAssetPhotoArtName();
        initImageLoader();
        adapter = new HNYImageAdapter(getActivity(), this, frameList, imgLoader);
        pipgridview.setAdapter(adapter);
        if (isNetworkAvailable()) {
            new GetFrames(getActivity(), pos, HNYAll.this).execute();
        }

        return v;
    }


    void getAssetPhotoArtName() {
        try {
            magazineAssetData = getActivity().getAssets().list("Magazine_thumb");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < magazineAssetData.length; i++) {
            magazineAssetData[i] = "Magazine_thumb/" + magazineAssetData[i];

            frameList.add(new FrameModel("assets://" + magazineAssetData[i],
                    true));

        }

    }

    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(
                        new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions).build();
        // ImageLoader.getInstance() returns one shared loader, so the init here configures the
        // same instance that other screens use.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

    }

    public int dpToPx(int dp) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        // e.g. 10 dp at density 1.5 gives Math.round(15.0) = 15 px.
        return Math.round(dp * density);
    }

    /**
     * Appends a remote entry for each name that is not already present, comparing the name with
     * the parent folder name of every listed path. A name abc becomes .../abc/thumb.jpg, whose
     * parent folder is abc, so a second report of abc adds nothing. Asset entries have the parent
     * Magazine_thumb.
     */
    @Override
    public void onFrameLoaded(String[] paths) {
        Boolean alreadyListed;
        FrameModel item;


        for (int i = 0; i < paths.length; i++) {
            alreadyListed = false;

            for (int j = 0; j < frameList.size(); j++) {
                item = frameList.get(j);
                File file = new File(item.FramePath);
                if (file.getParentFile().getName().equals(paths[i])) {
                    alreadyListed = true;
                    break;
                } else {
                    alreadyListed = false;
                }
            }

            if (!alreadyListed) {
                String thumbPath = "http://www.frames.example/i_pip/nameart/" + paths[i] + "/thumb.jpg";
                // Remote entries start unavailable, so tapping them leads to the download branch
                // in itemClickOnGrid.
                frameList.add(new FrameModel(thumbPath, false));
            }
        }

        adapter.notifyData(frameList);

    }



    @Override
    public void onDownloadStarted(String srcLink) {

    }

    @Override
    public void onDownloadCompleted(String destPath) {


        Intent it = new Intent(getActivity(),
                HNYGreetingPhotoActivity.class);
        it.putExtra("dirPath", destPath);
        startActivity(it);

    }

    @Override
    public void onDownloadInterrupted() {

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        if (ni != null && ni.isConnected())
            return true;
        return false;
    }

    @Override
    public void isInternetNotAvailable() {

    }

    /**
     * Positions below the asset count belong to bundled frames and are passed by index with
     * fromAsset. Later entries that are available pass their folder path instead.
     */
    public void itemClickOnGrid(int position) {
        FrameModel item = frameList.get(position);
        File f = new File(item.FramePath);
        if (item.IsAvailable == true) {
            Intent it = new Intent(getActivity(),
                    HNYGreetingPhotoActivity.class);
            if (position < magazineAssetData.length) {
                it.putExtra("fromAsset", true);
                it.putExtra("position", position);
            } else {
                it.putExtra("dirPath", f.getParentFile().getAbsolutePath());
            }
            startActivity(it);
        } else {
            // Stripping /thumb.jpg turns the thumbnail URL into the frame's folder URL. That URL
            // is handed to the download task, with this fragment as its listener.
            new DownloadcakeFrame(getActivity(), HNYAll.this, item.FramePath.replace("/thumb.jpg",""),"cakeandroid")
                    .execute();
        }
    }
    @Override
    public void isOnline(boolean isAvailble) {

    }
}
