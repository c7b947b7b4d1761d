/*
 * Loads all privileges through PrivilegeRepository in viewModelScope and passes successful data to
 * CloudManager.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import androidx.lifecycle.viewModelScope

import com.netease.android.core.base.viewmodel.AppViewModel

import kotlinx.coroutines.launch

class PrivilegeViewModel : AppViewModel() {
    val repository = PrivilegeRepository()

    fun getAll() {
        viewModelScope.launch {
            val response = repository.getAll()
            // On failure nothing is stored or reported to observers.
            if (response.isSuccess) {
                CloudManager.putAndParseUse(response.data)
            }
        }
    }
}
