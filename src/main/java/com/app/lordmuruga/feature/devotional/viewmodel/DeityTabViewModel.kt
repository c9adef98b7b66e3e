/*
 * Holds deity tabs for the UI. Once a repository is set, fetchDeityTab collects its flow in the
 * ViewModel's scope and publishes each non-null list through read-only LiveData.
 */
package com.app.lordmuruga.feature.devotional.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.devotional.model.DeityTab
import com.app.lordmuruga.feature.devotional.repository.DeityRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DeityTabViewModel: ViewModel() {
    private val liveData = MutableLiveData<ArrayList<DeityTab>>()
    val deityTab:LiveData<ArrayList<DeityTab>>
    get() = liveData

    private lateinit var repository:DeityRepository

    /**
     * Must run before fetchDeityTab, or reading the lateinit field throws.
     */
    fun setRepository(repository: DeityRepository) {
        this.repository = repository
    }

    @ExperimentalCoroutinesApi
    fun fetchDeityTab() {
        viewModelScope.launch {
            // Null emissions are skipped, so observers keep the last list.
            repository.getDeityTabs().collect { deityTab -> if (deityTab != null) liveData.value = deityTab }
        }
    }

}
