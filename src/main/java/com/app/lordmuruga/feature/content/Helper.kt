package com.app.lordmuruga.feature.content

object Helper {

    fun progressToTimer(progress: Int, totalDuration: Int): Int {

        @Suppress("NAME_SHADOWING") var totalDuration = totalDuration
        // Drops to whole seconds first: progress 50 of 185400 ms gives 92000.
        totalDuration /= 1000
        return (progress.toDouble() / 100 * totalDuration).toInt() * 1000
    }
}
