/*
 * Displays a song's page in a web view, with a header showing the tab name, a back button that
 * closes the activity and a refresh button. The isPageError flag links the callbacks: a main-frame
 * error sets it, and onPageFinished reads it to hide or show the view. The refresh button clears
 * the flag before reloading, so a successful retry becomes visible again.
 */
package com.app.lordmuruga.feature.devotional

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.devotional.model.Song

class WebActivity : AppCompatActivity() {

    /**
     * Stays true until the refresh button clears it, so only a reload can bring a failed page back
     * into view.
     */
    private var isPageError = false

    private var song: Song? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        findViewById<TextView>(R.id.header).text = intent.getStringExtra("TabName")

        findViewById<WebView>(R.id.web).webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // This callback also fires for failed sub-resources such as an image; only a failed
                // page itself hides the page.
                if (request?.isForMainFrame == false) return
                isPageError = true
                Toast.makeText(this@WebActivity, "Page Loading Failed!", Toast.LENGTH_LONG).show()
            }

            // Hide the web view when loading failed, show it otherwise
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isPageError) {
                    view?.visibility = View.INVISIBLE
                } else {
                    view?.visibility = View.VISIBLE
                }
            }
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.refreshButton).setOnClickListener {
            isPageError = false
            findViewById<WebView>(R.id.web).reload()
        }

        // The as? cast turns a missing or non-Song extra into null, and in that case no URL is
        // loaded.
        song = intent.getSerializableExtra("Song") as? Song
        song?.Content?.let {
            findViewById<WebView>(R.id.web).loadUrl(it)
        }
    }
}
