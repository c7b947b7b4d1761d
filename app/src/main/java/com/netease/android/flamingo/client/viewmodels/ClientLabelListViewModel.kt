/*
 * Exposes label fetching and batch deletion to a label list screen as LiveData. Each call builds a
 * new liveData block, so the repository request starts only when the returned LiveData gets an
 * active observer.
 */
package com.netease.android.flamingo.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.repository.ClientListRepository

class ClientLabelListViewModel(private val repository: ClientListRepository) : BaseViewModel() {


    /**
     * 获取标签列表
     */
    fun getLabelList(): LiveData<Resource<List<ClientLabelModel>>> {
        return liveData {
            // Emits a single value; calling getLabelList again builds another LiveData and sends a
            // separate request.
            emit(repository.getLabelList())
        }
    }


    /**
     * 删除标签
     * @param labelIdArray 标签ID数组，支持批量删除
     */
    fun deleteLabel(labelIdArray: List<String>): LiveData<Resource<Boolean>> {
        return liveData {
            emit(repository.deleteLabel(labelIdArray))
        }
    }
}
