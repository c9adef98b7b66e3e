/*
 * Shows an update prompt with an AppInfo's caption and description, and its update button opens
 * the info's source link. Callers use start(), which stores the info in the companion field and
 * also puts it in the Intent. onCreate prefers the stored value and falls back to the extra, and
 * goTo reads the same field.
 */
package com.app.lordmuruga.feature.update.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.update.model.AppInfo

class AppUpdateActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds the info passed to start(); onCreate and goTo read it from here. The Intent carries
         * it too, for an activity restored after its process was killed.
         */
        private var app: AppInfo? = null

        fun start(context: Context, app: AppInfo) {
            this.app = app
            context.startActivity(Intent(context, AppUpdateActivity::class.java).putExtra("AppInfo", app))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field wins, and the extra is read only when the field is null.
        app = app ?: intent.getSerializableExtra("AppInfo") as? AppInfo

        setContentView(R.layout.activity_app_update)

        findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.updateBtn).setOnClickListener {
            goTo()
        }

        app?.let { app ->

            findViewById<TextView>(R.id.captionTxt).apply {
                text = app.caption
            }

            findViewById<TextView>(R.id.descriptionTxt).apply {
                text = app.description
            }
        }

    }

    /**
     * Any exception from parsing or starting the view intent, such as no app handling the link, is
     * caught and printed, so the tap then does nothing.
     */
    private fun goTo() {
        try {
            app?.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.source))

                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
