/*
 * Gives plain view models two helpers: emit wraps a suspend block's Resource in LiveData, and
 * launch starts a block in viewModelScope, cancelled when the view model is cleared.
 */
package com.netease.android.core.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.http.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    private val TAG: String = "BaseViewModel"

    fun <T> emit(
        block: suspend LiveDataScope<Resource<T>>.() -> Resource<T>
    ): LiveData<Resource<T>> = liveData {
        emit(block())
    }

    fun launch(
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch {
        // Exceptions are not caught here, unlike AppViewModel.launch.
        block()
    }
}
