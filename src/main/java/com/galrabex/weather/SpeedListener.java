package com.galrabex.weather;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Receives ad lifecycle events; the context is kept for use by these handlers.
 */
public class SpeedListener extends AdListener {

    private Context mContext;

    public SpeedListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        switch (errorCode) {
            default:
                break;
        }
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
    }
}
