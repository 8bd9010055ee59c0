// Stand-in for the mobile-ads SDK's AdView. There is no ad network here: every load reports a
// failed load to the listener, later on the main thread, so a listener set after loadAd hears it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** The error code and message that a load without an ad network reports. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Accepts a load with no ad size or ad unit id set, where the SDK's AdView throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No ad network"));
            }
        });
    }
}
