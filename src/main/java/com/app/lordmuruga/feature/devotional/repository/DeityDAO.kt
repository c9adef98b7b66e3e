/*
 * Caches raw JSON strings in a private SharedPreferences file named after this class, with song
 * entities under caller-chosen keys and the tab list under a fixed key. Reads parse the JSON back
 * with Gson and return null for a missing key.
 */
package com.app.lordmuruga.feature.devotional.repository

import android.content.Context
import android.content.SharedPreferences
import com.app.lordmuruga.feature.devotional.model.DeityTab
import com.app.lordmuruga.feature.devotional.model.SongEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val KEY_DEITY_TAB = "DeityTab"

class DeityDAO(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(DeityDAO::class.java.name, Context.MODE_PRIVATE)

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    fun putSongEntity(key: String, json: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, json)
        editor.apply()
    }

    fun getSongEntity(key: String): SongEntity? {
        val json = sharedPreferences.getString(key, null)

        if (json != null) {
            return Gson().fromJson(json, SongEntity::class.java)
        }

        return null
    }

    fun putDeityTabs(json: String) {
        val editor = sharedPreferences.edit()
        editor.putString(KEY_DEITY_TAB, json)
        editor.apply()
    }

    fun getDeityTabs(): ArrayList<DeityTab>? {
        val json = sharedPreferences.getString(KEY_DEITY_TAB, null)

        if (json != null) {
            // The TypeToken keeps the generic element type, so Gson builds DeityTab objects
            // instead of maps.
            val type = object : TypeToken<ArrayList<DeityTab>>() {}.type
            return Gson().fromJson(json, type)
        }

        return null
    }
}
