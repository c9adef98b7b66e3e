/*
 * Exposes one song entity as read-only LiveData. It is filled by collecting the repository's flow
 * for a link and disk-cache flag inside the ViewModel's scope, so collection stops when the
 * ViewModel is cleared.
 */
package com.app.lordmuruga.feature.devotional.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.devotional.model.SongEntity
import com.app.lordmuruga.feature.devotional.repository.DeityRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SongListViewModel: ViewModel() {
    private val liveData = MutableLiveData<SongEntity>()
    val songEntity:LiveData<SongEntity>
    get() = liveData

    private lateinit var repository:DeityRepository

    /**
     * Call before fetchSongEntity, or the lateinit repository access throws.
     */
    fun setRepository(repository: DeityRepository) {
        this.repository = repository
    }

    @ExperimentalCoroutinesApi
    fun fetchSongEntity(link: String, diskCache:Boolean) {
        viewModelScope.launch {
            // Every emission is published unfiltered, and each call starts another collector.
            repository.getSongEntity(link, diskCache).collect { songEntity ->
                liveData.value = songEntity
            }
        }
    }

}
