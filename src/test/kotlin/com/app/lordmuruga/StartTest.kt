/*
 * Starts the launcher activity and checks its home state: App as the application, the app name in
 * the header, and HomeFragment as the nav host's current destination. It then opens the drawer and
 * each drawer item in turn, checking the header title each screen sets.
 */
package com.app.lordmuruga

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.app.lordmuruga.feature.home.HomeFragment
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensHomeAndDrawerOpensEachScreen() {
        val activity = startApp()
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val header = activity.findViewById<TextView>(R.id.header)
        assertEquals(activity.getString(R.string.app_name), header.text)
        // The nav host's child manager holds the current destination as its primary navigation
        // fragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment is HomeFragment)
        assertEquals("Ad", activity.findViewById<AdView>(R.id.adView).text)

        activity.findViewById<android.view.View>(R.id.navMenu).performClick()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer slides a step in each draw pass's computeScroll, which the host doesn't draw.
        waitUntil { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }

        // Maps each drawer item id to the string its screen puts in the header.
        val screens = mapOf(
            R.id.deityTabFragment to R.string.nav_songs,
            R.id.daysFragment to R.string.important_days,
            R.id.mantraTabFragment to R.string.menu_gayatri,
            R.id.templeTabFragment to R.string.menu_temple,
            R.id.yantraFragment to R.string.bantham,
        )
        for ((item, title) in screens) {
            // open runs the looper after the menu action, so the header has changed before the
            // check.
            activity.open(item)
            assertEquals(activity.getString(title), header.text)
        }
    }
}
