package com.app.lordmuruga.feature.mantra.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.mantra.model.MantraTab
import com.app.lordmuruga.feature.mantra.repository.MantraRepository

import java.util.ArrayList

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MantraTabViewModel : ViewModel() {

    private val liveData = MutableLiveData<ArrayList<MantraTab>>()

    /**
     * Set before fetchMantraTab, or access throws.
     */
    private lateinit var repository: MantraRepository

    fun setRepository(repository: MantraRepository) {
        this.repository = repository
    }

    val mantraTab: LiveData<ArrayList<MantraTab>>
        get() = liveData

    fun fetchMantraTab() {
        // Each call starts another collector on the main thread; every list emitted replaces the one
        // before, until the ViewModel is cleared. A network error's null keeps the cached tabs.
        viewModelScope.launch {
            repository.getMantraTabs().collect {
                if (it != null) liveData.value = it
            }
        }
    }
}
