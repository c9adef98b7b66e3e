/*
 * Drives ContentActivity under Robolectric with a Song or a Yantra in its intent, checking which
 * page the web view loads and whether the audio player appears. The first test works the
 * play/pause button, seek bar, download, refresh and back buttons in turn, so each step starts
 * from the state the one before left. The shadow media player is told every source lasts 185400
 * ms, so the seek can be checked in exact milliseconds.
 */
package com.app.lordmuruga

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.SeekBar
import com.app.lordmuruga.feature.content.ContentActivity
import com.app.lordmuruga.feature.content.Helper
import com.app.lordmuruga.feature.home.Song
import com.app.lordmuruga.feature.yantra.Yantra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowWebView

/** The host's web view ignores loadUrl(null), as a device's does; Robolectric's would record it. */
@Implements(WebView::class)
class DeviceWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String?) {
        // Skipping the call keeps lastLoadedUrl at the last non-null page, which the page
        // assertions read.
        if (url != null) super.loadUrl(url)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceWebView::class])
class ContentTest {
    private val page = "file:///android_asset/yantra/yantra_1.html"

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun open(extra: String, content: java.io.Serializable) = Robolectric.buildActivity(
        ContentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ContentActivity::class.java).putExtra(extra, content)
    ).setup().get()

    /**
     * Reads which drawable resource the play/pause button shows, so its state is known without
     * touching the player.
     */
    private fun ContentActivity.icon() = shadowOf(findViewById<ImageView>(R.id.playPauseButton).drawable).createdFromResId

    @Test
    fun anHttpSongStreamsWithPlayPauseAndASeekBarInPercent() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(185400, 0) }
        val song = Song().apply {
            htmlPage = page
            songUrl = "http://127.0.0.1:8731/song.mp3"
            pdfLink = "http://127.0.0.1:8731/song.pdf"
        }
        val content = open("Song", song)
        val web = content.findViewById<WebView>(R.id.web)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // The player's visibility changes after setup returns, so the looper runs until it shows;
        // the pause icon then means playback started without a tap.
        waitUntil { content.findViewById<View>(R.id.player).visibility == View.VISIBLE }
        assertEquals(R.drawable.ic_pause_circle, content.icon())

        content.findViewById<View>(R.id.playPauseButton).performClick()
        assertEquals(R.drawable.ic_play_circle, content.icon())
        val seekBar = content.findViewById<SeekBar>(R.id.seekBar)
        seekBar.progress = 50
        // Setting progress alone does not seek; the seek happens when the listener's stop-tracking
        // call runs with the bar at 50%.
        content.onStopTrackingTouch(seekBar)
        // Reads the private field mp by reflection, so renaming that field breaks this test.
        val player = ContentActivity::class.java.getDeclaredField("mp").apply { isAccessible = true }.get(content) as MediaPlayer
        // Whole seconds: 50% of 185.4 s is 92 s.
        assertEquals(92000, Helper.progressToTimer(50, 185400))
        // Runs the queued main-looper work so the seek shows in currentPosition.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(92000, player.currentPosition)
        content.findViewById<View>(R.id.playPauseButton).performClick()
        assertEquals(R.drawable.ic_pause_circle, content.icon())
        assertTrue(player.isPlaying)

        content.findViewById<View>(R.id.downloadButton).performClick()
        val pdf = shadowOf(content).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pdf.action)
        assertEquals(song.pdfLink, pdf.dataString)

        content.findViewById<View>(R.id.refreshButton).performClick()
        assertEquals(1, shadowOf(web).reloadInvocations)
        content.findViewById<View>(R.id.back).performClick()
        assertTrue(content.isFinishing)
    }

    @Test
    fun aYantraOrASongWithNoHttpUrlShowsItsPageWithNoPlayer() {
        val yantra = open("Yantra", Yantra().apply { htmlPage = page })
        assertEquals(page, shadowOf(yantra.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        val song = open("Song", Song().apply { htmlPage = page; songUrl = "song.mp3" })
        // The condition holds at once, so this is a single 50 ms looper pass that lets the song
        // screen's posted work run before visibility is checked.
        waitUntil { true }
        for (screen in listOf(yantra, song)) {
            assertEquals(View.GONE, screen.findViewById<View>(R.id.player).visibility)
        }
    }
}
