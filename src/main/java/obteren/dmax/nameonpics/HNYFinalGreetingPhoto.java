/*
 * Final screen that shows the saved picture, whose path is read from the static
 * HNYGreetingPhotoActivity.mImageUri, and offers share, delete and back actions. onCreate requests
 * an interstitial ad and loads a banner ad at the same time. The interstitial is shown after
 * sharing or going back, but only if it has loaded by then. Back and a successful delete both
 * return to StartPip using NEW_TASK and CLEAR_TOP.
 */
package obteren.dmax.nameonpics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

@SuppressWarnings("deprecation")
public class HNYFinalGreetingPhoto extends Activity {

    String ImagePath;
    ImageView btnShare, iv_image, btnDelete, btnBack;
    Bitmap bmp;

    /**
     * Loaded once in onCreate. Each later show() is guarded by isLoaded(), so nothing appears if
     * the ad has not arrived.
     */
    private InterstitialAd iad;

    Uri selectedImageUri;
    TextView final_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_hnyfinal_greeting_photo);
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.cruisefull));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        iad.loadAd(adRequest1);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // findById must run before the image is set, because it assigns iv_image.
        findById();

        // The path comes from the previous activity's static field, so this screen depends on that
        // field being set before it starts.
        ImagePath = HNYGreetingPhotoActivity.mImageUri.getPath();
        bmp = BitmapFactory.decodeFile(ImagePath);
        // Copied to a mutable ARGB_8888 bitmap; decodeFile returns null for a missing or
        // unreadable file, which then shows no picture.
        if (bmp != null) {
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        iv_image.setImageBitmap(bmp);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Finishes this screen and starts StartPip with CLEAR_TOP, which closes any activities above
     * an existing StartPip in the task. The interstitial is shown afterwards, only if it has
     * loaded.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent newIntent = new Intent(HNYFinalGreetingPhoto.this,
                StartPip.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        if (iad.isLoaded()) {
            iad.show();
        }
    }

    void findById() {
        final_title = (TextView) findViewById(R.id.final_title);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AVENIRLTSTD-LIGHT.OTF");
        final_title.setTypeface(face);
        iv_image = (ImageView) findViewById(R.id.iv_Final_image);
        btnShare = (ImageView) findViewById(R.id.btn_Final_Share);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String appnameString = getResources().getString(
                        R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                        appnameString);
                Uri screenshotUri = Uri.fromFile(new File(
                        HNYGreetingPhotoActivity.mImageUri.getPath()));
                sharingIntent.setType("image/jpg");
                sharingIntent.putExtra(Intent.EXTRA_STREAM,
                        screenshotUri);
                startActivity(Intent.createChooser(sharingIntent,
                        "Share Image"));
                // The interstitial is shown right after the chooser is launched, if it has loaded.
                if (iad.isLoaded()) {
                    iad.show();
                }


            }
        });

        btnDelete = (ImageView) findViewById(R.id.btn_Final_Delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Deletes the saved picture. Only a successful delete navigates to StartPip; a
                // missing file or a failed delete just closes this screen.
                String path = HNYGreetingPhotoActivity.mImageUri.getPath();
                File fdelete = new File(path);
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        Log.e("-->", "file Deleted :" + path);
                        Toast.makeText(getApplicationContext(),
                                "Delete Successfully..", Toast.LENGTH_LONG)
                                .show();
                        finish();
                        Intent newIntent = new Intent(HNYFinalGreetingPhoto.this,
                                StartPip.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(newIntent);

                    } else {
                        Log.e("-->", "file not Deleted :" + path);
                    }
                }
                // Runs on every path, so the screen closes even when the file was absent or could
                // not be deleted. After a successful delete, finish has already been called once.
                HNYFinalGreetingPhoto.this.finish();
            }
        });

        btnBack = (ImageView) findViewById(R.id.btn_Final_Back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                Intent newIntent = new Intent(HNYFinalGreetingPhoto.this,
                        StartPip.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newIntent);

                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }

}
