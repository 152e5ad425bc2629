/*
 * Shows a grid of greeting frame thumbnails and opens the photo screen for the frame the user
 * picks. onCreate builds frameList in a fixed order: bundled asset thumbnails first, then folders
 * already saved under the app's files directory, then, when a network is up, remote entries
 * appended by onFrameLoaded. itemClickOnGrid uses that order: asset and saved entries open the
 * photo screen straight away, and remote entries are downloaded first. The download result arrives
 * in onDownloadCompleted, which then opens the photo screen. An interstitial ad is loaded on start
 * and shown after leaving when it is ready.
 */
package obteren.dmax.nameonpics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonia.HNYImageAdapter;
import com.telvono.DownloadcakeFrame;
import com.telvono.FrameDataLoaded;
import com.telvono.FrameDownloadListener;
import com.telvono.GetFrames;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.model.FrameModel;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the frame-list and download callbacks so remote thumbnails and finished downloads
 * come back to this screen.
 */
public class HNYGreetingsGridAcivity extends Activity implements FrameDataLoaded, FrameDownloadListener {
    GridView pipgridview;
    ImageLoader imgLoader;
    HNYImageAdapter adapter;
    TextView category;
    /**
     * Holds every grid entry in display order; the adapter and itemClickOnGrid both index into it.
     */
    ArrayList<FrameModel> frameList = new ArrayList<>();
    /**
     * Asset thumbnail paths, each with the "Magazine_thumb/" prefix added; its length marks where
     * asset entries end in frameList.
     */
    String[] magazineAssetData;
    int pos = 0;
    private InterstitialAd iad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_grid);
        // The interstitial is only requested here; each exit path shows it only if it has finished
        // loading by then.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.cruisefull));
        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        iad.loadAd(adRequest1);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Keeps the screen awake while the grid is visible; onStop clears the flag and onRestart
        // sets it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findById();
        // Must run before the saved folders are added so asset entries take the lowest grid
        // positions.
        getAssetPhotoArtName();
        // Each subfolder here is one saved frame, expected to contain a thumb.jpg.
        File root = new File(getFilesDir()+"/cakeandroid");
        if (!root.exists()) {
            root.mkdirs();
        }
        File[] localList = root.listFiles();
        // listFiles() returns null if the directory cannot be read, so no saved entries are added
        // in that case.
        if (localList != null) {
            for (File f : localList){
                frameList.add(new FrameModel("file://" + f.getAbsolutePath() + "/thumb.jpg",true));
            }
        }
        initImageLoader();
        adapter = new HNYImageAdapter(this,frameList,imgLoader);
        pipgridview.setAdapter(adapter);
        // With no connection, only asset and saved entries are shown and no remote list is
        // requested.
        if (isNetworkAvailable()) {
            new GetFrames(this, pos).execute();
        }
    }

    void getAssetPhotoArtName() {
        try {
            magazineAssetData = getAssets().list("Magazine_thumb");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rewrites each name in place so the array holds the full asset path that is also used for
        // the grid entry.
        for (int i = 0; i < magazineAssetData.length; i++) {
            magazineAssetData[i] = "Magazine_thumb/" + magazineAssetData[i];
            frameList.add(new FrameModel("assets://" + magazineAssetData[i],true));
        }
    }
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        // ImageLoader is a process-wide singleton, so this configuration is applied to the shared
        // instance.
        ImageLoaderConfiguration imgconfig = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(options).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(imgconfig);
    }

    /**
     * Scales by screen density and rounds; for example, 10 dp at density 2.75 gives 27.5, which
     * rounds to 28 px.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    void findById(){
        pipgridview=(GridView)findViewById(R.id.PipGrid);
        category=(TextView)findViewById(R.id.category);
        TextView txt_frame_title=(TextView)findViewById(R.id.txt_frame_title);
        Typeface face= Typeface.createFromAsset(getAssets(),"fonts/AVENIRLTSTD-LIGHT.OTF");
        txt_frame_title.setTypeface(face);
        category.setTypeface(face);
        ImageView btnBack=(ImageView)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Button btnClose=(Button)findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished before the ad is shown, so the ad appears over whatever
                // screen is underneath.
                finish();
                if (iad.isLoaded())
                {
                    iad.show();
                }
            }
        });
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(HNYGreetingsGridAcivity.this, Categories.class);
                startActivity(it);
                if (iad.isLoaded()){
                    iad.show();
                }
            }
        });
    }

    @Override
    public void onFrameLoaded(String[] paths) {
        Boolean alreadyListed=false;
        // For each remote folder name, scans the list for an entry whose parent folder has the
        // same name. This skips folders already present as saved copies and stops a repeated
        // callback from adding duplicates.
        for (int i = 0; i < paths.length; i++) {
            for (FrameModel item :frameList) {
                File file=new File(item.FramePath);
                if (file.getParentFile().getName().equals(paths[i])){
                    alreadyListed=true;
                    break;
                }else{
                    alreadyListed=false;
                }
            }
            // alreadyListed is reset on every non-matching item and set true only on a match,
            // followed by a break, so after the scan it shows whether any entry matched.
            if (alreadyListed==false) {
                // Remote entries keep the folder name as the parent of thumb.jpg, so later scans
                // match them too; they are flagged unavailable until downloaded.
                String thumbPath = "http://www.framestore.example/i_pip/nameart/"+paths[i]+ "/thumb.jpg";
                frameList.add(new FrameModel(thumbPath, false));
            }
        }
        adapter.notifyData(frameList);
    }

    @Override
    public void isOnline(boolean isAvailble) {

    }

    @Override
    public void onDownloadCompleted(String destPath) {
        Intent it = new Intent(this, HNYGreetingPhotoActivity.class);
        it.putExtra("dirPath", destPath);
        startActivity(it);
        finish();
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
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        finish();

        // Exits like btnClose rather than just going back, showing the interstitial if it is
        // ready.
        System.gc();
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
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (imgLoader != null) {
            // Clears the caches of the shared ImageLoader instance, not just images loaded by this
            // screen.
            imgLoader.clearDiscCache();
            imgLoader.clearMemoryCache();
        }
        super.onDestroy();
    }

    public void itemClickOnGrid(int position) {
        FrameModel item=frameList.get(position);
        File f= new File(item.FramePath);
        // Available entries are the bundled assets and saved folders. Remote ones are unavailable
        // until downloaded.
        if(item.IsAvailable) {
            Intent it = new Intent(this, HNYGreetingPhotoActivity.class);
            // Asset thumbnails come first in the list
            if (position < magazineAssetData.length) {
                it.putExtra("fromAsset", true);
                it.putExtra("position", position);
            }
            else {
                // Saved frames are passed by the folder that contains their thumb.jpg.
                it.putExtra("dirPath", f.getParentFile().getAbsolutePath());
            }
            startActivity(it);
            finish();
            if (iad.isLoaded())
            {
                iad.show();
            }
        } else{
            // Removing "/thumb.jpg" turns the thumbnail URL into the frame's folder URL, which is
            // downloaded under "cakeandroid". Completion arrives in onDownloadCompleted.
            new DownloadcakeFrame(HNYGreetingsGridAcivity.this, item.FramePath.replace("/thumb.jpg", ""), "cakeandroid").execute();
        }
    }
}
