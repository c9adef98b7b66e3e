/*
 * Caches raw JSON in one private SharedPreferences file and turns it back into models with Gson.
 * Entities are stored under keys the caller chooses, and the tab list under a fixed key.
 */
package com.app.lordmuruga.feature.temple.repository

import android.content.Context

import com.app.lordmuruga.feature.temple.model.TempleEntity
import com.app.lordmuruga.feature.temple.model.TempleTab
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Fixed key for the tab list. Entity keys share the same file, so they must differ from it.
 */
private const val KEY_TEMPLE_TAB: String = "TempleDAO"

class TempleDAO(context: Context) {

    private var sharedPreferences =
        context.getSharedPreferences(TempleDAO::class.java.name, Context.MODE_PRIVATE)

    fun putTempleEntity(key: String, json: String) {
        val edit = sharedPreferences.edit()
        edit.putString(key, json)
        edit.apply()
    }

    fun getTempleEntity(key: String): TempleEntity? {
        val json = sharedPreferences.getString(key, null)
        if (json != null)
            return Gson().fromJson(json, TempleEntity::class.java)
        return null
    }

    fun putTempleTabs(json: String) {
        val edit = sharedPreferences.edit()
        edit.putString(KEY_TEMPLE_TAB, json)
        edit.apply()
    }

    fun getTempleTabs(): ArrayList<TempleTab>? {
        val json = sharedPreferences.getString(KEY_TEMPLE_TAB, null)
        if (json != null) {
            // TypeToken keeps the generic element type, which a plain class literal would lose, so
            // the items become TempleTab objects.
            val type: Type = object : TypeToken<ArrayList<TempleTab>>() {}.type
            return Gson().fromJson(json, type)
        }
        return null
    }
}
