/*
 * Shows a song's or yantra's HTML page in a WebView and, when the song has an http URL, streams
 * its audio through one MediaPlayer. onCreate reads both serialized extras, wires the back,
 * refresh, download and play/pause buttons, loads the pages, creates the player and starts
 * asynchronous preparation. onPrepared then reveals the player bar and starts playback,
 * onCompletion resets the controls, and releasing the seek bar thumb seeks through Helper. The
 * player is the shared state: it is created in onCreate and released and nulled in onDestroy, so
 * every later use goes through safe calls. A banner ad is also requested.
 */
package com.app.lordmuruga.feature.content

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity

import com.app.lordmuruga.R
import com.app.lordmuruga.feature.home.Song
import com.app.lordmuruga.feature.yantra.Yantra
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class ContentActivity : AppCompatActivity(),
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onCreate and cleared by stopMediaPlayer, so callbacks arriving after onDestroy turn
     * into no-ops through mp?.
     */
    private var mp: MediaPlayer? = null
    private var song: Song? = null
    private var yantra: Yantra? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)

        // Either extra may be absent; both are read independently and each drives its own page
        // load.
        song = intent.getSerializableExtra("Song") as Song?
        yantra = intent.getSerializableExtra("Yantra") as Yantra?


        findViewById<ImageView>(R.id.back).setOnClickListener {
           finish()
        }

        // Issues both page loads in the same order as onCreate, then reloads whatever the WebView
        // ended up on.
        findViewById<ImageView>(R.id.refreshButton).setOnClickListener {
            findViewById<WebView>(R.id.web).loadUrl(song?.htmlPage)
            findViewById<WebView>(R.id.web).loadUrl(yantra?.htmlPage)
            findViewById<WebView>(R.id.web).reload()
        }

        findViewById<ImageView>(R.id.downloadButton).setOnClickListener {
            // Hands the song's PDF to the system; a failure is printed and the screen stays.
            try {
                song?.pdfLink?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<WebView>(R.id.web).loadUrl(song?.htmlPage)
        findViewById<WebView>(R.id.web).loadUrl(yantra?.htmlPage)

        // Both listeners are attached before playSong calls prepareAsync, so the onPrepared
        // callback that reveals the bar is not missed.
        mp = MediaPlayer()
        mp?.setOnPreparedListener(this@ContentActivity);
        mp?.setOnCompletionListener(this@ContentActivity)
        // The player bar stays hidden until onPrepared, and remains hidden when there is no
        // playable URL or preparation fails.
        findViewById<RelativeLayout>(R.id.player).visibility = View.GONE
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(this@ContentActivity)

        findViewById<ImageView>(R.id.playPauseButton).setOnClickListener {
            if (mp != null && mp?.isPlaying!!){
                mp?.pause()
                findViewById<ImageView>(R.id.playPauseButton).setImageResource(R.drawable.ic_play_circle)
            }else{
                mp?.start()
                findViewById<ImageView>(R.id.playPauseButton).setImageResource(R.drawable.ic_pause_circle)
            }
        }
        // Only URLs containing "http" are streamed; any other value leaves the player unused and
        // hidden.
        if (song != null && song?.songUrl?.contains("http") == true) {
            playSong(song?.songUrl!!)
        }

        MobileAds.initialize(this@ContentActivity) {}
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }


    /**
     * Puts the controls back to their start state; max 100 keeps the bar on the percent scale that
     * Helper.progressToTimer expects.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        findViewById<ImageView>(R.id.playPauseButton).setImageResource(R.drawable.ic_play_circle)
        findViewById<SeekBar>(R.id.seekBar).progress = 0
        findViewById<SeekBar>(R.id.seekBar).max = 100
    }


    /**
     * Called once prepareAsync finishes; playback starts automatically, so the user does not need
     * to press play.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        findViewById<RelativeLayout>(R.id.player).visibility = View.VISIBLE
        if (mp != null && !mp.isPlaying){
            mp.start()
            findViewById<ImageView>(R.id.playPauseButton).setImageResource(R.drawable.ic_pause_circle)
            findViewById<SeekBar>(R.id.seekBar).progress = 0
            findViewById<SeekBar>(R.id.seekBar).max = 100
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Seeks only when the user lets go of the thumb; the 0–100 progress is turned into
     * milliseconds by Helper.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val totalDuration = mp?.duration
        val currentPosition = Helper.progressToTimer(seekBar!!.progress, totalDuration!!)
        mp?.seekTo(currentPosition)
    }

    /**
     * reset returns the player to idle so a new data source can be set; if setDataSource throws,
     * the error is printed and the bar stays hidden.
     */
    private fun playSong(songUrl: String) {
        try {
            findViewById<RelativeLayout>(R.id.player). visibility = View.GONE
            mp?.reset()

            val uri = Uri.parse(songUrl)
            mp?.setDataSource(this, uri)
            mp?.prepareAsync()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pauses, stops, releases and then nulls the player, so no later call reaches a released
     * instance.
     */
    private fun stopMediaPlayer() {
        if (mp != null) {
            if (mp?.isPlaying == true) {
                mp?.pause()
            }
            mp?.stop()
            mp?.release()
            mp = null
        }
    }

    /**
     * Releasing here frees the player's native resources when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopMediaPlayer()
    }

}
