package com.app.lordmuruga

import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stubs.DataHost

/** Runs the main looper and its clock until [done] holds, letting IO threads and animations finish. */
fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Starts the stub data host, then the launcher activity as the host does. */
fun startApp(): HostActivity {
    DataHost.start()
    return Robolectric.buildActivity(HostActivity::class.java).setup().get()
}

/** Opens a drawer item the way a tap on it does, and returns the screen it shows. */
fun HostActivity.open(itemId: Int): Fragment {
    findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
    shadowOf(Looper.getMainLooper()).idle()
    return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!
}
