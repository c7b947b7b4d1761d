/*
 * Applies a fetched client detail to the view model. On success it stores the data as originBean,
 * resets both label lists, rebuilds clientDetailEditing with modelMap keyed by row id, submits the
 * list and enables saving; ERROR and NET_ERROR flag failure, and other statuses are ignored.
 */
package com.netease.android.flamingo.client.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.client.model.ClientDetailModel

internal suspend fun ClientDetailEditViewModel.handleClientDetailResource(resource: Resource<ClientDetailModel>) {
    when (resource.status) {
        Status.SUCCESS -> {
            originBean = resource.data
            labels.clear()
            // Null data or null labels leave both label lists empty.
            labels.addAll(originBean?.labels ?: arrayListOf())

            labelsEditing.clear()
            labelsEditing.addAll(labels)

            idSet.clear()
            modelMap.clear()
            clientDetailEditing.clear()
            clientDetailEditing.addAll(map(originBean))
            clientDetailEditing.forEach {
                modelMap[it.id] = it
            }

            submitList()

            _saveEnable.value = true
        }

        Status.ERROR,
        Status.NET_ERROR -> onClientDetailFetchError()

        else -> Unit
    }
}
