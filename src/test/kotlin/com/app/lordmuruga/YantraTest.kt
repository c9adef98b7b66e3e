/*
 * Checks the yantra list and its detail page. The list has one row per bantham_list entry and
 * keeps that count after a pull to refresh. Tapping a row opens YantraDetailActivity, which loads
 * the bantham_page entry with the same index into its WebView and shows the ad banner.
 */
package com.app.lordmuruga

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.lordmuruga.feature.yantra.YantraDetailActivity
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YantraTest {

    @Test
    fun yantrasListTheArrayAndATapOpensItsPage() {
        val host = startApp()
        val screen = host.open(R.id.yantraFragment).requireView()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val titles = host.resources.getStringArray(R.array.bantham_list)
        assertEquals(titles.size, list.adapter!!.itemCount)
        screen.findViewById<SwipeRefreshLayout>(R.id.refresh).pull()
        assertEquals(titles.size, list.adapter!!.itemCount)

        val row = list.row(1)
        // Rows are numbered from one, so index 1 shows "2".
        assertEquals("2", row.findViewById<TextView>(R.id.number).text)
        assertEquals(titles[1], row.findViewById<TextView>(R.id.item).text)
        row.performClick()
        val detail = Robolectric.buildActivity(YantraDetailActivity::class.java, host.started(YantraDetailActivity::class.java)).setup().get()
        val page = host.resources.getStringArray(R.array.bantham_page)[1]
        assertEquals(page, shadowOf(detail.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        // AdView.loadAd sets this label, so it shows that the detail screen requested an ad.
        assertEquals("Ad", detail.findViewById<AdView>(R.id.adView).text)
        // Opening the asset throws if the file is missing, so this confirms the URL names a
        // packaged file.
        detail.assets.open(page.removePrefix("file:///android_asset/")).close()

        detail.findViewById<View>(R.id.back).performClick()
        assertTrue(detail.isFinishing)
    }
}
