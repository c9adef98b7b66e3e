/*
 * Caches JSON strings in a private SharedPreferences file named after this class, with entities
 * under a key the caller gives and the tab list under one fixed key. Readers parse the stored text
 * with Gson and return null when nothing is stored.
 */
package com.app.lordmuruga.feature.mantra.repository

import android.content.Context
import android.content.SharedPreferences

import com.app.lordmuruga.feature.mantra.model.MantraEntity
import com.app.lordmuruga.feature.mantra.model.MantraTab
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MantraDAO(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(MantraDAO::class.java.name, Context.MODE_PRIVATE)


    fun putMantraEntity(key: String, json: String) {

        val editor = sharedPreferences.edit()
        editor.putString(key, json)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply()
    }

    fun getMantraEntity(key: String): MantraEntity? {

        val json: String? = sharedPreferences.getString(key, null)
        if (null != json) {
            return Gson().fromJson<MantraEntity>(json, MantraEntity::class.java)
        }

        return null
    }

    fun putMantraTabs(json: String) {

        val editor = sharedPreferences.edit()
        editor.putString(KEY_MANTRA_TAB, json)
        editor.apply()
    }

    fun getMantraTabs(): ArrayList<MantraTab>? {

        val json: String? = sharedPreferences.getString(KEY_MANTRA_TAB, null)
        if (null != json) {

            // The TypeToken keeps the element type, so Gson builds MantraTab objects instead of
            // generic maps.
            val listType = object : TypeToken<ArrayList<MantraTab>>() {}.type
            return Gson().fromJson(json, listType)
        }

        return null
    }
}

private const val KEY_MANTRA_TAB = "MantraTab"
