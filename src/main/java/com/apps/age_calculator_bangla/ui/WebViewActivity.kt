/*
 * Builds a WebView in code as the whole content view and loads the privacy page bundled in the
 * app's assets folder.
 */
package com.apps.age_calculator_bangla.ui

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the privacy policy, a page that ships with the app. */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl("file:///android_asset/privacy_policy.html")
    }
}
