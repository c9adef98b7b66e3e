/*
 * Loads day tabs, and day entity lists per path, as cold flows that read a DaysDAO disk cache
 * first and then NetworkService. On success, the response body is written back to the cache as
 * JSON and then emitted. Dispatchers.IO runs the DAO reads and the blocking execute calls, while
 * collectors receive values on their own context.
 */
package com.app.lordmuruga.feature.days.repository

import android.content.Context

import com.app.lordmuruga.common.Logger
import com.app.lordmuruga.feature.days.model.Day
import com.app.lordmuruga.feature.days.model.DayEntity
import com.app.lordmuruga.network.NetworkService
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DaysRepository(context: Context) {
    private val networkService: NetworkService = NetworkService.getInstance()

    private val daysDAO = DaysDAO(context)

    @ExperimentalCoroutinesApi
    fun getDays(): Flow<ArrayList<Day>?> {
        // A collector may get up to two values, the cache and then the network result. An
        // unsuccessful response adds nothing, and a thrown exception adds null.
        return flow {
            /* Disk cache */
            val days = daysDAO.getDayTabs()
            if(days != null) {
                emit(days)
            }
            try {
                val response = networkService.getDays().execute()
                if (response.isSuccessful) {
                    val responseDays = response.body()
                    // The cache is overwritten only after a successful response, so the next
                    // call's first emission is this body.
                    daysDAO.putDayTabs(Gson().toJson(responseDays))
                    emit(responseDays)
                }
            } catch (e: Exception) {
                Logger.printE(TAG, e.message)
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    @ExperimentalCoroutinesApi
    fun getDayEntityList(path: String, diskCache: Boolean): Flow<ArrayList<DayEntity>?> {
        return flow {
            /* Disk cache */
            val dayEntityList = daysDAO.getDayEntity(path)
            if(dayEntityList != null) {
                emit(dayEntityList)
                // When diskCache is true, a cache hit ends the flow without a network call; a
                // cache miss still fetches.
                if(diskCache){
                    return@flow
                }
            }
            try {
                val response = networkService.getDayEntityList(path).execute()
                if (response.isSuccessful) {
                    val responseDayEntityList = response.body()
                    daysDAO.putDayEntity(path, Gson().toJson(responseDayEntityList))
                    emit(responseDayEntityList)
                }
            } catch (e: Exception) {
                Logger.printE(TAG, e.message)
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    companion object {
        val TAG: String = DaysRepository::class.java.name
    }
}
