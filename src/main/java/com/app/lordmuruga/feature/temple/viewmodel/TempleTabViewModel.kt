/*
 * Loads the temple tab list from the repository flow into LiveData for observers; setRepository
 * has to be called before fetchTempleTab.
 */
package com.app.lordmuruga.feature.temple.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.temple.model.TempleTab
import com.app.lordmuruga.feature.temple.repository.TempleRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TempleTabViewModel : ViewModel() {

    private lateinit var repository: TempleRepository

    private val _templeTab = MutableLiveData<ArrayList<TempleTab>>()
    val templeTab: LiveData<ArrayList<TempleTab>> get() = _templeTab

    fun setRepository(repository: TempleRepository) {
        this.repository = repository
    }

    @ExperimentalCoroutinesApi
    fun fetchTempleTab() {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch {
            repository.getTempleTabs().collect {
                // Null emissions are skipped, so observers keep the last non-null list instead of
                // receiving null.
                if (it != null) _templeTab.value = it
            }
        }
    }
}
