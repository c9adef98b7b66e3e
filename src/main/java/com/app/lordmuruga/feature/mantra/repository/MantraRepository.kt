/*
 * Serves mantra tabs and entities as cache-then-network flows: each flow first emits any copy
 * saved by MantraDAO, then fetches from NetworkService, stores the response as JSON and emits it.
 * Collectors can thus get two values, and get null after the cached one when the request throws.
 * flowOn runs the reads, the request and the writes on Dispatchers.IO.
 */
package com.app.lordmuruga.feature.mantra.repository

import android.content.Context

import com.app.lordmuruga.common.Logger
import com.app.lordmuruga.feature.mantra.model.MantraEntity
import com.app.lordmuruga.feature.mantra.model.MantraTab
import com.app.lordmuruga.network.NetworkService
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MantraRepository(context: Context) {

    private val networkService: NetworkService = NetworkService.getInstance()
    private val mantraDAO: MantraDAO = MantraDAO(context)

    @ExperimentalCoroutinesApi
    fun getMantraTabs(): Flow<ArrayList<MantraTab>?> {

        return flow {

            // Emit the cached tabs first, then refresh from the network
            val localValue = mantraDAO.getMantraTabs()
            if (null != localValue) emit(localValue)

            try {

                val mantraTabs = networkService.getMantraTabs().execute()

                // An unsuccessful response emits nothing more, so collectors keep the cached value
                // or get no value at all.
                if (mantraTabs.isSuccessful) {

                    val responseBody = mantraTabs.body()

                    // A null body is saved as the JSON text null, which reads back as null.
                    mantraDAO.putMantraTabs(Gson().toJson(responseBody))

                    emit(responseBody)
                }
            } catch (e: Exception) {
                Logger.printE(TAG, e.message)
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    @ExperimentalCoroutinesApi
    fun getMantraEntity(path: String, diskCache: Boolean): Flow<MantraEntity?> {

        return flow {
            val localValue = mantraDAO.getMantraEntity(path)
            if (null != localValue) {

                emit(localValue)

                // With disk caching, a cached entity skips the network request
                if (diskCache) {
                    return@flow
                }
            }

            try {
                val mantraEntity = networkService.getMantraEntity(path).execute()

                if (mantraEntity.isSuccessful) {

                    val responseBody = mantraEntity.body()

                    mantraDAO.putMantraEntity(path, Gson().toJson(responseBody))

                    if (null != responseBody) {
                        emit(responseBody)
                    } else {
                        // The null body has already been saved; the exception is caught below, so
                        // collectors get null.
                        throw NullPointerException()
                    }
                }

            } catch (e: Exception) {
                Logger.printE(TAG, e.message)
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    companion object {
        /**
         * The tag passed to Logger.printE.
         */
        val TAG: String = MantraRepository::class.java.name
    }
}
