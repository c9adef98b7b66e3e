/*
 * Exercises the days screen opened from the drawer: its two tabs, each tab's rows, the duration
 * phrase built from start and end times, and how pull to refresh and host failures behave. The
 * second test first fills the cache from DataHost, then points the app through the
 * lordmuruga.dataHost property at hosts that refuse or drop connections, counting error logs
 * tagged DaysRepository.TAG.
 */
package com.app.lordmuruga

import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.lordmuruga.feature.days.repository.DaysRepository
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DaysTest {

    @Test
    fun dayTabsListDaysWithTheirPhrasesAndRefreshRefetches() {
        val screen = startApp().openTabs(R.id.daysFragment, "Sashti", "Karthigai")

        val sashti = screen.pageList(0, 2)
        val yesterdayToTomorrow = sashti.row(0)
        assertEquals("21", yesterdayToTomorrow.findViewById<TextView>(R.id.date).text)
        // The day cell holds the weekday, a CRLF, then the month and year.
        assertEquals("Saturday\r\nNovember 2020", yesterdayToTomorrow.findViewById<TextView>(R.id.day).text)
        assertEquals("Karthigai 6", yesterdayToTomorrow.findViewById<TextView>(R.id.tamilDate).text)
        // The phrase names each end relative to today: yesterday 18:40 until tomorrow 06:10.
        assertEquals("நேற்று 18:40 இருந்து நாளை 06:10 வரை", yesterdayToTomorrow.findViewById<TextView>(R.id.duration).text)
        assertEquals("இன்று 09:15 இருந்து இன்று 21:30 வரை", sashti.row(1).findViewById<TextView>(R.id.duration).text)

        // No start time, empty or left out: no phrase. An end time left out reads as empty.
        val karthigai = screen.pageList(1, 3)
        assertEquals(View.GONE, karthigai.row(0).findViewById<TextView>(R.id.duration).visibility)
        // The missing end time leaves an empty slot, hence the two spaces before the last word.
        assertEquals("நேற்று 22:05 இருந்து இன்று  வரை", karthigai.row(1).findViewById<TextView>(R.id.duration).text)
        assertEquals(View.GONE, karthigai.row(2).findViewById<TextView>(R.id.duration).visibility)

        val before = asked("/2020/Sashti.txt")
        screen.pullPage(0)
        // pull waits until the spinner stops, so the refetch is already counted here.
        assertEquals(before + 1, asked("/2020/Sashti.txt"))
    }

    @Test
    fun offlineTheCachedDaysStayAndTheFailureIsLogged() {
        // Runs first so the cached lists exist before the host goes away.
        startApp().open(R.id.daysFragment).pageList(0, 2)
        val failures = { ShadowLog.getLogsForTag(DaysRepository.TAG).filter { it.type == Log.ERROR } }
        // A host that refuses connections. The screen is held before it starts until the failure is
        // in and handed on to it, as when a refused request beats the screen's start.
        val refused = ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("lordmuruga.dataHost", "http://127.0.0.1:$refused")
        val offline = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Registered with recursive false on the nav host's child manager, so it fires for
        // destinations opened after this point, here the days screen.
        offline.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    // Blocks the main thread, polling every 20 ms with no timeout, until a request
                    // has logged its error.
                    while (failures().isEmpty()) Thread.sleep(20)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }, false)
        // The cached Sashti and Karthigai tabs still come up after the refused request.
        offline.openTabs(R.id.daysFragment, "Sashti", "Karthigai")

        // A host that hangs up a second after each request: the failure is logged, and a pull to
        // refresh keeps the cached list.
        val hangsUp = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // Each accepted connection is held a second, then closed with no reply; runCatching
        // swallows the exception accept throws once the socket is closed in finally, and the
        // closed socket ends the loop.
        thread { while (!hangsUp.isClosed) runCatching { hangsUp.accept().use { Thread.sleep(1000) } } }
        System.setProperty("lordmuruga.dataHost", "http://127.0.0.1:${hangsUp.localPort}")
        try {
            val screen = Robolectric.buildActivity(HostActivity::class.java).setup().get().openTabs(R.id.daysFragment, "Sashti", "Karthigai")
            // Two errors in all: the refused one from above and the hung-up one.
            waitUntil { failures().size == 2 }
            assertTrue(failures()[1].msg.contains("unexpected end of stream"))
            assertEquals(2, screen.requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount)

            val list = screen.pageList(0, 2)
            screen.pullPage(0)
            waitUntil { failures().size == 3 }
            // The list keeps its two cached rows after the third failure.
            assertEquals(2, list.adapter!!.itemCount)
            assertEquals("21", list.row(0).findViewById<TextView>(R.id.date).text)
        } finally {
            hangsUp.close()
        }
    }
}
