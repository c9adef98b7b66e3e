/*
 * Fetches app info through NetworkService inside a flow. It emits the response body on success,
 * and null on an unsuccessful response or any exception.
 */
package com.app.lordmuruga.feature.update

import com.app.lordmuruga.feature.update.model.AppInfo
import com.app.lordmuruga.network.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppInfoRepository(private val service: NetworkService) {
    suspend fun getAppInfo(): Flow<AppInfo?> = flow {
        try {
            // The call runs only when the flow is collected, and flowOn(Dispatchers.IO) moves it
            // onto the IO dispatcher.
            val response = service.getAppInfo().execute()
            if (response.isSuccessful) {
                emit(response.body())
            } else {
                emit(null)
            }
        } catch (e: Exception) {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
}
