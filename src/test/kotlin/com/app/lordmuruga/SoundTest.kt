/*
 * Checks the sounds the Player object plays from the home screen's bell, conch and chant buttons,
 * reading its private mediaPlayer field after each tap. Time is advanced on the main looper clock
 * and every source lasts one second, so playing time shows how many times a sound repeats.
 */
package com.app.lordmuruga

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import com.app.lordmuruga.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundTest {

    @Before
    fun decoder() {
        // Every sound lasts a second; an asset is known by where it starts in the app's package.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Asset file descriptors become a string of their start offset, and asset builds the same
        // string, so equal data sources mean the same asset was opened.
        DataSource.setFileDescriptorTransform { _, offset -> "asset@$offset" }
    }

    private fun asset(name: String) =
        DataSource.toDataSource("asset@${RuntimeEnvironment.getApplication().assets.openFd(name).startOffset}")

    /**
     * Player is an object, so the field is read off Player itself; renaming mediaPlayer breaks
     * this.
     */
    private fun player() = Player::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(Player) as MediaPlayer

    private fun play(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun bellAndConchPlayOnceAndASecondTapRestartsRatherThanOverlaps() {
        val host = startApp()
        host.findViewById<View>(R.id.bellButton).performClick()
        val bell = player()
        assertEquals(asset("audio_bell.mp3"), shadowOf(bell).dataSource)
        play(500)
        assertTrue(bell.isPlaying)
        play(1000)
        assertFalse(bell.isPlaying)

        host.findViewById<View>(R.id.conchButton).performClick()
        val conch = player()
        assertEquals(asset("audio_shell.mp3"), shadowOf(conch).dataSource)
        play(500)
        host.findViewById<View>(R.id.bellButton).performClick()
        // The second tap releases the conch player (END) and makes a new one rather than playing
        // both.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(conch).state)
        assertNotSame(conch, player())
        assertTrue(player().isPlaying)
    }

    @Test
    fun chantButtonsPlayTheChantThatManyTimes() {
        val home = startApp()
        for ((button, times) in listOf(R.id.btn9 to 9, R.id.btn27 to 27, R.id.btn54 to 54, R.id.btn108 to 108)) {
            home.findViewById<View>(button).performClick()
            val chant = player()
            assertEquals(asset("audio_saravanabava.mp3"), shadowOf(chant).dataSource)
            // For 9 this is 8500 ms: still playing inside the ninth second, and stopped by 9500.
            play(times * 1000L - 500)
            assertTrue("$times", chant.isPlaying)
            play(1000)
            assertFalse("$times", chant.isPlaying)
        }
    }
}
