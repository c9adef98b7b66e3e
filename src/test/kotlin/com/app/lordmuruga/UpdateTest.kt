/*
 * Checks how the app reacts to the update record it reads from its data host. The first test
 * captures the activity the host starts, builds AppUpdateActivity from that intent, and checks its
 * text and buttons. The second serves its own record from a private loopback server and asserts
 * that no activity is started.
 */
package com.app.lordmuruga

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.app.lordmuruga.feature.update.ui.AppUpdateActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.DataHost
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @Test
    fun anotherVersionCodeOpensTheUpdateScreen() {
        val host = startApp()
        var intent: Intent? = null
        // nextStartedActivity removes each recorded intent as it reads it, so the first non-null
        // intent is kept for the checks below.
        waitUntil { intent = shadowOf(host).nextStartedActivity; intent != null }
        val update = Robolectric.buildActivity(AppUpdateActivity::class.java, intent).setup().get()
        assertEquals(AppUpdateActivity::class.java.name, intent!!.component!!.className)
        assertEquals("New version available", update.findViewById<TextView>(R.id.captionTxt).text)
        assertEquals("This version brings new songs and temples.", update.findViewById<TextView>(R.id.descriptionTxt).text)

        update.findViewById<View>(R.id.updateBtn).performClick()
        val source = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, source.action)
        assertEquals("${DataHost.URL}/Apps/KandanArul/V1/Data/update.html", source.dataString)

        update.findViewById<View>(R.id.closeBtn).performClick()
        assertTrue(update.isFinishing)
    }

    @Test
    fun thisBuildsVersionCodeOpensNothing() {
        // The record's versionCode is the value the test name treats as this build's own, so the
        // host should not react to it.
        val body = """{"versionName": "1", "versionCode": 78678603, "caption": "c", "description": "d", "isMarketLink": "false", "source": "s"}"""
        val served = AtomicBoolean()
        // Port 0 lets the system pick a free loopback port, which is read back for the dataHost
        // property.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/Apps/KandanArul/V1/Data/app_update.txt") { exchange ->
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
            // This flag is set only after the body is written, so waiting on it means the response
            // has been sent.
            served.set(true)
        }
        server.start()
        try {
            System.setProperty("lordmuruga.dataHost", "http://127.0.0.1:${server.address.port}")
            val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
            waitUntil { served.get() }
            // Waiting one more second gives a late activity start time to be recorded before the
            // test asserts that none happened.
            val settled = System.currentTimeMillis() + 1000
            waitUntil { System.currentTimeMillis() > settled }
            assertNull(shadowOf(host).nextStartedActivity)
        } finally {
            // The server is stopped in finally, so a failed assertion still frees its port.
            server.stop(0)
        }
    }
}
