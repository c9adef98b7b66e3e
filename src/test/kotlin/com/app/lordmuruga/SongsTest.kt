/*
 * Walks the deity songs screen from the drawer to a song page: the first tab's rows, pull to
 * refresh, a row tap that starts WebActivity, and how that activity's WebViewClient reacts to
 * failed loads. The client's callbacks are called directly with hand-built requests, so each
 * visibility and toast check follows one known sequence of error and finish calls.
 */
package com.app.lordmuruga

import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.app.lordmuruga.feature.devotional.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.DataHost

@RunWith(RobolectricTestRunner::class)
class SongsTest {

    @Test
    fun deityTabsListSongsAndATapOpensTheSongPage() {
        val host = startApp()
        val screen = host.openTabs(R.id.deityTabFragment, "Murugan", "Vinayagar")

        val list = screen.pageList(0, 3)
        val row = list.row(1)
        assertEquals("2", row.findViewById<TextView>(R.id.number).text)
        assertEquals("Murugan Song 2", row.findViewById<TextView>(R.id.item).text)

        // Pull to refresh stops its spinner and keeps the list.
        screen.pullPage(0)
        assertEquals(3, list.adapter!!.itemCount)

        row.performClick()
        // started skips activities of other classes the host launched; the intent it returns
        // builds the WebActivity.
        val web = Robolectric.buildActivity(WebActivity::class.java, host.started(WebActivity::class.java)).setup().get()
        assertEquals("Murugan", web.findViewById<TextView>(R.id.header).text)
        val page = web.findViewById<WebView>(R.id.web)
        val url = "${DataHost.URL}/Apps/KandanArul/V1/Data/Deity/Pages/murugan_2.html"
        assertEquals(url, shadowOf(page).lastLoadedUrl)

        // A failed image leaves the page shown; a failed page hides it and toasts; refresh reloads
        // and shows it again.
        val client = shadowOf(page).webViewClient
        // A subresource failure, with isForMainFrame false and a null error, must not mark the
        // page failed.
        client.onReceivedError(page, request("${DataHost.URL}/missing.png", false), null)
        client.onPageFinished(page, url)
        assertEquals(View.VISIBLE, page.visibility)
        assertEquals(0, ShadowToast.shownToastCount())
        // A main-frame host lookup error marks the page failed; the change shows only at the next
        // onPageFinished.
        client.onReceivedError(page, request(url, true), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        client.onPageFinished(page, url)
        assertEquals(View.INVISIBLE, page.visibility)
        assertEquals("Page Loading Failed!", ShadowToast.getTextOfLatestToast())
        web.findViewById<View>(R.id.refreshButton).performClick()
        assertEquals(1, shadowOf(page).reloadInvocations)
        // The failed mark does not outlive the reload: this finish with no new error shows the
        // page again.
        client.onPageFinished(page, url)
        assertEquals(View.VISIBLE, page.visibility)

        web.findViewById<View>(R.id.back).performClick()
        assertTrue(web.isFinishing)
    }

    /**
     * Builds a minimal WebResourceRequest; only the URL and the main-frame flag vary between
     * calls.
     */
    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
