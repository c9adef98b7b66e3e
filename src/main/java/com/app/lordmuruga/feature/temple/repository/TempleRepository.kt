/*
 * Serves temple tabs and entities as cache-then-network flows. Each flow first emits what
 * TempleDAO holds, then fetches from NetworkService, stores the response body as JSON and emits
 * it. Collectors may therefore get a cached value followed by a fresh one, or null when the
 * request throws. Both flows run on Dispatchers.IO, where the blocking calls execute.
 */
package com.app.lordmuruga.feature.temple.repository

import android.content.Context

import com.app.lordmuruga.common.Logger
import com.app.lordmuruga.feature.temple.model.TempleEntity
import com.app.lordmuruga.feature.temple.model.TempleTab
import com.app.lordmuruga.network.NetworkService
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TempleRepository(context: Context) {

    companion object {
        val TAG: String = TempleRepository::class.java.name
    }

    private val networkService: NetworkService = NetworkService.getInstance()

    private var templeDAO: TempleDAO = TempleDAO(context)

    @ExperimentalCoroutinesApi
    fun getTempleTabs() = flow {
        // With no cached tabs, nothing is emitted before the network result.
        templeDAO.getTempleTabs()?.apply {
            emit(this)
        }
        try {
            val response = networkService.getTempleTabs().execute()
            // An unsuccessful response emits nothing further, so collectors keep the cached value
            // if one was emitted.
            if (response.isSuccessful) {
                response.body().apply {
                    templeDAO.putTempleTabs(Gson().toJson(this))
                    emit(this)
                }
            }
        } catch (e: Exception) {
            Logger.printE(TAG, e.message)
            // The failure arrives as a trailing null emission, after any cached value.
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    @ExperimentalCoroutinesApi
    fun getTempleEntity(path: String, diskCache: Boolean) = flow {
        templeDAO.getTempleEntity(path)?.apply {
            emit(this)
            // A cached entity is enough when disk caching is requested
            if (diskCache) {
                return@flow
            }
        }
        try {
            val response = networkService.getTempleEntity(path).execute()
            if (response.isSuccessful) {
                response.body().apply {
                    templeDAO.putTempleEntity(path, Gson().toJson(this))
                    emit(this!!)
                }
            }
        } catch (e: Exception) {
            Logger.printE(TAG, e.message)
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}
