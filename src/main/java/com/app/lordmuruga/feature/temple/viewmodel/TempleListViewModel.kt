/*
 * Exposes one TempleEntity to observers as LiveData, filled by collecting the repository flow for
 * a link; setRepository must run before fetchTempleEntity.
 */
package com.app.lordmuruga.feature.temple.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.temple.model.TempleEntity
import com.app.lordmuruga.feature.temple.repository.TempleRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TempleListViewModel : ViewModel() {

    /**
     * Unset until setRepository is called; fetching earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: TempleRepository

    private val _templeEntity = MutableLiveData<TempleEntity>()
    val templeEntity: LiveData<TempleEntity> get() = _templeEntity

    fun setRepository(repository: TempleRepository) {
        this.repository = repository
    }

    @ExperimentalCoroutinesApi
    fun fetchTempleEntity(link: String, diskCache: Boolean) {
        // Each call starts a new collection on the main dispatcher that is cancelled when the
        // ViewModel is cleared, and every emission replaces the current value.
        viewModelScope.launch {
            repository.getTempleEntity(link, diskCache).collect {
                _templeEntity.value = it
            }
        }
    }
}
