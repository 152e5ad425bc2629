/*
 * Fetches a list of frame names from the SOAP service off the UI thread and hands it to a
 * FrameDataLoaded listener. The constructor captures connectivity and the folder name.
 * doInBackground queries URLSearch only if the network was up, and onPostExecute then reports
 * either the list or the offline state to the listener.
 */
package com.telvono;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import obteren.dmax.nameonpics.SubCategory;

public class Category_GetFrame extends AsyncTask<Void, Void, Boolean> {

    Activity ctx;
    String[] imageUrls ,frameNames;
    FrameDataLoaded loadInterface;
    boolean available = false;
    int pos=0;
    String FolderName;

    public Category_GetFrame(Activity ctx ,int pos) {
        super();
        this.ctx = ctx;
        available = isNetworkAvailable ();

        // The activity itself must implement FrameDataLoaded, or this cast throws
        // ClassCastException.
        loadInterface = (FrameDataLoaded) ctx;
        this.pos=pos;
        // Read once here from SubCategory's static field, so later changes to it do not affect a
        // task that is already built.
        FolderName = SubCategory.FolderName;
    }

    public Category_GetFrame(Activity ctx ,int pos,SubCategory sub) {
        super();
        this.ctx = ctx;
        available = isNetworkAvailable ();

        loadInterface = sub;
        this.pos=pos;
        FolderName = SubCategory.FolderName;
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public Boolean doInBackground(Void... params) {


        if(available)
        {

            URLSearch urlSearch = new URLSearch();
            // A null or empty folder name falls back to "category" as the subcategory, which is
            // the same query GetFrames makes.
            if(FolderName == null || FolderName.equals("")) {
                frameNames = urlSearch.get_url_as_asked("nameart", "category", pos);
            }
            else
            {
                frameNames = urlSearch.get_url_as_asked("nameart", FolderName, pos);
            }

        }

        return true;
    }


    protected void onPostExecute(Boolean result) {
        if(available)
        {
            // URLSearch returns an empty array rather than null when its call fails, so an online
            // device whose service call fails hands the listener an empty list.
            loadInterface.onFrameLoaded(frameNames);
        }
        else
        {
            loadInterface.isOnline(available);
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
