/*
 * Caches JSON text in a private SharedPreferences file named after DaysDAO and parses it back into
 * lists with Gson. The tab list lives under the fixed key DayTab, and each day list under a key
 * the caller picks.
 */
package com.app.lordmuruga.feature.days.repository

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.app.lordmuruga.feature.days.model.Day
import com.app.lordmuruga.feature.days.model.DayEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val KEY_DAY_TAB = "DayTab"

class DaysDAO(context: Context) {
    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(DaysDAO::class.java.name, Context.MODE_PRIVATE)

    fun putDayEntity(key: String, json: String) {
        // The core-ktx edit block applies its change asynchronously by default.
        sharedPreferences.edit {
            putString(key, json)
        }
    }

    fun getDayEntity(key: String): ArrayList<DayEntity>? {
        // A missing key returns null rather than an empty list, and malformed JSON makes Gson
        // throw.
        val json = sharedPreferences.getString(key, null)
        if (json != null) {
            return Gson().fromJson(json,
                    object : TypeToken<ArrayList<DayEntity>>() {}.type)
        }
        return null
    }

    fun putDayTabs(json: String) {
        sharedPreferences.edit {
            putString(KEY_DAY_TAB, json)
        }
    }

    fun getDayTabs(): ArrayList<Day>? {
        val json = sharedPreferences.getString(KEY_DAY_TAB, null)
        if (json != null) {
            return Gson().fromJson(
                json,
                object : TypeToken<ArrayList<Day>>() {}.type
            )
        }
        return null
    }
}
