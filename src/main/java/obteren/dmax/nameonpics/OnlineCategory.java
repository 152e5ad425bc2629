/*
 * Fragment that fetches the list of online frame categories and shows one thumbnail per category
 * in a grid. onCreateView starts the fetch when a network is up and otherwise shows a toast.
 * onFrameLoaded turns each returned folder name into a grid entry and rebuilds the adapter.
 * Tapping an entry stores its folder name in the static name field and swaps in SubCategory, which
 * can read it from there.
 */
package obteren.dmax.nameonpics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.garvonia.Category_ImageAdapter;
import com.telvono.Category_Frame_Model;
import com.telvono.FrameDataLoaded;
import com.telvono.FrameDownloadListener;
import com.telvono.GetFrames;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class OnlineCategory extends Fragment implements FrameDataLoaded, FrameDownloadListener {

    GridView pipgridview;
    ImageLoader imgLoader;
    /**
     * Static and replaced on every onFrameLoaded, so it refers to the grid built from the latest
     * callback.
     */
    public static Category_ImageAdapter adapter;
    ArrayList<Category_Frame_Model> frameList = new ArrayList<>();
    String[] magazineAssetData;
    boolean dataon;
    /**
     * Folder name of the last tapped category, set just before SubCategory is shown.
     */
    public static String name;
    int pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_only_category, container, false);
        pipgridview = (GridView) v.findViewById(R.id.PipGrid);
        dataon=isNetworkAvailable();
        if (dataon) {
            // This fragment is passed in so the frame-list results come back to onFrameLoaded
            // here.
            new GetFrames(getActivity(), pos, OnlineCategory.this).execute();
        }
        else
        {
            Toast.makeText(getActivity(),"No internet! Please turn on internet",Toast.LENGTH_SHORT).show();
        }
        // Sets imgLoader, which onFrameLoaded passes to the adapter when the category list
        // arrives.
        initImageLoader();
        return v;
    }

    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        // Reconfigures the process-wide ImageLoader singleton using the host activity as the
        // context.
        ImageLoaderConfiguration imgconfig = new ImageLoaderConfiguration.Builder(getActivity())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(imgconfig);
    }

    public void itemClickOnGrid(int position) {
        name=frameList.get(position).FolderName;
        FragmentTransaction trans=getFragmentManager().beginTransaction();
        // Adding the swap to the back stack lets the back button return to this category grid.
        trans.replace(R.id.root, SubCategory.newInstance());
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trans.addToBackStack(null);
        trans.commit();
    }
    @Override
    public void onFrameLoaded(String[] paths) {
        Boolean alreadyListed=false;
        for (int i = 0; i < paths.length; i++) {
            for (Category_Frame_Model item :frameList) {
                File file=new File(item.FramePath);
                // An entry matches when its thumbnail's parent folder equals the category name.
                // For a category "love" the URL ends in "/love/love.jpg", whose parent is "love",
                // so a repeated callback does not add it twice.
                if (file.getParentFile().getName().equals(paths[i])){
                    alreadyListed=true;
                    break;
                }else{
                    alreadyListed=false;
                }
            }
            if (alreadyListed==false) {

                // For example, "love" becomes ".../nameart/category/love/love.jpg", and the raw
                // name is kept as the entry's folder name for itemClickOnGrid.
                String thumbPath = "http://www.framestore.example/nameart/category/" + paths[i] +"/"+paths[i]+ ".jpg";
                Log.d("name",""+paths[i]);
                frameList.add(new Category_Frame_Model(thumbPath,paths[i], false));
            }
        }
        // A new adapter over the whole list replaces the grid's adapter on each callback rather
        // than notifying the old one.
        adapter = new Category_ImageAdapter(getActivity(),OnlineCategory.this,frameList, imgLoader);
        pipgridview.setAdapter(adapter);
    }

    @Override
    public void isOnline(boolean isAvailble) {

    }

    @Override
    public void onDownloadCompleted(String destPath) {
        // Unlike the grid activity, the host activity is not finished here, so it stays underneath
        // the photo screen.
        Intent it = new Intent(getActivity(), HNYGreetingPhotoActivity.class);
        it.putExtra("dirPath", destPath);
        startActivity(it);
    }

    @Override
    public void isInternetNotAvailable() {

    }

    @Override
    public void onDownloadStarted(String srcLink) {

    }

    @Override
    public void onDownloadInterrupted() {

    }
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

}
