package com.app.lordmuruga

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.DataHost
import java.time.Duration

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

/** Starts the stub data host, then the manifest's launcher activity as the host does. */
fun startApp(): HostActivity {
    DataHost.start()
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(launcher, launch).setup().get() as HostActivity
}

/** Opens a drawer item the way a tap on it does, and returns the screen it shows. */
fun HostActivity.open(itemId: Int): Fragment {
    findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
    shadowOf(Looper.getMainLooper()).idle()
    return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!
}

/** Opens a tab screen from the drawer and waits until it shows the tabs [names]. */
fun HostActivity.openTabs(itemId: Int, vararg names: String): Fragment {
    val screen = open(itemId)
    val tabs = screen.requireView().findViewById<TabLayout>(R.id.tab_layout)
    waitUntil { tabs.tabCount == names.size }
    assertEquals(names.toList(), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    return screen
}

/** Pulls to refresh the list on pager page [position]. */
fun Fragment.pullPage(position: Int) =
    childFragmentManager.fragments[position].requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).pull()

/** The list on pager page [position] of a tab screen, once it has [count] rows. */
fun Fragment.pageList(position: Int, count: Int): RecyclerView {
    waitUntil { childFragmentManager.fragments.size > position }
    val list = childFragmentManager.fragments[position].requireView().findViewById<RecyclerView>(R.id.recyclerView)
    waitUntil { list.adapter?.itemCount == count }
    return list
}

/** The row that the list's own adapter makes and binds for [position]. */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.row(position: Int): View {
    val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return rows.createViewHolder(this, rows.getItemViewType(position)).also { rows.bindViewHolder(it, position) }.itemView
}

/** Pulls to refresh as the gesture does, and waits until the spinner stops. */
fun SwipeRefreshLayout.pull() {
    isRefreshing = true
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    waitUntil { !isRefreshing }
}

/** The next activity that this one started of class [type], skipping others (the update screen). */
fun Activity.started(type: Class<*>) = started(type.name)

fun Activity.started(className: String): Intent {
    while (true) {
        val intent = shadowOf(this).nextStartedActivity ?: error("$className not started")
        val target = intent.component?.className ?: packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (target == className) return intent
    }
}

/** How many times the stub host was asked for a path ending in [path]. */
fun asked(path: String) = DataHost.requests.count { it.endsWith(path) }
