/*
 * Joins the DeityDAO cache and the NetworkService calls into cold flows that run on the IO
 * dispatcher. Each flow first emits any cached value, then makes a blocking request. On success it
 * stores the fresh JSON and emits the result, and if the request throws it emits null.
 */
package com.app.lordmuruga.feature.devotional.repository

import android.content.Context
import com.app.lordmuruga.common.Logger
import com.app.lordmuruga.feature.devotional.model.DeityTab
import com.app.lordmuruga.feature.devotional.model.SongEntity
import com.app.lordmuruga.network.NetworkService
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeityRepository(context: Context) {

    companion object {
        val TAG: String = DeityRepository::class.java.name
    }

    private val networkService = NetworkService.getInstance()
    private val deityDAO: DeityDAO = DeityDAO(context)

    // Emits the cached tabs first, then the fresh ones from the network (or null on failure)
    @ExperimentalCoroutinesApi
    fun getDeityTabs(): Flow<ArrayList<DeityTab>?> = flow {
        deityDAO.getDeityTabs()?.let {
            emit(it)
        }

        try {
            val response = networkService.getDeityTabs().execute()
            // A non-successful response emits nothing and leaves the cache unchanged, so the flow
            // ends after the cached emission, if there is one.
            if (response.isSuccessful) {
                val data = response.body()
                deityDAO.putDeityTabs(Gson().toJson(data))
                emit(data)
            }
        } catch (e: Exception) {
            Logger.printE(TAG, e.message)
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    // With diskCache set, a cached entry is enough and the network is skipped
    @ExperimentalCoroutinesApi
    fun getSongEntity(path: String, diskCache: Boolean): Flow<SongEntity?> = flow {
        // With a cached entry, diskCache true gives one emission. diskCache false gives two
        // emissions: the cached copy, then the network copy.
        deityDAO.getSongEntity(path)?.let {
            emit(it)

            if (diskCache) {
                return@flow
            }
        }

        try {
            val response = networkService.getSongEntity(path).execute()
            if (response.isSuccessful) {
                val data = response.body()
                // The path doubles as the cache key, so each song list is cached separately.
                deityDAO.putSongEntity(path, Gson().toJson(data))
                emit(data!!)
            }
        } catch (e: Exception) {
            Logger.printE(TAG, e.message)
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}
