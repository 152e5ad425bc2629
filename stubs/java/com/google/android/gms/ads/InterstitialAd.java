// Stand-in for the ad service's full-screen ad: never loaded, shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // No ad service here: nothing is loaded.
    }

    public boolean isLoaded() {
        // Fixed false, unlike the library.
        return false;
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
