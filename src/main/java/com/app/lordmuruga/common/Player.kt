/*
 * Plays a bundled audio asset through one shared MediaPlayer and replays it on completion until it
 * has played the requested number of times.
 */
package com.app.lordmuruga.common

import android.content.Context
import android.media.MediaPlayer

object Player {
    private var mediaPlayer = MediaPlayer()

    fun playAudio(context: Context, file: String, loop:Int) {
        try {
            var counter = 0
            // A playing instance is stopped and replaced, while an idle one is reset and reused.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                mediaPlayer.release()
                mediaPlayer = MediaPlayer()
            }
            mediaPlayer.reset()

            val descriptor = context.assets.openFd(file)
            mediaPlayer.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            descriptor.close()
            mediaPlayer.prepare()
            mediaPlayer.setVolume(1.0f, 1.0f)
            mediaPlayer.isLooping = false

            // The counter starts at zero on each call. With loop 2, the first completion makes it
            // 1 and restarts playback, and the second makes it 2 and stops.
            mediaPlayer.setOnCompletionListener {
                counter++
                if(loop != counter){
                    it.seekTo(0)
                    it.start()
                }
            }

            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
