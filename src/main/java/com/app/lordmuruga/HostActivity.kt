/*
 * Single-activity host that wires the navigation drawer to the nav graph, plays bell and conch
 * sounds, loads a banner ad and checks once for a newer published app version. onCreate must build
 * the view model before calling checkAppUpdate, which reads it through a lateinit field. The
 * update info then flows from the repository through LiveData into checkAppUpdate, which may open
 * the update screen. The other lifecycle overrides only call super and log.
 */
package com.app.lordmuruga

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.app.lordmuruga.common.Player
import com.app.lordmuruga.feature.update.AppInfoRepository
import com.app.lordmuruga.feature.update.MainVMFactory
import com.app.lordmuruga.feature.update.MainViewModel
import com.app.lordmuruga.feature.update.ui.AppUpdateActivity
import com.app.lordmuruga.network.NetworkService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView

class HostActivity : AppCompatActivity() {
    private lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The factory gives the view model a repository over the shared network service, and the
        // provider keeps the same instance across configuration changes.
        viewModel = ViewModelProvider(
            this,
            MainVMFactory(AppInfoRepository(NetworkService.getInstance()))
        ).get(MainViewModel::class.java)

        val navView: NavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        // This binding lets drawer items select destinations in the nav host, so menu item ids
        // must match destination ids.
        navView.setupWithNavController(navController)

        findViewById<ImageView>(R.id.navMenu).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).open()
        }
        findViewById<ImageView>(R.id.bellButton).setOnClickListener {
            // A loop count of 1 plays the clip once. Both buttons share one player, so pressing
            // either one cuts off any sound still playing.
            Player.playAudio(application,"audio_bell.mp3",1)
        }
        findViewById<ImageView>(R.id.conchButton).setOnClickListener {
            Player.playAudio(application,"audio_shell.mp3",1)
        }

        // The ad request is built right after initialization starts, without waiting for its empty
        // completion callback.
        MobileAds.initialize(this) {}
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)

        checkAppUpdate()
        Log.e("789-HostActivity", "onCreate ${viewModel.hashCode()}")
    }

    override fun onStart() {
        super.onStart()

        Log.e("789-HostActivity", "onStart")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        Log.e("789-HostActivity", "onRestoreInstanceState")
    }

    override fun onRestart() {
        super.onRestart()

        Log.e("789-HostActivity", "onRestart")

    }

    override fun onResume() {
        super.onResume()

        Log.e("789-HostActivity", "onResume")
    }

    override fun onPause() {
        super.onPause()

        Log.e("789-HostActivity", "onPause")
    }

    override fun onStop() {
        super.onStop()

        Log.e("789-HostActivity", "onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        Log.e("789-HostActivity", "onSaveInstanceState")
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.e("789-HostActivity", "onDestroy")
    }

    fun setHeader(title:String) {
        // The ?. leaves the title unchanged when the current layout has no view with this id.
        findViewById<TextView>(R.id.header)?.apply {
            text = title
        }
    }

    private fun checkAppUpdate() {
        val liveData = viewModel.getAppInfo()
        // The observer is tied to this activity's lifecycle, so the callback runs only while the
        // activity is at least started.
        liveData.observe(this) { appInfo ->
            appInfo?.let {
                // Compare the published version code with this build's version code
                val isOutdated = it.versionCode != 78678603
                // Any difference, lower or higher, counts as outdated and opens the update screen
                // with the received info.
                if (isOutdated) {
                    AppUpdateActivity.start(this, it)
                }
            }
            // Observers are removed after the first delivered value, even a null one, so the check
            // acts on one emission only.
            liveData.removeObservers(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("789-HostActivity", "onConfigurationChanged")
    }
}
