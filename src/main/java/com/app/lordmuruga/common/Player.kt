package com.app.lordmuruga.common

import android.content.Context
import android.media.MediaPlayer

object Player {
    private var m =  MediaPlayer()

    fun playAudio(context: Context, file: String, loop:Int) {
        try {
            var counter = 0
            // A sound still playing is released and replaced, so each call cuts off the previous
            // one.
            if (m.isPlaying) {
                m.stop()
                m.release()
                m = MediaPlayer()
            }
            m.reset()

            val descriptor = context.assets.openFd(file)
            m.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            // The player keeps its own reference, so the asset descriptor can be closed once
            // setDataSource returns.
            descriptor.close()
            m.prepare()
            m.setVolume(1.0f, 1.0f)
            m.isLooping = false

            m.setOnCompletionListener {
                counter++
                if(loop != counter){
                    it.seekTo(0)
                    it.start()
                }
            }

            m.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
