/*
 * Base for the app's activities. It localizes the base context before anything else, exposes the
 * remote config that subclasses set and the shared billing store, and builds ad views. Subclasses
 * decide how ads load and hide, and openPurchase ties billing to hideAds.
 */
package com.apps.age_calculator_bangla.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ads.InterstitialAdHelper
import app.bengali.AppUtils
import app.bengali.LocaleHelper
import billing.BillingStore

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Being lateinit, calling remoteConfig() before setRemoteConfig throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig

    var interstitialAd: InterstitialAdHelper? = null

    /** True once the store says the ad-free purchase is made. */
    val isAdFree: Boolean
        get() = billingManager().isPurchased

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so every resource lookup of the activity uses the language held in
        // AppUtils.appLanguage.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase, AppUtils.appLanguage))
    }

    fun setRemoteConfig(config: FirebaseRemoteConfig) {
        remoteConfig = config
    }

    fun remoteConfig(): FirebaseRemoteConfig = remoteConfig

    fun billingManager(): BillingStore = BillingStore.getInstance()

    /** An ad view of the given size, a banner when no size is given. */
    fun createAdView(adSize: AdSize = AdSize.BANNER): AdView {
        return AdView(this).apply { setAdSize(adSize) }
    }

    open fun loadAds() {
    }

    abstract fun hideAds()

    /** Opens the store's purchase flow; the ads are hidden once the store says purchased. */
    fun openPurchase() {
        billingManager().launchPurchaseFlow(this)
        // isAdFree is read once, right after launchPurchaseFlow returns, so hideAds runs here only
        // when the store reports the purchase by then.
        if (isAdFree) hideAds()
    }
}
