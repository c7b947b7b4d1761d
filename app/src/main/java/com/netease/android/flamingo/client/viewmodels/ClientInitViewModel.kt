/*
 * Drives the initial client import screen through a repository. fetchInitAllow returns a LiveData
 * that emits the repository result once. fetchInitClients and saveInitClients each raise loading,
 * call the repository in viewModelScope and publish success or failure. Observers watch loading,
 * failure, clientInitList and clientInitSave, which are read-only views of the private mutable
 * fields.
 */
package com.netease.android.flamingo.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.client.model.ClientInitAllowModel
import com.netease.android.flamingo.client.model.ClientInitModel
import com.netease.android.flamingo.client.repository.ClientListRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClientInitViewModel(
    private val clientListRepository: ClientListRepository = ClientListRepository()
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    private val _failure = MutableLiveData<Boolean>()
    private val _clientInitList = MutableLiveData<List<ClientInitModel>>()
    private val _clientInitSave = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    val failure: LiveData<Boolean> = _failure
    val clientInitList: LiveData<List<ClientInitModel>> = _clientInitList
    val clientInitSave: LiveData<Boolean> = _clientInitSave

    /**
     * The liveData builder starts the fetch only when the returned LiveData gains an active
     * observer.
     */
    fun fetchInitAllow(): LiveData<Resource<ClientInitAllowModel>> = liveData {
        val result = clientListRepository.fetchInitAllow()
        emit(result)
    }
    fun fetchInitClients(): Job = viewModelScope.launch {
        _loading.value = true
        val res = clientListRepository.fetchInitClients()
        // Loading is cleared before the branch, so it stops on both success and failure.
        _loading.value = false
        when {
            // The result is posted as is, so a successful response with null data posts null.
            res.status == Status.SUCCESS -> _clientInitList.postValue(res.data)
            else -> _failure.value = true
        }
    }

    /**
     * Loading is set false only on success, right before clientInitSave is set to true.
     */
    fun saveInitClients(ids: List<String>): Job = viewModelScope.launch {
        _loading.value = true
        val res = clientListRepository.saveInitClients(ids)
        when {
            res.status == Status.SUCCESS -> {
                _loading.value = false
                _clientInitSave.value = true
            }
            else -> _failure.value = true
        }
    }

}
