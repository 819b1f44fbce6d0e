// Stand-in for the ad service's SDK (see README): it serves no ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** A full-screen ad. The stand-in never loads one, so no instance is ever handed out. */
public abstract class InterstitialAd {

    /** Answers on the main thread, through onAdFailedToLoad, that no ad was loaded. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("No ad was loaded: the ad service is a stand-in."));
            }
        });
    }

    public abstract void show(Activity activity);
}
