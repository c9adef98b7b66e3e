/*
 * Reads bundled JSON assets and parses them with Gson into day, mantra and temple model objects.
 * Each public method reads the whole asset through getStringFromAsset and builds a new Gson, so
 * nothing is cached between calls.
 */
package com.app.lordmuruga.common

import android.content.Context
import com.app.lordmuruga.feature.days.model.Day
import com.app.lordmuruga.feature.days.model.DayEntity
import com.app.lordmuruga.feature.mantra.model.MantraEntity
import com.app.lordmuruga.feature.mantra.model.MantraTab
import com.app.lordmuruga.feature.temple.model.TempleEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LocalService(private val context: Context) {

    fun getDays(name:String) : ArrayList<Day> {
        val json = getStringFromAsset(name)
        // The anonymous TypeToken keeps the element type that erasure would drop, so Gson builds
        // Day objects rather than generic maps.
        val type = object : TypeToken<ArrayList<Day>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun getDayEntityList(name:String) : ArrayList<DayEntity> {
        val json = getStringFromAsset(name)
        val type = object : TypeToken<ArrayList<DayEntity>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun getMantraTabs(name:String) : ArrayList<MantraTab> {
        val json = getStringFromAsset(name)
        val type = object : TypeToken<ArrayList<MantraTab>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun getMantraEntity(name:String) : MantraEntity {
        val json = getStringFromAsset(name)
        return Gson().fromJson(json, MantraEntity::class.java)
    }

    fun getTempleEntity(name:String="List_of_Skanda_Temples.json") : TempleEntity {
        val json = getStringFromAsset(name)
        return Gson().fromJson(json, TempleEntity::class.java)
    }

    /**
     * Returns the asset's full text. If opening or reading fails, for example because the file
     * name is missing, it prints the stack trace and returns null.
     */
    private fun getStringFromAsset(fileName: String): String?  = try {
        context.assets.open(fileName).bufferedReader().use {
            return@use it.readText()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

}
