/*
 * Holds one MantraEntity for observers. setRepository must run first. Then fetchMantraEntity
 * collects the repository's flow and writes each entity into the LiveData that mantraEntity
 * exposes.
 */
package com.app.lordmuruga.feature.mantra.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.mantra.model.MantraEntity
import com.app.lordmuruga.feature.mantra.repository.MantraRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MantraListViewModel : ViewModel() {

    private val liveData = MutableLiveData<MantraEntity>()

    /**
     * Fetching before setRepository throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: MantraRepository

    fun setRepository(repository: MantraRepository) {
        this.repository = repository
    }

    val mantraEntity: LiveData<MantraEntity>
        get() = liveData

    @ExperimentalCoroutinesApi
    fun fetchMantraEntity(link: String, diskCache: Boolean) {
        // Each call starts another collector in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            repository.getMantraEntity(link, diskCache).collect {
                liveData.value = it
            }
        }
    }
}
