/*
 * Loads the client company list from the repository and posts it through clientHomeList. Before
 * posting, the response's company map is replaced by a TreeMap holding the same groups in key
 * order.
 */
package com.netease.android.flamingo.client.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.client.model.ClientCompany
import com.netease.android.flamingo.client.model.ClientHomeListModel
import com.netease.android.flamingo.client.repository.ClientListRepository

import java.util.TreeMap

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClientHomeListViewModel(
    private val repository: ClientListRepository = ClientListRepository()
) : BaseViewModel() {

    val clientHomeList = MutableLiveData<Resource<ClientHomeListModel>>()

    // Sorts the company groups by key, keeping "#" last
    fun getClientHomeList(): Job = viewModelScope.launch {
        val response = repository.getClientList()
        // For example, the keys "B", "#" and "A" are ordered A, B, #.
        val sortedList = TreeMap<String, List<ClientCompany>>(Comparator { o1: String, o2: String ->
            when {
                o1 == "#" -> 1
                o2 == "#" -> -1
                else -> o1.compareTo(o2)
            }
        })
        response.data?.total_company_map?.apply {
            forEach {
                sortedList[it.key] = it.value
            }
        }
        // If data is null, nothing is assigned and the response is posted unchanged.
        response.data?.total_company_map = sortedList
        clientHomeList.postValue(response)
    }
}
