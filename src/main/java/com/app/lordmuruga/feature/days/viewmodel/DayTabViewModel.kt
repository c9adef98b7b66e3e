/*
 * Holds the day tab list as LiveData, filled by collecting DaysRepository.getDays in
 * viewModelScope so that collection is cancelled when the view model is cleared. The repository
 * must be set before fetchDayTab is called.
 */
package com.app.lordmuruga.feature.days.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.lordmuruga.feature.days.model.Day
import com.app.lordmuruga.feature.days.repository.DaysRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DayTabViewModel : ViewModel() {
    private val liveData = MutableLiveData<ArrayList<Day>?>()
    lateinit var repository: DaysRepository

    @ExperimentalCoroutinesApi
    fun fetchDayTab() {
        // Each call launches a new collector, so repeated calls can interleave updates from
        // several flows.
        viewModelScope.launch {
            repository.getDays().collect {
                // This runs on the main thread. A network error's null is not set, so the cached
                // tabs stay.
                if (it != null) liveData.value = it
            }
        }
    }

    val dayTab: LiveData<ArrayList<Day>?>
        get() = liveData
}
