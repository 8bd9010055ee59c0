/*
 * Initializes the Mobile Ads SDK in its init block, once for each instance built.
 */
package helpers

import android.app.Activity
import com.google.android.gms.ads.MobileAds

/** Starts the ads SDK for the activity. */
class AdController(activity: Activity) {
    init {
        MobileAds.initialize(activity)
    }
}
