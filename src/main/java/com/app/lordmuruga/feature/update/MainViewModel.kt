/*
 * Exposes app info to the UI as LiveData. Each getAppInfo call launches a collection of the
 * repository flow in viewModelScope and pushes every emitted value, including null, into one
 * shared LiveData.
 */
package com.app.lordmuruga.feature.update

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.lordmuruga.feature.update.model.AppInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MainViewModel(private val repository: AppInfoRepository) : ViewModel() {

    private val liveData = MutableLiveData<AppInfo?>()
    fun getAppInfo(): LiveData<AppInfo?> {
        viewModelScope.launch {
            repository.getAppInfo().collect {
                // Setting value directly requires the main thread, which viewModelScope uses.
                liveData.value = it
            }
        }
        // Returns before the fetch finishes, and each call starts another fetch into the same
        // LiveData.
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        Log.e("789-MainViewModel", "onCleared")
    }
}
