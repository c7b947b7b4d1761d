/*
 * Exposes a client's detail, a loading flag and a failure flag as LiveData. fetchClientDetail
 * collects the repository flow in viewModelScope: it sets loading at the start, clears it when the
 * flow ends, stores data on success and raises failure on errors. resetFailedState lowers the
 * failure flag again. deleteClientDetail calls the delete API directly and returns a one-shot
 * LiveData result.
 */
package com.netease.android.flamingo.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.http.Status
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.client.network.ClientOkHttpClient
import com.netease.android.flamingo.client.repository.ClientDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClientDetailViewModel(private val clientDetailRepository: ClientDetailRepository = ClientDetailRepositoryProvider()) :
    ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _failure: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val failure: LiveData<Boolean> = _failure
    private val _clientDetail = MutableLiveData<ClientDetailModel?>()
    val clientDetail: LiveData<ClientDetailModel?> = _clientDetail
    /**
     * Returns the launched Job so a caller can cancel it. Cancelling also clears loading through
     * onCompletion.
     */
    fun fetchClientDetail(id: String): Job =
        viewModelScope.launch {
            _loading.value = true
            clientDetailRepository.fetchClientDetail(id)
                .catch {
                    _failure.value = true
                }
                .onCompletion {
                    _loading.value = false
                }
                .collect {
                    when (it.status) {
                        Status.SUCCESS -> {
                            // postValue hands the value to the main thread asynchronously, so
                            // observers may see it after loading has already turned false.
                            _clientDetail.postValue(it.data)
                        }

                        Status.ERROR -> {
                            _failure.value = true
                        }

                        Status.NET_ERROR -> {
                            _failure.value = true
                        }

                        else -> {}
                    }
                }
        }

    /**
     * Emits exactly one value: the response data if the call returns, or false if it throws.
     */
    fun deleteClientDetail(id: String): LiveData<Boolean> = liveData {
        withContext(Dispatchers.IO) {
            try {
                val response = ClientOkHttpClient.clientApi.deleteClientDetail(id)
                emit(
                    response.data
                )
            } catch (e: Exception) {
                emit(false)
            }
        }
    }

    /**
     * Sets failure back to false so a later error changes it from false to true again.
     */
    fun resetFailedState() {
        _failure.value = false
    }
}
