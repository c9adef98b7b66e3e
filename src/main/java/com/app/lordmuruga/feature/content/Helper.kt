/*
 * Maps a 0–100 seek percent to a whole-second offset: 50 of 215500 ms gives 107000 ms.
 */
package com.app.lordmuruga.feature.content

object Helper {

    fun progressToTimer(progress: Int, totalDuration: Int): Int {

        return (progress.toDouble() / 100 * (totalDuration / 1000)).toInt() * 1000
    }
}
