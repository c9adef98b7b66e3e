/*
 * Exposes one path's day entity list as LiveData by collecting DaysRepository.getDayEntityList in
 * viewModelScope. The repository must be assigned before fetchDayEntity is called, or the lateinit
 * access throws.
 */
package com.app.lordmuruga.feature.days.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.days.model.DayEntity
import com.app.lordmuruga.feature.days.repository.DaysRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DayListViewModel : ViewModel() {
    private val liveData = MutableLiveData<ArrayList<DayEntity>?>()
    lateinit var repository: DaysRepository

    @ExperimentalCoroutinesApi
    fun fetchDayEntity(link: String, diskCache: Boolean) {
        viewModelScope.launch {
            repository.getDayEntityList(link, diskCache).collect {
                // Every emission replaces the value, including the null sent after an exception,
                // so a shown cached list can become null.
                liveData.value = it
            }
        }
    }

    val dayEntity: LiveData<ArrayList<DayEntity>?>
        get() = liveData
}
