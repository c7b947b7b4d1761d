/*
 * Base for view models needing the Application: emit exposes one suspend computation's Resource as
 * LiveData, and launch runs work in viewModelScope, printing any Exception instead of propagating
 * it.
 */
package com.netease.android.core.base.viewmodel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Takes the Application from AppContext, so subclasses need no constructor argument.
 */
abstract class AppViewModel : AndroidViewModel(AppContext.application) {
    fun <T> emit(
        block: suspend LiveDataScope<Resource<T>>.() -> Resource<T>
    ): LiveData<Resource<T>> = liveData {
        emit(block())
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
