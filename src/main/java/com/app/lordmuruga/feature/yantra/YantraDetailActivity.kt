/*
 * Shows one Yantra from the "Yantra" extra by loading its htmlPage into a WebView, with a back
 * button that finishes the screen and a banner ad loaded below.
 */
package com.app.lordmuruga.feature.yantra

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.app.lordmuruga.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class YantraDetailActivity : AppCompatActivity() {

    private var yantra:Yantra?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yantra_detail)
        yantra = intent.getSerializableExtra("Yantra") as Yantra?
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web).loadUrl(yantra?.htmlPage)

        // The ads SDK is initialized before the banner request is built and loaded.
        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }
}
