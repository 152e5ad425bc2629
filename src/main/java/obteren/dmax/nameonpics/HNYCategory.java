/*
 * Activity that shows a grid of remote frame categories. Tapping the category label marks it
 * selected, checks connectivity, requests folder names with GetFrames and configures the shared
 * image loader. onFrameLoaded then adds a thumbnail entry for each new name and rebuilds the grid
 * adapter. A grid tap opens SubCategory with the chosen folder name. The screen is kept on while
 * visible, and both loader caches are cleared on destroy.
 */
package obteren.dmax.nameonpics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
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

public class HNYCategory extends Activity implements FrameDataLoaded,
        FrameDownloadListener {
    ArrayList<Category_Frame_Model> frameList = new ArrayList<Category_Frame_Model>();
    Category_ImageAdapter adapter;
    ImageLoader imgLoader;
    /**
     * Result of the last connectivity check, updated on each tap of the category label.
     */
    boolean dataon;
    TextView category_text, all_text;
    ImageView category_thumb, all_thumb;
    String[] magazineAssetData;
    GridView pipgridview;
    /**
     * Page index handed to GetFrames; it stays 0 in this class.
     */
    int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hnycategory);
        // Kept on while this screen is visible; cleared in onStop and onDestroy, added back in onRestart.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        findById();
    }


    /**
     * Called on every category tap. Each call re-initialises the shared ImageLoader with memory
     * and disc caching, RGB_565 bitmaps and a 400 ms fade-in.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(
                        new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions).build();
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);

    }

    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources()
                .getDisplayMetrics().density;
        // e.g. 20 dp at density 2.0 gives 40 px.
        return Math.round(dp * density);
    }

    /**
     * Binds the views and listeners. It is called from onCreate after setContentView, because
     * findViewById needs the inflated layout.
     */
    void findById() {


        pipgridview = (GridView) findViewById(R.id.PipGrid);
        TextView txt_frame_title = (TextView) findViewById(R.id.txt_frame_title);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AVENIRLTSTD-LIGHT.OTF");
        txt_frame_title.setTypeface(face);
        all_text = (TextView) findViewById(R.id.all_text);
        category_text = (TextView) findViewById(R.id.category_text);
        all_thumb = (ImageView) findViewById(R.id.all_thumb);
        category_thumb = (ImageView) findViewById(R.id.category_thumb);
        // The ALL indicator starts visible. The two labels toggle which indicator is shown, and
        // only the category label loads data.
        all_thumb.setVisibility(View.VISIBLE);
        all_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                category_thumb.setVisibility(View.GONE);
                all_thumb.setVisibility(View.VISIBLE);
            }
        });
        category_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                all_thumb.setVisibility(View.GONE);
                category_thumb.setVisibility(View.VISIBLE);
                dataon = isNetworkAvailable();
                if (dataon == true) {
                    // Requested only when connected; otherwise a toast is shown and the grid is
                    // left as it was.
                    new GetFrames(HNYCategory.this, pos).execute();

                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "No internet! Please turn on internet",
                            Toast.LENGTH_SHORT).show();
                }
                // Runs on every tap, connected or not, so imgLoader is assigned once the category
                // label has been tapped.
                initImageLoader();
            }
        });

        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });



        ImageView btnMore=(ImageView)findViewById(R.id.btnClose);
        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the developer's store page with ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example_Developer"));
                startActivity(intent);
            }
        });
    }



    /**
     * The position indexes frameList, which matches the grid because the adapter is rebuilt from
     * that same list in onFrameLoaded.
     */
    public void itemClickOnGrid(int position) {

        String sub = frameList.get(position).FolderName;
        Intent sub_category = new Intent(HNYCategory.this,
                SubCategory.class);
        sub_category.putExtra("sub_category", sub);
        startActivity(sub_category);
    }

    /**
     * Each tap can report the same names again, so duplicates are skipped by comparing each name
     * with the parent folder of every listed thumbnail path.
     */
    @Override
    public void onFrameLoaded(String[] paths) {
        Boolean alreadyListed;
        Category_Frame_Model item;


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
                    /* Image Path */
            if (!alreadyListed) {
                // A name birthday gives .../category/birthday/birthday.jpg, whose parent folder is
                // birthday, which is what the duplicate check above looks for.
                String thumbPath = "http://www.frames.example/nameart/category/" + paths[i] + "/" + paths[i] + ".jpg";
                Log.d("name", "" + paths[i]);

                frameList.add(new Category_Frame_Model(thumbPath, paths[i], false));

            }
        }

        // A new adapter is built on every result rather than updating the old one, so the grid is
        // redrawn from the full list each time.
        adapter = new Category_ImageAdapter(HNYCategory.this, frameList, imgLoader);

        pipgridview.setAdapter(adapter);

    }

    @Override
    public void isOnline(boolean isAvailble) {

    }

    @Override
    public void onDownloadStarted(String srcLink) {

    }

    /**
     * Opens the editor on the downloaded folder and finishes this screen, so pressing back does
     * not return here.
     */
    @Override
    public void onDownloadCompleted(String destPath) {

        Intent it = new Intent(this, HNYGreetingPhotoActivity.class);
        it.putExtra("dirPath", destPath);
        startActivity(it);
        finish();
    }

    @Override
    public void onDownloadInterrupted() {

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) HNYCategory.this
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

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Back just finishes this activity and then requests a garbage collection.
     */
    @Override
    public void onBackPressed() {
        finish();
        System.gc();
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
        // delete cache
        if (imgLoader != null) {
            // ImageLoader is a shared singleton, so clearing its disc and memory caches here also
            // empties them for other screens that use it.
            imgLoader.clearDiscCache();
            imgLoader.clearMemoryCache();
        }
        super.onDestroy();
    }
}
