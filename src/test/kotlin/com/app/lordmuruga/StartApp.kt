package com.app.lordmuruga

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): `mvn test -Dtest=StartApp` starts the stub data host and the manifest's
 * launcher activity under Robolectric, lets the start settle, and saves what the screen shows.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val host = startApp()
        val screen = host.window.decorView
        val settled = System.currentTimeMillis() + 3000
        waitUntil { System.currentTimeMillis() > settled }
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The start screen is saved in $file")
        shadowOf(host).nextStartedActivity?.let { println("The app asked its host to start $it") }
    }
}
