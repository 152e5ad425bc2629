/*
 * Fetches the frame-name list for the fixed "nameart"/"category" query in the background and
 * delivers it to a FrameDataLoaded listener. Connectivity is sampled once in the constructor, and
 * doInBackground calls URLSearch only when it was up. onPostExecute then passes either the list or
 * the offline flag to the listener. The three constructors differ only in where the listener comes
 * from.
 */
package com.telvono;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import obteren.dmax.nameonpics.HNYAll;
import obteren.dmax.nameonpics.OnlineCategory;

public class GetFrames extends AsyncTask<Void, Void, Boolean> {

    Activity ctx;
    String[] imageUrls ,frameNames;
    FrameDataLoaded loadInterface;
    boolean available = false;
    int pos=0;

    public GetFrames(Activity ctx ,int pos) {
        super();
        this.ctx = ctx;
        available = isNetworkAvailable ();

        // The activity itself must implement FrameDataLoaded, or this cast throws
        // ClassCastException.
        loadInterface = (FrameDataLoaded) ctx;
        this.pos=pos;
    }

    public GetFrames(Activity ctx ,int pos,HNYAll hnyall) {
        super();
        this.ctx = ctx;
        available = isNetworkAvailable ();

        loadInterface = hnyall;
        this.pos=pos;
    }

    public GetFrames(Activity ctx ,int pos,OnlineCategory onlineCategory) {
        super();
        this.ctx = ctx;
        available = isNetworkAvailable ();

        loadInterface = onlineCategory;
        this.pos=pos;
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
            frameNames = urlSearch.get_url_as_asked("nameart", "category", pos);
         }

        return true;
    }


    protected void onPostExecute(Boolean result) {
        if(available)
        {
            // URLSearch returns an empty array, not null, when its call fails, so the listener may
            // receive zero names.
            loadInterface.onFrameLoaded(frameNames);
        }
        else
        {
            // Reached only when the device was offline at construction, so the flag passed is
            // always false.
            loadInterface.isOnline(available);
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
