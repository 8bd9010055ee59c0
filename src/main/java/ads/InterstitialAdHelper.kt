/*
 * Throttles interstitials by call count. Every create() call raises a counter kept in the
 * "myprefs" preferences. When the counter reaches the threshold, it goes back to 0 and an ad load
 * starts, whose callback shows the ad on the same activity.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Counts its calls in the app's preferences. When the count reaches the threshold, an
 * interstitial is loaded and shown once loaded, and the count starts again.
 */
class InterstitialAdHelper private constructor(private val activity: Activity, private val adUnitId: String) {

    companion object {
        private const val COUNTER_KEY = "interstitial_counter"

        @JvmStatic
        fun create(activity: Activity, adUnitId: String, threshold: Long): InterstitialAdHelper {
            val helper = InterstitialAdHelper(activity, adUnitId)
            val prefs = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE)
            // With threshold 3 the stored count goes 1, then 2, and the third call reaches 3,
            // which resets the counter and loads.
            val count = prefs.getLong(COUNTER_KEY, 0) + 1
            if (count >= threshold) {
                prefs.edit().putLong(COUNTER_KEY, 0).apply()
                helper.load()
            } else {
                prefs.edit().putLong(COUNTER_KEY, count).apply()
            }
            return helper
        }
    }

    private fun load() {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialAd.show(activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // The counter was already reset before the load began, so after a failed load the
                // next try waits a full cycle again.
                Log.d("InterstitialAdHelper", "load failed: $loadAdError")
            }
        })
    }
}
