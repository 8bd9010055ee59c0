// Stand-in for the mobile-ads SDK's InterstitialAd. There is no ad network here: every load
// reports a failed load to its callback, later on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdView.ERROR_CODE_NETWORK_ERROR, "No ad network for " + adUnitId)));
    }

    /**
     * Does nothing, where the SDK displays the loaded ad full-screen.
     */
    public void show(Activity activity) {
    }
}
