package com.app.lordmuruga.feature.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Factory: creates MainViewModel with the repository it is given
class MainVMFactory(private val repository: AppInfoRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MainViewModel(repository) as T
    }
}
