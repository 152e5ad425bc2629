/*
 * Hosts a two-tab screen, ALL and CATEGORIES, with a popup menu for rating and sharing the app. A
 * PagerAdapter built with the tab count supplies the pages. onCreate links the tabs and the
 * ViewPager both ways: swiping a page moves the tab indicator through
 * TabLayoutOnPageChangeListener, and selecting a tab sets the pager's current item. The close
 * button opens the popup through dialog(), and each popup entry dismisses the popup before
 * launching its intent.
 */
package obteren.dmax.nameonpics;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvonia.PagerAdapter;

public class Categories extends FragmentActivity {


    /**
     * Holds the most recently shown popup. The rate and share listeners read this field at click
     * time, so they dismiss whichever popup dialog() created last.
     */
    PopupWindow popupwindow;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        TextView txt_frame_title=(TextView)findViewById(R.id.txt_frame_title);
        ImageView btnMenu=(ImageView)findViewById(R.id.btnClose);
        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog();
            }
        });


        Typeface face= Typeface.createFromAsset(getAssets(), "fonts/AVENIRLTSTD-LIGHT.OTF");
        txt_frame_title.setTypeface(face);


        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("ALL"));
        tabLayout.addTab(tabLayout.newTab().setText("CATEGORIES"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Created after both addTab calls so getTabCount() passes 2. Creating it before the tabs
        // are added would pass 0.
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    /**
     * Builds a new popup on each call from the popup layout and anchors it to the window's
     * top-right corner, 120 pixels down.
     */
    public  void dialog(){

        LayoutInflater layoutInflater
                = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewAddtext = layoutInflater.inflate(R.layout.popup, null);
        TextView rate=(TextView)viewAddtext.findViewById(R.id.rate);
        TextView share=(TextView)viewAddtext.findViewById(R.id.share);



        popupwindow = new PopupWindow(viewAddtext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup closes it.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());


        popupwindow.setContentView(viewAddtext);
        popupwindow.setOutsideTouchable(true);

        popupwindow.setFocusable(true);
        popupwindow.showAtLocation(viewAddtext, Gravity.TOP|Gravity.RIGHT, 0, 120);



        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(popupwindow.isShowing()){
                    popupwindow.dismiss();
                }

                // Opens the store listing for this package ID with ACTION_VIEW.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=obteren.dmax.nameonpics");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(popupwindow.isShowing()){
                    popupwindow.dismiss();
                }

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody="Name Art";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                // The shared text embeds a store link built from getPackageName(), so the link
                // follows the installed package name.
                String shareSub="Name Art By - " +"https://play.google.com/store/apps/details?id="+getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
                // Wrapped in a chooser so the user picks the receiving app each time.
                startActivity(Intent.createChooser(sharingIntent, "Share Application"));
            }
        });

    }


}
